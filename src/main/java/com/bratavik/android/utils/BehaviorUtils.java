/*
 * Starts system activities through intents for dialing, the per-app unknown-sources settings
 * screen and APK installation, and sets media volume by percentage. installApk checks the
 * install-packages permission on Android 8.0 and above and returns false when it is missing. A
 * caller can then use launchUnknownAppSources to send the user to that settings screen and retry
 * after the result returns.
 */
package com.bratavik.android.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * 一组行为帮助函数(如打电话、安装等), 这些函数可能会受ROM的影响,没有做全部的适配.
 */
public class BehaviorUtils {
    private static final boolean DEBUG = false;

    @SuppressWarnings("unused")
    private static final String TAG = "BehaviorUtils";

    private BehaviorUtils() {
    }

    /**
     * Opens the dialer with the specified number.
     *
     * @param context     来自某个窗口的上下文。
     * @param phoneNumber 呼叫。
     */
    public static void call(@NonNull Context context, @NonNull String phoneNumber) {
        // Any Throwable is swallowed, such as when no app handles ACTION_DIAL, so the call fails
        // silently.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, UriUtils.fromPhoneCall(phoneNumber));
            // NEW_TASK lets a non-Activity context such as an Application start the dialer.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
        }
    }

    /**
     * 启动允许安装应用 Activity.
     *
     * @param context     context
     * @param requestCode requestCode
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void launchUnknownAppSources(@NonNull Context context, int requestCode) {
        // The settings screen opens for the package URI that UriUtils.fromPackage builds from this
        // context.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, UriUtils.fromPackage(context));
        boolean isActivityContext = context instanceof Activity;
        // Only an Activity can receive the result in onActivityResult with requestCode. Other
        // contexts start the screen in a new task, and requestCode is ignored.
        if (isActivityContext) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static boolean canRequestPackageInstalls(@NonNull Context cx) {
        PackageManager pm = SystemMgrUtils.getPackageManager(cx);
        // A null PackageManager is treated as having no install permission.
        return (pm != null && pm.canRequestPackageInstalls());
    }

    /**
     * 安装Apk包.
     * <p>
     * 注意适配，在8.0及以上版本需要具备安装应用的权限，若不具备则直接返回false，
     * 可通过 {@link #launchUnknownAppSources(Context, int)} 跳转至系统设置页面开启权限.
     * </p>
     *
     * @param cx      context
     * @param apkFile apk文件
     * @return 返回false表示需要进一步处理，开启权限.
     * @see #launchUnknownAppSources(Context, int)
     */
    @SuppressLint("InlinedApi")
    public static boolean installApk(@NonNull Context cx, @NonNull File apkFile) {
        // Below API 26 this check is skipped, and the installer is started directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !canRequestPackageInstalls(cx)) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = UriUtils.fromFile(cx, apkFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0, the installer needs an explicit read grant to open the file URI
            // that UriUtils.fromFile returns.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // Unlike call, exceptions from startActivity are not caught and reach the caller.
        cx.startActivity(intent);

        return true;
    }

    /**
     * 按百分比设置媒体音量.
     *
     * @param context context
     * @param percent 音量百分比
     */
    public static void setVoice(@NonNull Context context, int percent) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return;
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The percentage is not clamped here. For example, 50% of a max volume of 15 is 7.5, which
        // Math.round turns into 8.
        float percentFloat = percent / 100f;// 百分比
        int currVolume = Math.round(percentFloat * maxVolume);// 四舍五入
        // Flag 0 sets the volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume, 0);
    }

    /**
     * 调到最大音量.
     *
     * @param context context
     */
    public static void setMaxVoice(@NonNull Context context) {
        // 100% gives percentFloat 1.0, so the stream is set to exactly getStreamMaxVolume.
        setVoice(context, 100);
    }
}
