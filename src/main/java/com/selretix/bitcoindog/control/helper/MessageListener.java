/*
 * Callback that WeakHandler forwards each handled Message to; BasePresenter implements it.
 */
package com.selretix.bitcoindog.control.helper;

import android.os.Message;

public abstract interface MessageListener {
    public abstract void onMessage(Message msg);
}
