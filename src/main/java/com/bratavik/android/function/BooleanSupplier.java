/*
 * Declares a function with no arguments that returns a primitive boolean.
 */
package com.bratavik.android.function;

@FunctionalInterface
public interface BooleanSupplier {
  boolean getAsBoolean();
}
