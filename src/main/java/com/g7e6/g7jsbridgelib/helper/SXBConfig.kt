/*
 * Supplies a WebView user-agent suffix built from the app and bridge versions in G7JsBridgeHelper.
 */
package com.g7e6.g7jsbridgelib.helper

import com.g7e6.g7jsbridgelib.G7JsBridgeHelper

/**
 * 用于给webview自定义配置
 * */
class SXBConfig : IWebVIewBaseConfig {
    /**
     * Built on the first obtainUA call and then cached, so later version changes are not seen.
     */
    private val WEBVIEW_USER_AGENT_SUFFIX: String by lazy {
        //app版本号和jsbridge版本号
        " truckdriver/" + G7JsBridgeHelper.mAppVersionName + "/jsbridgeversion/" + G7JsBridgeHelper.mJbV
    }

    override fun obtainUA() = WEBVIEW_USER_AGENT_SUFFIX
}
