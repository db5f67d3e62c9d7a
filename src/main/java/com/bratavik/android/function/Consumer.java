/*
 * Defines a one-argument action whose andThen returns a composite that runs this action first,
 * then the next.
 */
package com.bratavik.android.function;

import java.util.Objects;

@FunctionalInterface
public interface Consumer<T> {
  void accept(T t);

  default Consumer<T> andThen(Consumer<? super T> after) {
    Objects.requireNonNull(after);
    return (t) -> {
      this.accept(t);
      after.accept(t);
    };
  }
}
