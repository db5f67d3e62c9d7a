/*
 * Defines a two-argument action; andThen chains a second action that then runs with the same
 * arguments.
 */
package com.bratavik.android.function;

import java.util.Objects;

@FunctionalInterface
public interface BiConsumer<T, U> {
  void accept(T t, U u);

  default BiConsumer<T, U> andThen(BiConsumer<? super T, ? super U> after) {
    Objects.requireNonNull(after);
    return (t, u) -> {
      this.accept(t, u);
      after.accept(t, u);
    };
  }
}
