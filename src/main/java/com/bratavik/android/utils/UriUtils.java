/*
 * Builds Uris for files, packages and phone numbers. Above API 23, fromFile uses FileProvider with
 * the app's package name as the authority, so a provider with that authority must be declared;
 * older versions get a plain file Uri. fromPackage gives package: Uris with an optional fragment,
 * and fromPhoneCall gives a tel: Uri.
 */
package com.bratavik.android.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Uri工具类
 */
public class UriUtils {

    public static Uri fromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return FileProvider.getUriForFile(context, context.getPackageName(), file);
        } else {
            return Uri.fromFile(file);
        }
    }
    public static Uri fromPackage(String packageName, String fragment) {
        return Uri.fromParts("package", packageName, fragment);
    }

    public static Uri fromPackage(String packageName) {
        return  fromPackage(packageName, null);
    }

    public static Uri fromPackage(Context context) {
        return fromPackage(context.getPackageName());
    }

    public static Uri fromPhoneCall(String phoneNumber) {
        return Uri.fromParts("tel", phoneNumber, null);
    }
}
