/*
 * Static checks for whether single permissions are usable, with no request made. Below Android M
 * most checks return true because there are no runtime permissions; contacts and microphone
 * instead probe the resource itself.
 */
package com.bratavik.android.permission.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.PermissionChecker;

import com.bratavik.android.permission.utils.PermissionUtils;

/**
 * 项目内权限申请工具类，
 */

public final class G7PermissionHelper {

    /**
     * gps定位
     */
    public static boolean hasGpsPermission(Context context) {
        // On M and above, delegates to GpsPermissionHelper's fine-location check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return GpsPermissionHelper.hasGpsPermissions(context);
        } else {
            return true;
        }
    }


    /**
     * 检验SDK卡读写权限，如果有读写授权了权限，那就直接返回true
     */
    public static boolean hasSdkCardReadWritePermission(Context context) {
        // On M and above both storage permissions must be granted; 0 is
        // PackageManager.PERMISSION_GRANTED.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == 0
                && PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0);
    }


    /**
     * 权限判断：通讯录权限
     */
    public static boolean hasContactsPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PermissionChecker.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        } else {
            // Pre-M, queries contact ids and returns true only when the cursor is non-null and
            // holds at least one row; try-with-resources closes the cursor.
            try (Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID}, null, null, null)) {
                return cursor != null && cursor.getCount() > 0;
            }
        }
    }

    /**
     * 权限判断：拍照权限，老版本权限全部授予，其他版本看系统给了授权没
     */
    public static boolean hasCAMERAPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA) == 0;
    }

    /**
     * 通知权限
     *
     *
     */
    public static boolean hasNotificationPermission(Context context) {
        // Not gated on SDK version: reports whether notifications are enabled for the app.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 麦克风权限
     */
    public static boolean hasMicrophonePermission(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PermissionChecker.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == 0;
        } else {
            // Pre-M, defers to PermissionUtils' audio check.
            return PermissionUtils.isHasAudioPermission(context);
        }
    }
}
