/*
 * Writes every message to the Android log under the single tag "cmt_new", and each level writes
 * only when Log.isLoggable allows that level for this tag. The caller's tag is folded into the
 * message text.
 */
package cmt.bratavik.com.lite.util;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtils {

    private static String formatMessage(String tag, String msg) {
        // An empty or null tag leaves the message bare; otherwise tag "Net" and message "timeout"
        // become "Net : timeout".
        return !TextUtils.isEmpty(tag) ? tag + " : " + msg : msg;
    }

    public static void error(String tag, String msg) {
        if (Log.isLoggable("cmt_new", Log.ERROR)) {
            Log.e("cmt_new", formatMessage(tag, msg));
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        if (Log.isLoggable("cmt_new", Log.ERROR)) {
            Log.e("cmt_new", formatMessage(tag, msg), tr);
        }
    }

    public static void info(String tag, String msg) {
        if (Log.isLoggable("cmt_new", Log.INFO)) {
            Log.i("cmt_new", formatMessage(tag, msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (Log.isLoggable("cmt_new", Log.WARN)) {
            Log.w("cmt_new", formatMessage(tag, msg));
        }
    }
}
