/*
 * Size conversions that use the display metrics of the given context's resources; dpToPx and dp
 * both delegate to dp2px.
 */
package com.selretix.bitcoindog.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp/sp to pixel conversions and screen sizes.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds: 10 dp at density 2.75 is 27.5 and gives 28. A
        // negative value truncates toward zero, so -27.5 gives -27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * sp to px, as a float for Paint.setTextSize.
     */
    public static float textSizeToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight();
    }
}
