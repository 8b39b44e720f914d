// Stand-in for an unknown obfuscated utility (com.b.a.b.a_2) no registry serves: a(key) gives the id kept
// under that key on this device, made once (a random UUID) and kept in the app's shared preferences.
// Like such utility libraries it finds the application through ActivityThread.currentApplication().
package com.b.a.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class a_2 {

    public static synchronized String a(String key) {
        Context app;
        try {
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
        SharedPreferences prefs = app.getSharedPreferences("device_ids", Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
