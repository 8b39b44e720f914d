/*
 * Generic in the clicked item type, with one method, so a lambda fits.
 */
package com.selretix.bitcoindog.callback;

/**
 * Item click of the pair chooser; tag 1 = row tap or buy, 2 = sell.
 */
public interface PositionCallback<T> {
    void onItemClick(T item, int tag);
}
