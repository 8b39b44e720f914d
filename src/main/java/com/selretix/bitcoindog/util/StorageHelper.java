/*
 * Resolves the app's storage folder: the external storage root when it is mounted, otherwise the
 * app's internal files directory, with a BlockDog subfolder created when missing. getInstance
 * creates the helper on its first call and returns that same instance afterwards.
 */
package com.selretix.bitcoindog.util;

import android.os.Environment;

import com.selretix.bitcoindog.base.App;

import java.io.File;

public class StorageHelper {


    private static StorageHelper instance = null;

    public static StorageHelper getInstance() {
        if (instance == null) {
            instance = new StorageHelper();
        }
        return instance;
    }

    /**
     * 检测SDCard是否存在
     */
    private boolean isExternalStorageMounted() {
        final String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; read-only mounts and any other state fall back to internal
        // storage.
        if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 返回外部存储根目录 /mnt/sdcard
     */
    private String getExternalStorageRoot() {
        if (isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * 存储的根目录
     */
    private String getStorageRoot() {
        if (isExternalStorageMounted()) {
            return getExternalStorageRoot() + File.separator;
        } else {
            return App.getContext().getFilesDir().getAbsolutePath();
        }
    }

    /**
     * 程序存储的根目录
     */
    public String getBlockDogDir() {
        // In the mounted case the root already ends in a separator, so the path holds a doubled
        // one, which File collapses. The returned path always ends in a separator and is returned
        // even when mkdirs fails.
        File file = new File(getStorageRoot() + File.separator + "BlockDog/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + File.separator;
    }


}
