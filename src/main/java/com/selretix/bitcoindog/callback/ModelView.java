/*
 * replaceModel and showExpired both fall back to showData, so a view that overrides neither
 * receives reloads as data and expiry as a Boolean there.
 */
package com.selretix.bitcoindog.callback;

/**
 * The view of the detail and trade presenters: showData = result of the first load, showModel =
 * result of an automatic refresh, replaceModel = a (re)load that replaces everything. Loading is
 * reported as in BaseView.
 */
public interface ModelView<T> {
    void showData(T data);

    void showModel(T data);

    /**
     * A reload replaces what is shown, as the first load does.
     */
    default void replaceModel(T data) {
        showData(data);
    }

    void showLoading(boolean success);

    void hideLoading();

    /**
     * No valid exchange authorisation (server code 1000): handed to showData as a Boolean.
     */
    @SuppressWarnings("unchecked")
    default void showExpired(boolean expired) {
        // Unchecked cast: showData must test for Boolean before using data as T, or it throws
        // ClassCastException.
        showData((T) Boolean.valueOf(expired));
    }
}
