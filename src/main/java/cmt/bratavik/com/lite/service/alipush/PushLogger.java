/*
 * Sends push-related logs through LogUtils under one tag, at info level, or at error level with a
 * throwable.
 */
package cmt.bratavik.com.lite.service.alipush;

import cmt.bratavik.com.lite.utils.LogUtils;

public class PushLogger {

    private static final String TAG = "_msgPush";

    public static void log(String msg) {
        LogUtils.i(TAG, msg);
    }

    public static void err(String msg, Throwable e) {
        LogUtils.e(TAG, msg, e);
    }
}
