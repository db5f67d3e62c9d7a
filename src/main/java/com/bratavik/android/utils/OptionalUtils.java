package com.bratavik.android.utils;

import com.bratavik.android.function.Consumer;

/**
 * 可能为空的值的帮助函数.
 */
public class OptionalUtils {

    private OptionalUtils() {
    }

    /**
     * 值存在 (不为null) 时执行action.
     */
    public static <T> void ifPresent(T t, Consumer<T> action) {
        if (t != null) {
            action.accept(t);
        }
    }
}
