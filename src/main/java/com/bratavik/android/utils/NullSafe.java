package com.bratavik.android.utils;

import com.bratavik.android.function.Consumer;
import com.bratavik.android.function.Function;

/**
 * 空值安全的调用.
 */
public class NullSafe {

    private NullSafe() {
    }

    /**
     * 值不为null时执行action.
     */
    public static <T> void ifNotNull(T t, Consumer<T> action) {
        if (t != null) {
            action.accept(t);
        }
    }

    /**
     * 值不为null时执行action, 否则执行orElse.
     */
    public static <T> void ifNotNullOrElse(T t, Consumer<T> action, Runnable orElse) {
        if (t != null) {
            action.accept(t);
        } else {
            orElse.run();
        }
    }

    /**
     * 值不为null时返回mapper的结果, 否则返回defaultValue.
     */
    public static <T, R> R mapOrDefault(T t, Function<T, R> mapper, R defaultValue) {
        return t == null ? defaultValue : mapper.apply(t);
    }
}
