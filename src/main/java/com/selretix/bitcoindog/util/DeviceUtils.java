/*
 * Reads Android system properties by starting a getprop process, and uses that reading together
 * with Build.MANUFACTURER to classify the device. getMiuiVersion reads the ro.miui.ui.version.name
 * property up to twice, and isMiui may call it twice, so one isMiui call can start up to four
 * processes.
 */
package com.selretix.bitcoindog.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceUtils {
    public static String getMiuiVersion() {
        String line;
        // Each branch runs getSystemProperty again. The comparison ignores case, so "v5" also
        // yields "V5", while null, "UNKNOWN" or any other value falls through to "Android".
        if ("V5".equalsIgnoreCase(getSystemProperty("ro.miui.ui.version.name"))) {
            line = "V5";
            return line;
        } else if ("V6".equalsIgnoreCase(getSystemProperty("ro.miui.ui.version.name"))) {
            line = "V6";
            return line;
        } else {
            line = "Android";
            return line;
        }
    }

    public static boolean isMiui() {
        // The manufacturer check comes first and short-circuits, so a matching manufacturer starts
        // no property process.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER.toString())
                || "V5".equals(getMiuiVersion())
                || "V6".equals(getMiuiVersion());
    }

    /**
     * 读取系统属性
     */
    public static String getSystemProperty(String propName) {
        BufferedReader input = null;
        try {
            // Returns the first line that getprop prints, or null if the stream ends with no line;
            // an IOException while starting or reading gives "UNKNOWN".
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(
                    new InputStreamReader(p.getInputStream()), 1024);
            String line = input.readLine();
            return line;
        } catch (IOException ex) {
            ex.printStackTrace();
            return "UNKNOWN";
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
