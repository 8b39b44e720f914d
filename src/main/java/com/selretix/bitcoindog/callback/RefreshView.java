/*
 * showData receives each page untyped, so the view casts it itself.
 */
package com.selretix.bitcoindog.callback;

/**
 * View of a paged list: data, loading as in BaseView, and onRefresh() when a page load finished.
 */
public interface RefreshView {
    void showData(Object data);

    void showLoading(boolean success);

    void onRefresh();
}
