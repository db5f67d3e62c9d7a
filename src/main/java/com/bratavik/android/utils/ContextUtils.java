package com.bratavik.android.utils;

import android.content.Context;

import com.bratavik.android.function.Consumer;

/**
 * Context的帮助函数.
 */
public class ContextUtils {

    private ContextUtils() {
    }

    /**
     * context可用 (不为null, 不是已结束的Activity) 时以它执行action.
     */
    public static void runWithContext(Context context, Consumer<Context> action) {
        if (ActivityUtils.isValid(context)) {
            action.accept(context);
        }
    }
}
