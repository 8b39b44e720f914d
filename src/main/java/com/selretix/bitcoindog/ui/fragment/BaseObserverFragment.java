/*
 * Subscribes a fragment to named events on the shared EventBus for as long as it lives. onCreate
 * registers one weak listener under every name from getEventNames, and onDestroy unregisters it
 * under the same names. Each received event is passed on to onEvent. Subclasses override both
 * methods; if getEventNames returns null, no listener is created.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.os.Bundle;

import com.selretix.bitcoindog.base.BaseFragment;
import com.selretix.bitcoindog.control.helper.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * 该类负责监听事件
 */

public abstract class BaseObserverFragment extends BaseFragment {
    private WeakEventListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] eNames = getEventNames();
        if (eNames != null) {
            listener = new WeakEventListener(this);
            for (String event : eNames)
                EventBus.getInstance().register(listener, event);//注册事件
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            // The names are read again here, so getEventNames must return the same set it gave in
            // onCreate, or some registrations stay on the bus.
            String[] eNames = getEventNames();
            if (eNames != null)
                for (String event : eNames)
                    EventBus.getInstance().unregister(listener, event);//取消注册
        }
    }

    public void onEvent(Object object, String event) {//收到事件回调
    }

    /**
     * 需要监听的事件名
     */
    public String[] getEventNames() {
        return null;
    }

    /**
     * Holds the fragment only weakly, so the bus's reference to this listener cannot keep a
     * destroyed fragment alive. Events that arrive after the fragment has been collected are
     * dropped.
     */
    static class WeakEventListener implements EventBus.Subscriber {
        WeakReference<BaseObserverFragment> fragmentRef;

        public WeakEventListener(BaseObserverFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onEvent(Object object, String event) {
            if (fragmentRef.get() != null)
                fragmentRef.get().onEvent(object, event);
        }
    }
}
