/*
 * Defines a one-argument boolean test with combinators; and and or short-circuit, so the second
 * test runs only when the first has not already decided the result.
 */
package com.bratavik.android.function;

import java.util.Objects;

@FunctionalInterface
public interface Predicate<T> {
  boolean test(T t);

  default Predicate<T> and(Predicate<? super T> other) {
    Objects.requireNonNull(other);
    return (t) -> {
      return this.test(t) && other.test(t);
    };
  }

  default Predicate<T> negate() {
    return (t) -> {
      return !this.test(t);
    };
  }

  default Predicate<T> or(Predicate<? super T> other) {
    Objects.requireNonNull(other);
    return (t) -> {
      return this.test(t) || other.test(t);
    };
  }

  /**
   * A null target matches only null; otherwise the target's own equals method decides each match.
   */
  static <T> Predicate<T> isEqual(Object targetRef) {
    return null == targetRef ? com.bratavik.android.function.compat.Objects::isNull : (object) -> {
      return targetRef.equals(object);
    };
  }
}
