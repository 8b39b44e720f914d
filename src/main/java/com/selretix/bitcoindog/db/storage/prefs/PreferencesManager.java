/*
 * Lazily builds a single PreferenceStore over the "accounts" preferences file on the first
 * getInstance call. The class lock stops two threads from creating two instances, and
 * App.getContext must already be available at that point.
 */
package com.selretix.bitcoindog.db.storage.prefs;

import android.content.Context;

import com.selretix.bitcoindog.base.App;

/**
 * Process-wide holder of the key/value store the accounts are kept in.
 */
public class PreferencesManager {
    private static final String PREFS_NAME = "accounts";
    private static PreferencesManager instance;
    private final PreferenceStore store;

    private PreferencesManager(Context context) {
        store = new PreferenceStore(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    public static synchronized PreferencesManager getInstance() {
        if (instance == null) {
            instance = new PreferencesManager(App.getContext());
        }
        return instance;
    }

    public PreferenceStore getStore() {
        return store;
    }
}
