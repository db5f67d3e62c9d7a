/*
 * Below API 28, wraps the internal message handler of a Toast so that exceptions thrown while it
 * handles messages are caught and dropped. The static initializer resolves the two reflective
 * fields once and sets mHook only if both resolve. hook then reads the Toast's internal object and
 * replaces its handler with a ProxyHandler that delegates to the original. On API 28 and later, or
 * if reflection fails, hook does nothing.
 */
package com.bratavik.android.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public final class ToastCompat {

    private static boolean mHook;
    private static Field sFIELD_TN;  //ToastField
    private static Field sFIELD_TN_HANDLER;  //ToastHandlerField

    private static class ProxyHandler extends Handler {

        private Handler original;

        public ProxyHandler(Handler original) {
            this.original = original;
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (original == null) {
                return;
            }
            try {
                // super.dispatchMessage runs a message's own callback, or else calls handleMessage
                // below, which forwards to the original handler. A Throwable on either path is
                // swallowed.
                super.dispatchMessage(msg);
            } catch (Throwable t) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (original == null) {
                return;
            }
            try {
                original.handleMessage(msg);
            } catch (Throwable t) {
            }
        }
    }

    //仅在API28之前拦截Toast的Handler
    static {
        if (Build.VERSION.SDK_INT < 28) {
            try {
                sFIELD_TN = Toast.class.getDeclaredField("mTN");
                sFIELD_TN.setAccessible(true);
                sFIELD_TN_HANDLER = sFIELD_TN.getType().getDeclaredField("mHandler");
                sFIELD_TN_HANDLER.setAccessible(true);
                mHook = sFIELD_TN_HANDLER != null;
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Hook Toast
     * @param toast 要处理的Toast
     */
    public static synchronized void hook(Toast toast) {
        if (!mHook || toast == null) {
            return;
        }
        try {
            Object tn = sFIELD_TN.get(toast);
            Handler original = (Handler) sFIELD_TN_HANDLER.get(tn);
            if (original != null) {
                sFIELD_TN_HANDLER.set(tn, new ProxyHandler(original));
            }
        } catch (Throwable t) {
        }
    }
}
