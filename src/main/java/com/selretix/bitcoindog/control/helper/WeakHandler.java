/*
 * Handler that forwards messages to a listener held only weakly, so the handler does not keep the
 * listener reachable. Messages arriving after the listener is collected are dropped. The
 * no-argument Handler constructor ties it to the creating thread's Looper.
 */
package com.selretix.bitcoindog.control.helper;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    WeakReference<MessageListener> listenerRef;

    public WeakHandler(MessageListener listener) {
        this.listenerRef = new WeakReference<MessageListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (listenerRef.get() != null) {
            listenerRef.get().onMessage(msg);
        }
    }
}
