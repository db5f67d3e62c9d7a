package com.bratavik.android.utils;

/**
 * 数字解析.
 */
public class NumberParser {

    private NumberParser() {
    }

    /**
     * 解析浮点数, 为null或格式不对时返回defValue.
     */
    public static float parseFloat(String src, float defValue) {
        return StringUtils.parseFloat(src, defValue);
    }
}
