// Stand-in for hss01248 DialogUtil's activity stack (obfuscated com.hss01248.dialog.a_2), not served by any
// registry: holds the live activities that App adds on create and removes on destroy.
package com.hss01248.dialog;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();
    private final List<Activity> activities = new ArrayList<>();

    /** getInstance() */
    public static a_2 a() {
        return INSTANCE;
    }

    /** add(activity) */
    public void a(Activity activity) {
        activities.add(activity);
    }

    /** remove(activity) */
    public void b(Activity activity) {
        activities.remove(activity);
    }
}
