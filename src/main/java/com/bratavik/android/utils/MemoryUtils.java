package com.bratavik.android.utils;

/**
 * 内存的帮助函数.
 */
public class MemoryUtils {

    private MemoryUtils() {
    }

    /**
     * 虚拟机堆内存剩余的百分比是否低于阈值.
     *
     * @param thresholdPercent 阈值, 百分比, 如5表示剩余不足5%
     * @return 低于阈值时为true
     */
    public static boolean isLowerMemory(int thresholdPercent) {
        Runtime runtime = Runtime.getRuntime();
        long max = runtime.maxMemory();
        long used = runtime.totalMemory() - runtime.freeMemory();
        long available = max - used;
        return available * 100 < max * thresholdPercent;
    }
}
