/*
 * Static helpers that read the foreground task's top activity from ActivityManager and test
 * whether a Context can still be used for UI. getTopActivity reads the running-task list only
 * below Android 5.0 and returns null from 5.0 on. isTopActivity builds on getTopActivity with a
 * class-name substring test. The two private variants read the running-task list, or this app's
 * own task list when the SDK is exactly 21. Failures from the system calls, including
 * OutOfMemoryError, are caught and yield null.
 */
package com.bratavik.android.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.AppTask;
import android.app.ActivityManager.RecentTaskInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratavik.android.log.Clog;

import java.util.List;

/**
 * 用于获取Activity相关信息的静态帮助函数. <br>
 */
public class ActivityUtils {
    /**
     * When true, failures caught in the task lookups are logged through Clog.w.
     */
    private static boolean DEBUG = false;
    /**
     * 日志的TAG.
     */
    private static final String TAG = "ActivityUtils";

    private ActivityUtils() {

    }

    /**
     * 获取用户手机上正在运行的最顶层的Task的TopActivity. <br>
     * 注意: 在Android 5.0版本及以上，直接返回null。
     *
     * @param context context对象，会尝试通过它调用相关的API获取信息。
     * @return 返回最顶层的Task的TopActivity，获取失败时返回null。
     * @see SystemMgrUtils#getActivityManager
     */
    @Nullable
    @SuppressWarnings("deprecation")
    public static ComponentName getTopActivity(@NonNull Context context) {
        ActivityManager am = SystemMgrUtils.getActivityManager(context);
        if (am == null) return null;
        // From Lollipop on, the method returns null without querying the task list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0或以上版本直接返回null.
            return null;
        } else {
            try {
                // Asking for at most one task returns only the most recent one, whose topActivity
                // is the foreground activity.
                List<RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
                if ((taskInfoList != null) && (taskInfoList.size() > 0)) {
                    return taskInfoList.get(0).topActivity;
                }
            } catch (Exception | OutOfMemoryError e) {
                if (DEBUG) Clog.w(TAG, e);
            }
            return null;
        }
    }

    /**
     * 判断某个Activity是否为手机当前显示的TopActivity. <br>
     * 注意: 在Android 5.0版本及以上，总是返回false。
     *
     * @param context  context对象，会尝试通过它调用相关的API获取信息。
     * @param activity 要判断的某个Activity的类名。
     * @return TopActivity的类名包含给定的类名时返回true。
     * @see #getTopActivity
     */
    public static boolean isTopActivity(@NonNull Context context, @NonNull String activity) {
        ComponentName topActivity = getTopActivity(context);
        // Returns true only when a top activity is found and its class name contains the given
        // text. For example, "Main" matches "com.x.MainActivity". Because getTopActivity returns
        // null from API 21 on, this is always false there.
        return !((topActivity == null) || !topActivity.getClassName().contains(activity));
    }

    @Nullable
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    @SuppressWarnings("deprecation")
    private static ComponentName getTopActivityV20(@NonNull Context context) {
        // Same lookup as getTopActivity but without the SDK check.
        ActivityManager am = SystemMgrUtils.getActivityManager(context);
        if (am == null) return null;
        try {
            List<RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
            if ((taskInfoList != null) && (taskInfoList.size() > 0)) {
                return taskInfoList.get(0).topActivity;
            }
        } catch (Exception | OutOfMemoryError e) {
            if (DEBUG) Clog.w(TAG, e);
        }
        return null;
    }

    /**
     * 通过 {@link ActivityManager#getAppTasks()} 获取最近Task的组件信息. <br>
     * 如果SDK版本不是21，那么会返回null。
     *
     * @param context context对象，会尝试通过它调用相关的API获取信息。
     * @return 仅当SDK版本等于21时返回最近Task的baseIntent中的组件，否则返回null。
     */
    @Nullable
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static ComponentName getTopActivityV21(@NonNull Context context) {
        ActivityManager am = SystemMgrUtils.getActivityManager(context);
        if (am == null) {
            return null;
        }
        try {
            // getAppTasks lists only this app's tasks, and this branch runs only on SDK 21
            // exactly.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                List<AppTask> recentTaskList = am.getAppTasks();
                if ((recentTaskList != null) && (recentTaskList.size() > 0)) {
                    RecentTaskInfo recentTask = recentTaskList.get(0).getTaskInfo();
                    // A task id of -1 marks a task that isn't currently running, so no component
                    // is returned for it.
                    if (recentTask.id != -1) {
                        return recentTask.baseIntent.getComponent();
                    }
                }
            } else {
                if (DEBUG) {
                    throw new RuntimeException("cannot invoke this method before Lollipop");
                }
            }

        } catch (Exception | OutOfMemoryError e) {
            if (DEBUG) Clog.w(TAG, e);
        }
        return null;
    }

    /**
     * 判断一个activity是否有效.
     *
     * @return context为空时返回false；为Activity时，没有调用finish或destroy方法时返回true
     */
    public static boolean isValid(@Nullable Context context) {
        // Any non-null Context that isn't an Activity counts as valid.
        boolean result = true;
        if (context == null) {
            result = false;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            result = !activity.isFinishing();
            // isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
            if (result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                result = !activity.isDestroyed();
            }

        }
        return result;
    }
}
