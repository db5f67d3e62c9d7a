package com.bratavik.android.permission;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 单个权限的检查
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * 是否已有该权限
     */
    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        return EasyPermissions.hasPermissions(context, permission);
    }
}
