/*
 * Declares a function with no arguments that produces a value of type T.
 */
package com.bratavik.android.function;

@FunctionalInterface
public interface Supplier<T> {
  T get();
}
