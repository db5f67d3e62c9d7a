package com.bratavik.android.utils;

import android.os.Environment;

/**
 * 存储的帮助函数.
 */
public class StorageUtils {

    private StorageUtils() {
    }

    /**
     * 外部存储是否已挂载且可读写.
     */
    public static boolean externalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 外部存储是否可用 (已挂载且可读写).
     */
    public static boolean isStorageAvailable() {
        return externalStorageAvailable();
    }
}
