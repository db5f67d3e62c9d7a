/*
 * Wraps android.util.Log so every message goes out under one fixed tag, checked with
 * Log.isLoggable for that tag, with the caller's tag folded into the message text.
 */
package cmt.bratavik.com.lite.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 一个调用android.util.Log的wrapper类, 提供一个全局的打印debug消息的开关,
 * 可以通过设置Log.LOG_TAG属性, 来允许打印LOG_TAG对应的消息。
 * 比如, "adb shell setprop log.tag.LOG_TAG DEBUG"
 */
public final class LogUtils {
    /**
     * Log lines always use this tag; the caller's tag becomes a prefix in the message.
     */
    private static final String LOG_TAG = "cmt_new";

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        // isLoggable defaults to INFO, so debug output appears only after the tag's level is
        // lowered.
        if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
            Log.d(LOG_TAG, combineMessage(tag, msg));
        }
    }

    public static void i(String tag, String msg) {
        if (Log.isLoggable(LOG_TAG, Log.INFO)) {
            Log.i(LOG_TAG, combineMessage(tag, msg));
        }
    }

    public static void w(String tag, String msg) {
        if (Log.isLoggable(LOG_TAG, Log.WARN)) {
            Log.w(LOG_TAG, combineMessage(tag, msg));
        }
    }

    public static void e(String tag, String msg) {
        if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
            Log.e(LOG_TAG, combineMessage(tag, msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (Log.isLoggable(LOG_TAG, Log.ERROR)) {
            Log.e(LOG_TAG, combineMessage(tag, msg), tr);
        }
    }

    /**
     * Produces "tag : msg"; a null or empty tag returns msg unchanged.
     */
    private static String combineMessage(String tag, String msg) {
        if (!TextUtils.isEmpty(tag)) {
            StringBuilder sb = new StringBuilder().append(tag)
                    .append(" : ").append(msg);

            return sb.toString();
        }
        return msg;
    }
}
