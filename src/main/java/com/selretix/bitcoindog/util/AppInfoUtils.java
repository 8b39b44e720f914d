/*
 * Reads the app's own version code and name from the package manager through the application
 * context, with fixed fallbacks when the lookup fails. It also copies plain text to the system
 * clipboard, using ClipData on API 11 and later and the older setText call before that. The
 * methods keep no state and can be called in any order.
 */
package com.selretix.bitcoindog.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.selretix.bitcoindog.base.App;

public class AppInfoUtils {

    /**
     * 获取应用程序版本 VersionCode
     *
     * @return current version code
     */
    public static int getVersionCode() {
        try {
            return App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            // A failed package lookup yields 0 instead of an exception.
            return 0;
        }
    }

    /**
     * 获取应用程序版本号
     *
     * @return current version name
     */
    public static String getVersionName() {
        try {
            return App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            // The same failed lookup gives the fixed name "1.0".
            return "1.0";
        }
    }

    /**
     * 将字符串复制到剪切板
     */
    @SuppressLint("NewApi")
    public static void copyToClipboard(Context context, String content) {
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip has a null label and holds the text as plain text; setPrimaryClip replaces
            // whatever the clipboard held.
            ClipData clip = ClipData.newPlainText(null, content);
            clipboard.setPrimaryClip(clip);
        } else {
            ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(content);
        }

    }
}
