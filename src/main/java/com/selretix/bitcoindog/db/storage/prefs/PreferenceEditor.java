/*
 * Wraps one SharedPreferences.Editor so calls can be chained. It is created only by
 * PreferenceStore.edit, since the constructor is package-private.
 */
package com.selretix.bitcoindog.db.storage.prefs;

import android.content.SharedPreferences;

/**
 * Write side of the key/value store: changes are buffered and written together by commit().
 */
public class PreferenceEditor {
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    PreferenceEditor(SharedPreferences prefs) {
        this.prefs = prefs;
        this.editor = prefs.edit();
    }

    public PreferenceEditor putString(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    public PreferenceEditor putInt(String key, int value) {
        editor.putInt(key, value);
        return this;
    }

    /**
     * Removes every stored key that starts with the prefix.
     */
    public PreferenceEditor removePrefix(String prefix) {
        // Scans the keys stored now, not keys put into this editor. For example, prefix "acc_"
        // removes "acc_1" and "acc_2" at commit.
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        return this;
    }

    public void commit() {
        // commit writes synchronously and blocks the caller until the disk write ends.
        editor.commit();
    }
}
