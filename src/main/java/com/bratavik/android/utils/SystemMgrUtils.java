/*
 * Wrappers around ActivityManager and PackageManager queries that catch exceptions instead of
 * throwing. The Context-based accessors return the manager, or null when the lookup fails. The
 * list queries accept that null and return an empty list, so callers can chain the two without
 * checks.
 */
package com.bratavik.android.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统管理者工具类
 */
public class SystemMgrUtils {
    private static final String TAG = "SystemMgrUtils";

    private static final boolean DEBUG = false;


    //返回值不为空
    public static List<ActivityManager.RunningServiceInfo> getRunningServices(
            ActivityManager am, int maxNum) {
        // A null manager, or any exception from the system call, leaves services null, and a new
        // empty list is returned instead. maxNum is passed through unchanged as the upper bound.
        List<ActivityManager.RunningServiceInfo> services = null;
        if (am != null) {
            try {
                services = am.getRunningServices(maxNum);
            } catch (Exception e) {
            }
        }
        return services != null ? services : new ArrayList<ActivityManager.RunningServiceInfo>();
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(
            ActivityManager am) {
        List<ActivityManager.RunningAppProcessInfo> processInfoList = null;
        if (am != null) {
            try {
                processInfoList = am.getRunningAppProcesses();
            } catch (Exception e) {
            }
        }
        return processInfoList != null ? processInfoList : new ArrayList<ActivityManager.RunningAppProcessInfo>();
    }

    public static List<PackageInfo> getInstalledPackages(
            PackageManager packageManager, int flag) {
        List<PackageInfo> packages = null;
        if (packageManager != null) {
            try {
                packages = packageManager.getInstalledPackages(flag);
            } catch (Exception e) {
            }
        }
        return packages != null ? packages : new ArrayList<PackageInfo>();
    }

    public static List<PackageInfo> getInstalledPackages(Context context, int flag) {
        // A failed lookup in getPackageManager gives null, which the overload above turns into an
        // empty list.
        return getInstalledPackages(getPackageManager(context), flag);
    }

    public static PackageManager getPackageManager(Context context) {
        PackageManager pm = null;
        try {
            // Throwable is caught, so a null context gives null instead of a NullPointerException.
            pm = context.getPackageManager();
        } catch (Throwable t) {
        }
        return pm;
    }

    public static ActivityManager getActivityManager(Context context) {
        ActivityManager am = null;
        try {
            // The cast relies on ACTIVITY_SERVICE returning an ActivityManager. Failures and a
            // null context give null.
            am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        } catch (Throwable t) {
        }
        return am;
    }

    private SystemMgrUtils() {
    }
}
