package com.bratavik.android.utils;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.bratavik.android.function.Consumer;

/**
 * URL的帮助函数.
 */
public class UrlUtils {

    private UrlUtils() {
    }

    /**
     * 检查url: 为http或https地址时执行action, 否则执行invalid.
     *
     * @param url     要检查的地址
     * @param action  地址有效时执行, 参数为去掉首尾空白的地址
     * @param invalid 地址无效时执行
     */
    public static void checkUrl(String url, Consumer<String> action, Runnable invalid) {
        String trimmed = url == null ? null : url.trim();
        if (!TextUtils.isEmpty(trimmed) && URLUtil.isNetworkUrl(trimmed)) {
            action.accept(trimmed);
        } else {
            invalid.run();
        }
    }
}
