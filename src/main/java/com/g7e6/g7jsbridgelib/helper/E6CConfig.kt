/*
 * Supplies a WebView user-agent suffix built from the app and bridge versions held by
 * G7JsBridgeHelper.
 */
package com.g7e6.g7jsbridgelib.helper

import com.g7e6.g7jsbridgelib.G7JsBridgeHelper

/**
 * 用于给webview自定义配置
 * */
class E6CConfig : IWebVIewBaseConfig {
    /**
     * Built on the first obtainUA call and then cached; for example, app 1.2.0 with bridge 3 gives
     * " e6yun_app/1.2.0/jsbridgeversion/3".
     */
    private val WEBVIEW_USER_AGENT_SUFFIX: String by lazy {
        //app版本号和jsbridge版本号
        " e6yun_app/" + G7JsBridgeHelper.mAppVersionName + "/jsbridgeversion/" + G7JsBridgeHelper.mJbV
    }

    override fun obtainUA() = WEBVIEW_USER_AGENT_SUFFIX
}
