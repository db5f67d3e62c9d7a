/*
 * Invokes the protected ClassLoader.findClass on a given loader through a Method cached on first
 * use, so only that loader's own lookup runs, without the parent delegation that loadClass
 * performs.
 */
package com.bratavik.android.compat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ClassLoaderCompat {

	private static final boolean DEBUG = false;

	private static final String TAG = "ClassLoaderCompat";

	private static Method sfindClass;

	private static void reflectFindClass() {
		if (sfindClass != null) {
			return;
		}
		try {
			Method mtd = ClassLoader.class.getDeclaredMethod("findClass", String.class);
			mtd.setAccessible(true);
			sfindClass = mtd;
		} catch (NoSuchMethodException e) {
		}
	}

	private ClassLoaderCompat() {

	}

	/**
	 * Any reflection failure, including findClass itself throwing, surfaces as
	 * ClassNotFoundException carrying only the name; a null loader makes invoke throw
	 * NullPointerException, which is not caught.
	 */
	public static Class<?> findClass(ClassLoader loader, String className) throws ClassNotFoundException {
		reflectFindClass();
		if (sfindClass != null) {
			try {
				Class<?> clazz = (Class<?>)sfindClass.invoke(loader, className);
				return clazz;
			} catch (IllegalAccessException | InvocationTargetException e) {
			}
		}
		throw new ClassNotFoundException(className);
	}
}
