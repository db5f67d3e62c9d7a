/*
 * Provides a null check that can be used as a method reference, as Predicate.isEqual does.
 */
package com.bratavik.android.function.compat;

public class Objects {
  public static boolean isNull(Object object) {
    return null == object;
  }
}
