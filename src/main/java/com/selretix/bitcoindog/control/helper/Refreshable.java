package com.selretix.bitcoindog.control.helper;

/**
 * Something that can be refreshed.
 */
public interface Refreshable {

	/**
	 * refresh UI by loaded data
	 */
	public void refreshData();
}
