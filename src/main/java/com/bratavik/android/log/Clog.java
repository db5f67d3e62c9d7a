package com.bratavik.android.log;

import android.util.Log;

/**
 * 基本log打印类
 */

public class Clog {

    /**
     * Every message shares this one tag; the caller's class name goes into the message text
     * instead.
     */
    private static final String TAG = "CommonTool";

    /**
     * Static methods only, so no instances.
     */
    private Clog() {
    }

    /**
     * info log
     *
     * @param clazz 类
     * @param msg   记录
     */
    public static void i(String clazz, String msg) {
        Log.i(TAG, getLogMsg(clazz, msg));
    }

    /**
     * debug log
     *
     * @param clazz 类
     * @param msg   记录
     */
    public static void d(String clazz, String msg) {
        Log.d(TAG, getLogMsg(clazz, msg));
    }

    /**
     * warn
     *
     * @param msg 记录
     * @param tr  异常
     */
    public static void w(String msg, Throwable tr) {
        // Logs without the class prefix that the three-argument overload adds.
        Log.w(TAG, msg, tr);
    }

    /**
     * warn
     *
     * @param clazz 类
     * @param msg   记录
     * @param tr    异常
     */
    public static void w(String clazz, String msg, Throwable tr) {
        Log.w(TAG, getLogMsg(clazz, msg), tr);
    }

    /**
     * 格式化打印log 方便查看
     *
     * @param clazz 类
     * @param msg   记录
     * @return 格式化后的记录
     */
    private static String getLogMsg(String clazz, String msg) {
        // For example, clazz "Foo" and msg "hi" give "[Foo] hi"; a null part prints as "null".
        return "[" + clazz + "] " + msg;
    }

}
