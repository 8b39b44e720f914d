/*
 * Stateless Context helpers: hiding the soft keyboard, opening a URL, reading a raw resource as
 * text and reading ANDROID_ID.
 */
package com.selretix.bitcoindog.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class KeyboardUtils {

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token comes from the view; flag 0 hides the keyboard even when it was
            // shown explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the url in the browser.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK allows the call from a non-Activity context; if no installed app handles the
        // URL, startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The whole res/raw resource as UTF-8 text; null when it cannot be read.
     */
    public static String readRawResource(Context context, int rawResId) {
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(rawResId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Reads in 4096-byte chunks until read returns -1, so a resource of any length is read
            // in full.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding once at the end keeps multi-byte UTF-8 characters that span two reads
            // intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block also runs after either return, so the stream is closed on success
            // and on failure.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // A failure to close is only logged; the text or null is already decided.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The device's ANDROID_ID, stable for this app and device.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
