package com.bratavik.android.utils;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * 文件Uri的帮助函数.
 */
public class FileUriUtils {

    private FileUriUtils() {
    }

    /**
     * 把文件转成可交给其他应用的Uri: Android 7.0起为FileProvider的content Uri (authority为包名),
     * 之前为file Uri.
     *
     * @throws IllegalArgumentException 文件不在FileProvider配置的路径下时
     */
    public static Uri getUriForFile(@NonNull Context context, @NonNull File file) {
        return UriUtils.fromFile(context, file);
    }
}
