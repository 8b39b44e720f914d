// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.os.Build;

public abstract class Utils {
    /** getSDKInt */
    public static int d() {
        return Build.VERSION.SDK_INT;
    }

    public static float convertDpToPixel(float dp) {
        // This uses the system density with no init, while MPAndroidChart's Utils returns dp
        // unconverted until Utils.init has run.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
