/*
 * Reads the current process name through reflection on the hidden android.app.ActivityThread
 * class, which the static block loads once. Each method handle is looked up lazily on first need
 * and cached in a static field, and a failed lookup or invocation yields null instead of throwing.
 * getCurrentProcessName tries the static currentProcessName first on API 18 and up, then falls
 * back to getProcessName on the instance from currentActivityThread. closeAndroidPDialog reuses
 * that instance to set a private flag.
 */
package com.bratavik.android.compat;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityThreadCompat {

	private static final boolean DEBUG = false;

	private static final String TAG = "ActivityThreadCompat";

	private static Class<?> sClassActivityThread;

	private static Method sMtdGetProcessName;

	private static Method sMtdCurrentActivityThread;

	private static Method sMtdCurrentProcessName;

	static {
		try {
			sClassActivityThread = Class.forName("android.app.ActivityThread");
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * A failed lookup leaves the field null, so later calls retry it; when the class did not load,
	 * every helper does nothing.
	 */
	private static void reflectCurrentActivityThread() {
		if (sMtdCurrentActivityThread == null && sClassActivityThread != null) {
			try {
				Method mtd = sClassActivityThread
						.getMethod("currentActivityThread");
				mtd.setAccessible(true);
				sMtdCurrentActivityThread = mtd;
			} catch (NoSuchMethodException e) {
			}
		}
	}

	public static Object currentActivityThread() {
		reflectCurrentActivityThread();
		if (sMtdCurrentActivityThread != null) {
			try {
				Object thread = sMtdCurrentActivityThread.invoke(null);
				return thread;
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return null;
	}

	private static void reflectGetProcessName() {
		if (sMtdGetProcessName == null && sClassActivityThread != null) {
			try {
				sMtdGetProcessName = sClassActivityThread
						.getMethod("getProcessName");
			} catch (NoSuchMethodException e) {
			}
		}
	}

	/**
	 * getProcessName is an instance method, so activityThread must be the object returned by
	 * currentActivityThread.
	 */
	private static String getProcessName(Object activityThread) {
		reflectGetProcessName();
		if (sMtdGetProcessName != null) {
			try {
				String processName = (String) sMtdGetProcessName
						.invoke(activityThread);
				return processName;
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return null;
	}

	private static void reflectCurrentProcessName() {
		// Below API 18 no lookup is made, so currentProcessName returns null there.
		if (Build.VERSION.SDK_INT < 18) {
			return;
		}
		if (sMtdCurrentProcessName == null && sClassActivityThread != null) {
			try {
				sMtdCurrentProcessName = sClassActivityThread
						.getMethod("currentProcessName");
			} catch (NoSuchMethodException e) {
			}
		}
	}

	private static String currentProcessName() {
		reflectCurrentProcessName();
		if (sMtdCurrentProcessName != null) {
			try {
				String processName = (String) sMtdCurrentProcessName.invoke(null);
				return processName;
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return null;
	}

	private ActivityThreadCompat() {

	}

	/**
	 * Example: on API 18 and up a null or empty result from currentProcessName falls through to
	 * the ActivityThread path; below 18 that path is the only one. Returns null when both fail.
	 */
	public static String getCurrentProcessName() {
		if (Build.VERSION.SDK_INT >= 18) {
			String processName = currentProcessName();
			if (!TextUtils.isEmpty(processName)) {
				return processName;
			}
		}
		Object activityThread = currentActivityThread();
		return activityThread != null ? getProcessName(activityThread) : null;
	}

	/**
	 * Sets the private mHiddenApiWarningShown field to true on the current ActivityThread; a
	 * missing field or a null thread throws inside the try and is ignored.
	 */
	public static void closeAndroidPDialog(){
		if (sClassActivityThread == null) {
			return ;
		}
		try {
			Object object = currentActivityThread();
			Field mHiddenApiWarningShown = sClassActivityThread.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(object,true);
		} catch (Throwable e) {
		}
	}
}
