package com.bratavik.android.permission.helper;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * 权限处理的基类：按宿主 (Activity或Fragment) 的方式申请权限、查询是否应显示申请说明、显示申请说明。
 *
 * @param <T> 宿主类型
 */
public abstract class PermissionHelper<T> {

    private final T mHost;

    /**
     * 按宿主类型取得对应的权限处理类
     *
     * @param host AppCompatActivity
     */
    @NonNull
    public static PermissionHelper<? extends Activity> newInstance(Activity host) {
        if (host instanceof AppCompatActivity) {
            return new AppCompatActivityPermissionsHelper((AppCompatActivity) host);
        }
        throw new IllegalArgumentException("Host must be an AppCompatActivity: " + host);
    }

    /**
     * 按宿主类型取得对应的权限处理类
     *
     * @param host Fragment
     */
    @NonNull
    public static PermissionHelper<Fragment> newInstance(Fragment host) {
        return new SupportFragmentPermissionHelper(host);
    }

    public PermissionHelper(@NonNull T host) {
        mHost = host;
    }

    @NonNull
    public T getHost() {
        return mHost;
    }

    /**
     * 申请权限。若其中有被拒绝过的权限，先显示申请说明，用户同意后再申请。
     */
    public void requestPermissions(@Nullable String rationale,
                                   @Nullable String positiveButton,
                                   @Nullable String negativeButton,
                                   int theme,
                                   int requestCode,
                                   @NonNull String... perms) {
        if (shouldShowRationale(perms)) {
            showRequestPermissionRationale(rationale, positiveButton, negativeButton, theme,
                    requestCode, perms);
        } else {
            directRequestPermissions(requestCode, perms);
        }
    }

    /**
     * 有一个权限被拒绝过且系统仍可再次询问时为true
     */
    public boolean shouldShowRationale(@NonNull String... perms) {
        for (String perm : perms) {
            if (shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在被拒绝的权限中，有被永久拒绝 (勾选了不再提示) 的时为true
     */
    public boolean somePermissionPermanentlyDenied(@NonNull List<String> perms) {
        for (String perm : perms) {
            if (permissionPermanentlyDenied(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 权限被拒绝后系统不再询问
     */
    public boolean permissionPermanentlyDenied(@NonNull String perm) {
        return !shouldShowRequestPermissionRationale(perm);
    }

    /**
     * 有一个权限被拒绝过为true
     */
    public boolean somePermissionDenied(@NonNull String... perms) {
        return shouldShowRationale(perms);
    }

    /**
     * 直接向系统申请权限，结果回到宿主的onRequestPermissionsResult
     */
    public abstract void directRequestPermissions(int requestCode, @NonNull String... perms);

    public abstract boolean shouldShowRequestPermissionRationale(@NonNull String perm);

    /**
     * 显示权限申请说明，用户同意后申请权限
     */
    public abstract void showRequestPermissionRationale(@Nullable String rationale,
                                                        @Nullable String positiveButton,
                                                        @Nullable String negativeButton,
                                                        int theme,
                                                        int requestCode,
                                                        @NonNull String... perms);

    public abstract Context getContext();
}
