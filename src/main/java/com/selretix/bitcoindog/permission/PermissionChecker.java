package com.selretix.bitcoindog.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lazily created singleton holding every public Manifest.permission constant name.
 */
public class PermissionChecker {
    private static final String TAG = "a";
    private static PermissionChecker instance;


    private final Set<String> pendingPermissions = new HashSet<>(1);

    // contains list of known manifest permissions
    private final Set<String> manifestPermissions = new HashSet<>(1);

    private final List<WeakReference<Object>> listeners = new ArrayList<>(1);


    private PermissionChecker() {
        loadManifestPermissions();
    }

    /**
     * Not synchronized, so two threads calling this first at once can each build an instance.
     */
    public static PermissionChecker getInstance() {
        if (instance == null) {
            instance = new PermissionChecker();
        }
        return instance;
    }

    /**
     * Populates the set of manifest permissions from Manifest.permission class.
     */
    private synchronized void loadManifestPermissions() {
        // Reads each public static field reflectively; the argument to get is ignored for static
        // fields.
        for (Field field : Manifest.permission.class.getFields()) {
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
            String furtherPermission = null;
            try {
                furtherPermission = (String) field.get("");
            } catch (IllegalAccessException e) {
                Log.e(TAG, "Could not access field", e);
            }
            // On access failure null is added, so the set can contain null.
            manifestPermissions.add(furtherPermission);
        }
    }

    /**
     * has permission
     *
     * @param context     is normally the Activity to check the permission in
     * @param permissions a single permission like "android.permission.INTERNET"
     * @return true if the context is not null and:
     * 1. The permission is already granted or<br/>
     * 2. The permission is not one of the known Manifest.permission constants.<br/>
     * otherwise false
     */
    public synchronized boolean hasPermission(Context context, String permissions) {

        // Any permission string not in Manifest.permission counts as granted, so custom or
        // misspelled names always pass; a null context always fails.
        return context != null
                && (android.support.v4.app.ActivityCompat.checkSelfPermission(context, permissions) == PackageManager.PERMISSION_GRANTED
                || !manifestPermissions.contains(permissions));
    }


}
