/*
 * Subscribes an activity to EventBus for the keys returned by getEventKeys and delivers matching
 * events to onEvent. Registration uses a wrapper that holds the activity only through a weak
 * reference. onDestroy unregisters the same wrapper under the keys that getEventKeys returns at
 * that time, so those keys must match the ones used in onCreate.
 */
package com.selretix.bitcoindog.ui.activity;

import android.os.Bundle;

import com.selretix.bitcoindog.control.helper.event.EventBus;

import java.lang.ref.WeakReference;

public abstract class BaseObserverActivity extends BaseActivity {

    /**
     * Because the wrapper holds the activity weakly, the bus's subscription does not by itself
     * keep a finished activity in memory.
     */
    static class WeakObserver implements EventBus.Subscriber {

        WeakReference<BaseObserverActivity> activityRef;

        public WeakObserver(BaseObserverActivity activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void onEvent(Object obj, String action) {
            // Once the activity has been collected, events are silently dropped.
            if (activityRef.get() != null) {
                activityRef.get().onEvent(obj, action);
            }
        }

    }

    private WeakObserver mObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] eventKeys = getEventKeys();
        // A null result means no observer is created and nothing is registered.
        if (eventKeys != null) {
            mObserver = new WeakObserver(this);
            for (String key : eventKeys) {
                EventBus.getInstance().register(mObserver, key);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mObserver != null) {
            String[] eventKeys = getEventKeys();
            if (eventKeys != null) {
                for (String key : eventKeys) {
                    EventBus.getInstance().unregister(mObserver, key);
                }
            }
        }

    }

    public void onEvent(Object obj, String action) {

    }

    public String[] getEventKeys() {
        return null;
    }
}
