package com.bratavik.android.utils;

import com.bratavik.android.function.Consumer;

/**
 * 对象空值判断的帮助函数.
 */
public class ObjectUtils {

    private ObjectUtils() {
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
}
