package com.bratavik.android.permission;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 权限检查
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    /**
     * 是否已有全部权限
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }
}
