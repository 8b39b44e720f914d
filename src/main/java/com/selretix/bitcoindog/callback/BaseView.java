/*
 * showData takes the loaded result as a plain Object, so the view casts it to the type it expects.
 */
package com.selretix.bitcoindog.callback;

/**
 * The loading/data view of a presenter. hideLoading() is called when a load starts (show the
 * loading state), showLoading(success) when it ends (content on success, error otherwise).
 */
public interface BaseView {
    void showLoading(boolean success);

    void hideLoading();

    void showData(Object data);
}
