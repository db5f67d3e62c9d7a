/*
 * Eagerly created singleton permission check that accepts every caller and target pair and ignores
 * configuration strings.
 */
package com.g7e6.g7jsbridgelib.webview;

/**
 * JsPermissionChecker 默认逻辑：允许所有调用
 */
public final class JsPermissionChecker {

    private static JsPermissionChecker mInstance = new JsPermissionChecker();
    private JsPermissionChecker(){}

    public static JsPermissionChecker getInstance(){
        return mInstance;
    }

    public boolean accept(String callerDomain, String targetUrl) {
        return true;
    }

    /**
     * The argument is ignored, so later calls to accept still return true.
     */
    public void updateConfig(String string) {
    }
}
