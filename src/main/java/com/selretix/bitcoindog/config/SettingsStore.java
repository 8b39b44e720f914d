/*
 * Keeps every setting in one private preferences file, reached through a static prefs handle.
 * upDownColor and lastCheckUpdateTime are also cached in fields at init, so they can be read
 * without a Context; the other settings are read from the file on each call. init must run before
 * the Context-free setters, which write through prefs directly. The Context-taking methods open
 * the file themselves if init has not run.
 */
package com.selretix.bitcoindog.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.selretix.bitcoindog.base.App;

/**
 * The user settings (rise/fall colours, currency, language, exchange rates, last version check),
 * kept in SharedPreferences.
 */
public class SettingsStore {
    private static final String PREFS_NAME = "settings";
    private static final String KEY_UP_DOWN_COLOR = "up_down_color";
    private static final String KEY_EXCHANGE_TYPE = "exchange_type";
    private static final String KEY_LANGUAGE_POS = "language_pos";
    private static final String KEY_RATE_JSON = "rate_json";
    private static final String KEY_LAST_CHECK_UPDATE = "last_check_update_time";

    /**
     * Shared by both access paths and set either by init or lazily by prefs(Context), always for
     * the same file name.
     */
    private static SharedPreferences prefs;

    // 0 = red for rise / green for fall, 1 = green for rise / red for fall
    private static int upDownColor;

    private static long lastCheckUpdateTime;

    /**
     * Opens the store with the application context and loads the settings read without a Context.
     */
    public static void init() {
        prefs = App.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        upDownColor = prefs.getInt(KEY_UP_DOWN_COLOR, 0);
        lastCheckUpdateTime = prefs.getLong(KEY_LAST_CHECK_UPDATE, 0);
    }

    /**
     * Uses the application context so the handle does not hold an activity. After the first call
     * the context argument is ignored.
     */
    private static SharedPreferences prefs(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static int getUpDownColor() {
        return upDownColor;
    }

    /**
     * Updates the cache first so a read straight after sees the new value; apply then writes to
     * disk in the background.
     */
    public static void setUpDownColor(int color) {
        upDownColor = color;
        prefs.edit().putInt(KEY_UP_DOWN_COLOR, color).apply();
    }

    /**
     * Index into CurrencyUtils.currencyCodes (0 = CNY, 1 = USD).
     */
    public static int getExchangeType(Context context) {
        return prefs(context).getInt(KEY_EXCHANGE_TYPE, 0);
    }

    /**
     * Written with apply, which updates the in-memory copy at once, so a read straight after
     * already sees the new type.
     */
    public static void setExchangeType(Context context, int type) {
        prefs(context).edit().putInt(KEY_EXCHANGE_TYPE, type).apply();
    }

    /**
     * The currency index is the exchange type under another name.
     */
    public static int getCurrencyIndex(Context context) {
        return getExchangeType(context);
    }

    /**
     * 0 = follow the system, 1 = simplified Chinese, 2 = English.
     */
    public static int getLanguagePos(Context context) {
        return prefs(context).getInt(KEY_LANGUAGE_POS, 0);
    }

    public static void setLanguagePos(Context context, int pos) {
        prefs(context).edit().putInt(KEY_LANGUAGE_POS, pos).apply();
    }

    /**
     * The exchange-rate JSON last synced; null when none was stored yet.
     */
    public static String getExchangeRates(Context context) {
        return prefs(context).getString(KEY_RATE_JSON, null);
    }

    public static void setRateJson(Context context, String json) {
        prefs(context).edit().putString(KEY_RATE_JSON, json).apply();
    }

    public static long getLastCheckUpdateTime() {
        return lastCheckUpdateTime;
    }

    /**
     * Same order as setUpDownColor: cache first, then apply.
     */
    public static void setLastCheckUpdateTime(long time) {
        lastCheckUpdateTime = time;
        prefs.edit().putLong(KEY_LAST_CHECK_UPDATE, time).apply();
    }
}
