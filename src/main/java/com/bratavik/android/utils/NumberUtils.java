package com.bratavik.android.utils;

/**
 * 数字的帮助函数.
 */
public class NumberUtils {

    private NumberUtils() {
    }

    /**
     * 解析整数, 为null或格式不对时返回defValue.
     */
    public static int parseInt(String src, int defValue) {
        return StringUtils.parseInt(src, defValue);
    }
}
