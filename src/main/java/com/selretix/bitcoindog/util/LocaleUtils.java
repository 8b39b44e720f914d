/*
 * Maps the stored language setting to a Locale and pushes it into a context's resources: getLocale
 * reads the setting position and falls back to the device locale from getSystemLocale, and
 * applyLocale writes the result into that context's configuration so later string lookups use it.
 */
package com.selretix.bitcoindog.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.selretix.bitcoindog.config.SettingsStore;

import java.util.Locale;

/**
 * The app language, chosen in the settings (0 = system, 1 = simplified Chinese, 2 = English).
 */
public class LocaleUtils {

    /**
     * The device locale, whatever the app setting.
     */
    public static Locale getSystemLocale(Context context) {
        // The system resources keep the device configuration, so this still gives the device
        // locale after applyLocale has changed the app's own resources.
        Configuration config = Resources.getSystem().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }

    public static Locale getLocale(Context context) {
        switch (SettingsStore.getLanguagePos(context)) {
            case 1:
                return Locale.SIMPLIFIED_CHINESE;
            case 2:
                return Locale.ENGLISH;
            default:
                // Any stored position other than 1 or 2, including 0, follows the device.
                return getSystemLocale(context);
        }
    }

    /**
     * Sets the app locale on the context's resources.
     */
    public static void applyLocale(Context context) {
        Locale locale = getLocale(context);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static boolean isChinese(Context context) {
        // Only the language is compared, so when the setting is 0 a device locale of any Chinese
        // region or script also counts.
        return "zh".equals(getLocale(context).getLanguage());
    }
}
