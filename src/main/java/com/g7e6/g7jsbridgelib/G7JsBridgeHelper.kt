/*
 * Holds process-wide bridge settings in a singleton. init stores the debug flag, the application,
 * the version strings and the WebView config, which the config classes and logger read later. A
 * set of custom handler classes can be registered, removed and fetched. init must run before mApp
 * or mIWebVIewBaseConfig is read, including through clearAllCookie.
 */
package com.g7e6.g7jsbridgelib

import android.app.Application
import com.g7e6.g7jsbridgelib.helper.IWebVIewBaseConfig
import com.g7e6.g7jsbridgelib.helper.WebViewHelper
import com.g7e6.g7jsbridgelib.log.IJsBridgeLogger
import com.g7e6.g7jsbridgelib.webview.G7JsBCookieManager
import com.g7e6.g7jsbridgelib.webview.core.ICommonJsHandler
import com.g7e6.g7jsbridgelib.webview.core.IJsHandler

/**
 * js bridge 设置中心
 * */
object G7JsBridgeHelper {
    val TAG = "G7JsBridgeHelper"
    var mDebug = false
    /**
     * Lateinit: reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var mApp: Application
    var mAppVersionName: String = "" //app版本号
    lateinit var mIWebVIewBaseConfig: IWebVIewBaseConfig //webview的具体配置
    var mICommonJsHandler: ICommonJsHandler? = null//通用js桥接口
    var logger: IJsBridgeLogger? = null//日志
    var mJbV: String = "" //jsbridge版本号
    /**
     * A set, so registering the same class twice keeps one entry, and removing an absent class
     * does nothing.
     */
    private val mCustomJsHandlerList = HashSet<Class<out IJsHandler>>()

    fun init(
        debug: Boolean = false,
        app: Application,
        appV: String,  //传入app版本
        jbV: String,   //传入jsbridge version
        iWebVIewBaseConfig: IWebVIewBaseConfig,
    ) {
        mDebug = debug
        mApp = app
        mAppVersionName = appV
        mJbV = jbV
        mIWebVIewBaseConfig = iWebVIewBaseConfig
    }

    fun registerCustomJsHandler(handler: Class<out IJsHandler>) {
        mCustomJsHandlerList.add(handler)
    }

    fun unRegisterCustomJsHandler(handler: Class<out IJsHandler>) {
        mCustomJsHandlerList.remove(handler)
    }

    fun obtainCustomJsHandlers(): HashSet<Class<out IJsHandler>> {
        // Returns the live set itself, so changes made by the caller alter the registry.
        return mCustomJsHandlerList
    }

    fun clearAllCookie() {
        G7JsBCookieManager.removeWebViewCookie(mApp)
    }

    fun obtainWbVersion(): Int {
        return WebViewHelper.obtainWbVersion()
    }

    fun obtainWbVersionStr(): String {
        return WebViewHelper.obtainWbVersionStr()
    }
}
