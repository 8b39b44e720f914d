// Stand-in for hss01248 DialogUtil's ScreenUtil (obfuscated com.hss01248.dialog.c_2), not served by any
// registry: dp to px with the density of the context given to init (or of the system).
package com.hss01248.dialog;

import android.content.res.Resources;

public class c_2 {

    /** dip2px(dp) */
    public static int a(float dp) {
        Resources res = d_2.context != null ? d_2.context.getResources() : Resources.getSystem();
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }
}
