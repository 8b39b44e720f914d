/*
 * Chooses price-change colors and locale-based values for the UI. getPriceColor maps the sign of a
 * change to a color, swapping red and green according to SettingsStore.getUpDownColor();
 * isRedUpTrend tests the same setting for 0. isChineseLocale reads the country value kept by
 * ExchangeRateManager, and NumberUtils uses it to choose 万/亿 units. getCountryCode works from the
 * system locale instead.
 */
package com.selretix.bitcoindog.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.selretix.bitcoindog.base.App;
import com.selretix.bitcoindog.config.SettingsStore;
import com.selretix.bitcoindog.control.helper.ExchangeRateManager;
import com.selretix.blockdog.R;

import java.util.Locale;

public class PriceColorUtils {

    /**
     * 获取币价涨跌工具方法
     *
     * @param context
     */
    public static int getPriceColor(Context context, double price) {
        // Zero and any value that is neither above nor below zero keep the gray from the passed
        // context; red and green are read through the application context.
        int colorResId = ContextCompat.getColor(context, R.color.gray_b1b1b1);
        if (price > 0) {
            // With setting 0 a rise is red_F35530 and a fall green_0FDFB0; any other setting swaps
            // them.
            colorResId = SettingsStore.getUpDownColor() == 0 ? App.getContext().getResources().getColor(R.color.red_F35530) : App.getContext().getResources().getColor(R.color.green_0FDFB0);
        } else if (price < 0) {
            colorResId = SettingsStore.getUpDownColor() == 0 ? App.getContext().getResources().getColor(R.color.green_0FDFB0) : App.getContext().getResources().getColor(R.color.red_F35530);
        }
        return colorResId;
    }


    /**
     * 获取资源文件uri
     *
     * @param context
     * @param resourceId
     */
    public static Uri getResourceUri(Context context, int resourceId) {
        StringBuilder builder = new StringBuilder();
        // Builds an android.resource URI with the package name as authority and the numeric
        // resource id as the path.
        builder.append(ContentResolver.SCHEME_ANDROID_RESOURCE).append("://")
                .append(context.getPackageName()).append("/").append(resourceId);
        return Uri.parse(builder.toString());
    }

    /**
     * 涨跌角度是否是红涨绿跌.
     *
     * @param context
     */
    public static boolean isRedUpTrend(Context context) {
        return SettingsStore.getUpDownColor() == 0;
    }


    /**
     * 当前语言是否为中文
     *
     * @param context
     */
    public static boolean isChineseLocale(Context context) {
        String country2 = ExchangeRateManager.getInstance(context).getCountry2();
        return country2.startsWith("zh");
    }


    /**
     * 获取国家代码
     *
     * @param context
     */
    public static String getCountryCode(Context context) {
        Locale systemLocale = LocaleUtils.getSystemLocale(context);
        String coun = systemLocale.getCountry();
        Log.e("TAG", "tree coun:" + coun);
        // A country code beginning with "CN" yields "86", and any other, including an empty one,
        // yields "1"; the country is logged on every call.
        if (coun.startsWith("CN")) {
            return "86";
        }
        return "1";
    }


}
