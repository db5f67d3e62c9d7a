package com.bratavik.android.utils;

import com.bratavik.android.function.Consumer;

/**
 * 作用域函数.
 */
public class ScopeUtils {

    private ScopeUtils() {
    }

    /**
     * 以t为参数执行block, 便于在一个作用域中使用同一个值.
     */
    public static <T> void let(T t, Consumer<T> block) {
        block.accept(t);
    }
}
