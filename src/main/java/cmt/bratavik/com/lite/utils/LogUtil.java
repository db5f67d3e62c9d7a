package cmt.bratavik.com.lite.utils;

import android.util.Log;

/**
 * Logcat output under a tag, or under the app's default tag when only a message is given.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "cmt_lite";

    public static void d(String msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    /**
     * Logs the name of the screen being created, so the log shows which page is open.
     */
    public static void showActivityName(Class<?> clazz) {
        Log.d(DEFAULT_TAG, "page: " + clazz.getName());
    }
}
