/*
 * Static logging wrapper that writes every message under one fixed tag, prefixed with the caller's
 * tag.
 */
package com.bratavik.android.permission.helper;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志打印
 */
public final class LogHelper {
  
    private LogHelper() {
    }

    /**
     * Constant switch; while false, every method here returns without logging.
     */
    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "EasyPermission";

    /**
     * Example: fmt "BasePermissionHelper" and msg "startCheckPermission" give
     * "BasePermissionHelper : startCheckPermission"; a null or empty fmt leaves msg unchanged.
     */
    private static String combineMessage(String fmt, String msg) {
        if (!TextUtils.isEmpty(fmt)) {
            msg = fmt + " : " + msg;
        }

        return msg;
    }
 
    public static void i(String fmt, String msg) {
        if (DEBUG) {
            Log.i(LOG_TAG, combineMessage(fmt, msg));
        }
    }

    public static void e(String fmt, String msg, Throwable e) {
        if (DEBUG) {
            Log.e(LOG_TAG, combineMessage(fmt, msg), e);
        }
    }
 
    public static void e(String fmt, Throwable e) {
        if (DEBUG) {
            // Here fmt is logged as the whole message, with no combining.
            Log.e(LOG_TAG, fmt, e);
        }
    }
}
