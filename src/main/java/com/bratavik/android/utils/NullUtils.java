package com.bratavik.android.utils;

import com.bratavik.android.function.Consumer;

/**
 * 空值判断的帮助函数.
 */
public class NullUtils {

    private NullUtils() {
    }

    /**
     * 值不为null时执行action.
     */
    public static <T> void ifNotNull(T t, Consumer<T> action) {
        if (t != null) {
            action.accept(t);
        }
    }
}
