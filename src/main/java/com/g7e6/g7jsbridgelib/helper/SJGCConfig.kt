/*
 * Supplies a WebView user-agent suffix built from the app and bridge versions in G7JsBridgeHelper.
 */
package com.g7e6.g7jsbridgelib.helper

import com.g7e6.g7jsbridgelib.G7JsBridgeHelper

/**
 * 用于给webview自定义配置
 * */
class SJGCConfig : IWebVIewBaseConfig {
    private val WEBVIEW_USER_AGENT_APP_VERSION=" g7s.truck_app/"
    private val WEBVIEW_USER_AGENT_APP_LEVEL=" TruckAppLevel/"
    /**
     * Computed when the instance is built, so create it after G7JsBridgeHelper.init; for example,
     * app 1.2.0 with bridge 3 gives " g7s.truck_app/1.2.0 TruckAppLevel/3".
     */
    private val WEBVIEW_USER_AGENT_SUFFIX =
        WEBVIEW_USER_AGENT_APP_VERSION + G7JsBridgeHelper.mAppVersionName + WEBVIEW_USER_AGENT_APP_LEVEL+ G7JsBridgeHelper.mJbV

    override fun obtainUA() = WEBVIEW_USER_AGENT_SUFFIX
}
