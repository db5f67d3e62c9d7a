package com.bratavik.android.function;

/**
 * Maps a value of type T to a result of type R.
 */
@FunctionalInterface
public interface Function<T, R> {
  R apply(T t);
}
