/*
 * Uses reflection to null out references that system objects keep to a given Context. fixAllLeaks
 * runs both fixes; the HwNsdImpl fix follows sInstance to mEventAnalyzed to mContext through
 * invokeStatic, invoke and invokeCompareAndClear. Reflective failures are swallowed, so a fix does
 * nothing when a class or field is absent.
 */
package com.bratavik.android.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class LeakFixUtils {

    private static final String TAG = "LeakFixUtils";

    private static final boolean DEBUG = false;

    /**
     * 解决内存泄漏
     *
     * @param context 上下文对象
     */
    public static void fixAllLeaks(Context context) {
        //InputMethodManager泄漏
        fixInputMethodManagerLeak(context);
        //HwNsdImpl泄漏
        fixHwNsdImplLeak(context);
    }

    public static void fixInputMethodManagerLeak(Context context) {
        // Runs only on API 19 through 22 (KITKAT to LOLLIPOP_MR1); on any other level it returns
        // at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                || Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        if (context == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // Fields are checked in this order; a field holding a View from a different context ends
        // the whole loop, while a null or non-View value moves on to the next name.
        String[] mFieldNames = new String[] {"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : mFieldNames) {
            Field f = null;
            try {
                f = imm.getClass().getDeclaredField(name);
                if (f == null) {
                    return;
                }
                f.setAccessible(true);
                Object obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == context) {
                        f.set(imm, null); // 置 null， 释放强引用。
                    } else {
                        // 退出
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public static void fixHwNsdImplLeak(Context context) {
        Class<?> clazz = null;
        try {
            // A missing class leaves clazz null, which makes the method return without touching
            // anything.
            clazz = Class.forName("android.view.HwNsdImpl");
        } catch (Exception ex) {
        }
        if (clazz == null) {
            return;
        }

        Object hwNsdImpl = invokeStatic(clazz, "sInstance");
        if (hwNsdImpl == null) {
            return;
        }

        Object ea = invoke(hwNsdImpl, "mEventAnalyzed");
        if (ea == null) {
            return;
        }

        // clear is true, so mContext is set to null whatever it holds; the context argument is not
        // compared.
        invokeCompareAndClear(ea, "mContext", context, true);
    }

    static Object invoke(Object obj, String name) {
        return invokeCompareAndClear(obj, name, null, false);
    }

    /**
     * Finds name on obj's class or a superclass, then nulls it and returns null, or returns its
     * value. Without clear it nulls only when ref is non-null and identical to the value, so
     * invoke, passing null, just reads.
     */
    static Object invokeCompareAndClear(Object obj, String name, Object ref, boolean clear) {
        if (obj == null) {
            return null;
        }
        try {
            // 遍历类继承取到有声明该field的类。
            Field f = null;
            for (Class<?> clazz = obj.getClass(); clazz != Object.class && f == null;
                    clazz = clazz.getSuperclass()) {
                try {
                    f = clazz.getDeclaredField(name);
                } catch (Exception ignore) {
                }
            }

            // If no class below Object declares the field, f is still null here and the resulting
            // exception is caught, giving null.
            f.setAccessible(true);
            Object mCurRoot = f.get(obj);
            if(clear||(ref!=null&&ref==mCurRoot)){
                f.set(obj, null);
                return null;
            }
            return mCurRoot;
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Reads a static field of clazz by name, returning null for a null class, a missing field or
     * any access failure.
     */
    static Object invokeStatic(Class<?> clazz, String name) {
        if (clazz == null) {
            return null;
        }
        try {
            Field f = clazz.getDeclaredField(name);
            f.setAccessible(true);
            // 静态的 field 不需要实例。
            return f.get(null);
        } catch (Exception ignore) {
            return null;
        }
    }
}
