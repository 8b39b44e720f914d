package com.selretix.bitcoindog.util;

import android.util.Log;

import java.io.File;

public class FileUtil {
    /**
     * Create a file if it doesn't exists, set the last modification date with
     * the current date.
     *
     * @param destDir         directory
     * @param destinationFile file name
     */
    public static void touchFile(File destDir, String destinationFile) {
        // Like Unix touch: creates the file if absent, otherwise updates its modification time to
        // now. Failures are only logged, never thrown.
        boolean result;

        final File output = new File(destDir, destinationFile);
        try {
            if (!output.exists()) {
                result = output.createNewFile();
                if (!result) {
                    Log.d("FileUtil", "Unable to create file: " + output.getAbsolutePath());
                }
            } else {
                result = output.setLastModified(System.currentTimeMillis());
                if (!result) {
                    Log.d("FileUtil", "Unable to change last modification date: " + output.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            Log.d("FileUtil", "Unable to touch file: " + output.getAbsolutePath(), e);
        }
    }


}
