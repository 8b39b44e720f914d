/*
 * Shows short toasts from a string resource or from text, restyled with a rounded background and
 * centered white text when the toast has its own view. Empty or null text shows nothing.
 */
package com.selretix.bitcoindog.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.selretix.blockdog.R;

public class ToastUtils {
    /**
     * 从string.xml 取数据,显示Toast
     */
    public static void showToast(Context context, int stringId) {
        // The resource is resolved first, so an empty string resource is skipped just like empty
        // text.
        showToast(context, context.getString(stringId));
    }

    public static void showToast(Context context, String tip) {
        if (TextUtils.isEmpty(tip)) {
            return;
        }
        Toast toast = Toast.makeText(context, tip, Toast.LENGTH_SHORT);
        // Text toasts of newer Android versions have no view of their own; they are shown unstyled.
        if (toast.getView() != null) {
            toast.getView().setBackgroundResource(R.drawable.bg_radius_ccc);
            // Finds the platform's "message" TextView in the default toast layout by identifier;
            // it gets white centered text with DensityUtil.dp2px(context, 15f) padding on each
            // side and none above or below.
            int resId = Resources.getSystem().getIdentifier("message", "id", "android");
            TextView view = (TextView) toast.getView().findViewById(resId);
            view.setTextColor(context.getResources().getColor(R.color.white));
            view.setGravity(Gravity.CENTER);
            view.setPadding(DensityUtil.dp2px(context, 15f), 0, DensityUtil.dp2px(context, 15f), 0);
        }
        toast.show();
    }
}
