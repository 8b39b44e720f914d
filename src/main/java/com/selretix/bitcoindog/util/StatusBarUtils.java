/*
 * Lets activities draw under the status bar and fills that area with a colored placeholder view.
 * setStatusBarTransparent makes the bar transparent on API 21 and later, or translucent on API 19
 * and 20. setStatusBarPlaceholder then sizes a view to the platform status bar height and paints
 * it with the given color darkened by blendColor. Below API 19 the window is left unchanged and
 * the placeholder is hidden.
 */
package com.selretix.bitcoindog.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selretix.bitcoindog.base.App;

/**
 * 4.4以上状态栏颜色设置工具类
 */
public class StatusBarUtils {

    /**
     * 设置透明状态栏(Android 5.0以上可切换浅色状态栏图标，Android 4.4 使用半透明状态栏)
     *
     * @param activity 需要设置的activity
     */
    public static void setStatusBarTransparent(Activity activity, boolean hideStatusNavigation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (hideStatusNavigation) {
                    // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content extend beneath the status
                    // bar; with hideStatusNavigation the LIGHT_STATUS_BAR flag is added, which
                    // asks for dark status bar icons.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                // The window must draw the system bar backgrounds for setStatusBarColor to take
                // effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // On API 19 and 20 the status bar can only be made translucent, so the flag is
                // added to the window attributes.
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }


    /**
     * 设置状态栏占位view的高度和颜色。
     *
     * @param statusBarPlaceHolder 状态栏占位view
     * @param color                颜色
     * @param statusBarAlpha       透明
     */
    public synchronized static void setStatusBarPlaceholder(View statusBarPlaceHolder, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = getStatusBarHeight();
            // getLayoutParams returns null for a view that has none yet, so the placeholder must
            // come from a layout or already be attached; its params are changed in place and set
            // again.
            ViewGroup.LayoutParams lp = statusBarPlaceHolder.getLayoutParams();
            lp.height = statusBarHeight;
            statusBarPlaceHolder.setLayoutParams(lp);
            statusBarPlaceHolder.setBackgroundColor(blendColor(color, statusBarAlpha));
            statusBarPlaceHolder.setVisibility(View.VISIBLE);
        } else {
            statusBarPlaceHolder.setVisibility(View.GONE);
        }
    }

    /**
     * 获得状态栏高度
     */
    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = App.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The identifier is 0 when the platform has no such dimen, and the height then stays 0.
        if (resourceId > 0) {
            result = App.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 叠加颜色，制造沉浸式状态栏。
     */
    private static int blendColor(int color, int alpha) {
        // 按 alpha 比例把颜色压暗
        float mAlpha = 1 - alpha / 255f;
        int a = 255;
        // Each channel is multiplied by 1 - alpha/255 and rounded: red 200 with alpha 51 gives 200
        // * 0.8 + 0.5 = 160.5, stored as 160. Alpha 0 keeps the color, 255 gives black, and the
        // result is always fully opaque.
        int r = (int) (Color.red(color) * mAlpha + .5);
        int g = (int) (Color.green(color) * mAlpha + .5);
        int b = (int) (Color.blue(color) * mAlpha + .5);
        return a << 24 | r << 16 | g << 8 | b;
    }


}
