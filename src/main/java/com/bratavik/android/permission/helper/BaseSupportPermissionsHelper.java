/*
 * Base for hosts that own a support FragmentManager: subclasses supply the manager plus the
 * request and rationale hooks, and showRequestPermissionRationale uses that manager to show at
 * most one RationaleDialogFragmentCompat at a time, found by a fixed tag.
 */
package com.bratavik.android.permission.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bratavik.android.permission.RationaleDialogFragmentCompat;

/**
 * {@link FragmentActivity} 及兼容类权限处理类
 *
 */
public abstract class BaseSupportPermissionsHelper<T> extends PermissionHelper<T>  {
    private static final String TAG = "BSPermissionsHelper";

    public BaseSupportPermissionsHelper(@NonNull T host) {
        super(host);
    }

    public abstract FragmentManager getSupportFragmentManager();

    @Override
    public void showRequestPermissionRationale(@Nullable String rationale,
                                               @Nullable String positiveButton,
                                               @Nullable String negativeButton,
                                               int theme,
                                               int requestCode,
                                               @NonNull String... perms) {
        // Activities supply their own manager and fragments their child manager, so each host
        // looks up the tag in its own scope.
        FragmentManager fm = getSupportFragmentManager();

        // 检查对话框是否已经在屏幕上
        Fragment fragment = fm.findFragmentByTag("RationaleDialogFragmentCompat");
        // A dialog already under the tag means a rationale is showing, so a repeated call returns
        // without stacking a second one with the new arguments.
        if (fragment instanceof RationaleDialogFragmentCompat) {
            return;
        }

        // 用给定的确切信息显示新的对话框
        RationaleDialogFragmentCompat.newInstance(rationale,positiveButton, negativeButton, theme, requestCode, perms)
                .showAllowingStateLoss(fm, "RationaleDialogFragmentCompat");
    }
}
