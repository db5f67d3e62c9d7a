/*
 * Logs under the single tag CommonUi, prefixing each message with the module name in brackets, as
 * in "[net] started". The w overload that takes only a module name and a Throwable passes
 * moduleName alone as the message.
 */
package com.bratavik.android.utils;

import android.util.Log;

/**
 * 内部日志输出
 */
public class UiLog {

    private static final String TAG = "CommonUi";

    private UiLog() {

    }

    private static String getLogMsg(String moduleName, String logMsg) {
        StringBuilder sb = new StringBuilder();
        sb.append("[")
                .append(moduleName).append("] ").append(logMsg);
        return sb.toString();
    }

    public static void i(String moduleName, String logMsg) {
        Log.i(TAG, getLogMsg(moduleName, logMsg));
    }

    public static void w(String moduleName, Throwable e) {
        Log.w(TAG, moduleName, e);
    }

    public static void w(String moduleName, String logMsg, Throwable e) {
        Log.w(TAG, getLogMsg(moduleName, logMsg), e);
    }
}
