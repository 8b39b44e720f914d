/*
 * Reports connectivity through the application context: the network counts as available when an
 * active network exists and reports itself available.
 */
package com.selretix.bitcoindog.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selretix.bitcoindog.base.App;

/**
 * 网络相关工具类
 */
public final class NetworkUtils {

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivity =
                (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A null active network, as when there is no connection, counts as unavailable.
        return info != null && info.isAvailable();
    }

}
