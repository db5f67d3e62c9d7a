package com.g7e6.g7jsbridgelib.webview.core;

/**
 * 处理 WebView 返回值
 */
public interface WebViewValueCallback<T> {
    void onReceiveValue(T value);
}
