/*
 * Thin reader over one SharedPreferences. Each edit() call returns a fresh PreferenceEditor, so
 * changes made through two editors are committed separately.
 */
package com.selretix.bitcoindog.db.storage.prefs;

import android.content.SharedPreferences;

/**
 * Read side of the key/value store.
 */
public class PreferenceStore {
    private final SharedPreferences prefs;

    PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public PreferenceEditor edit() {
        return new PreferenceEditor(prefs);
    }
}
