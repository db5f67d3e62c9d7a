/*
 * Marks a method at runtime and carries an int value; it is deprecated in favour of
 * AfterPermissionGrantedV2, which takes no value.
 */
package com.bratavik.android.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This is deprecated
 * @see com.bratavik.android.permission.AfterPermissionGrantedV2
 */
@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {

  int value();
}
