// Stand-in for hss01248 DialogUtil's StyledDialog (obfuscated com.hss01248.dialog.d_2), not served by any
// registry: keeps the application context the dialog helpers work with.
package com.hss01248.dialog;

import android.content.Context;

public class d_2 {

    static Context context;

    /** StyledDialog.init(context) */
    public static void a(Context context) {
        d_2.context = context.getApplicationContext();
    }
}
