/*
 * Configures a WebView subclass once at construction for bridge pages: JavaScript and DOM storage
 * on, network loads and images allowed, file access allowed but cross-origin access from file URLs
 * off, and the bridge configuration's suffix appended to the default user agent.
 * addJavascriptHandler then exposes a handler object to page scripts under the given name.
 */
package com.g7e6.g7jsbridgelib.webview.core

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

import com.g7e6.g7jsbridgelib.G7JsBridgeHelper

class BaseWebView(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : WebView(mContext, attrs, defStyle) {

    init {
        initial()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initial() {
        settings.apply {
            javaScriptEnabled = true
            allowContentAccess = true
            blockNetworkImage = false
            blockNetworkLoads = false
            domStorageEnabled = true
            useWideViewPort = true
            // Keeps the platform agent and appends the configured suffix, which page scripts can
            // read from navigator.userAgent.
            userAgentString = userAgentString + G7JsBridgeHelper.mIWebVIewBaseConfig.obtainUA()
            defaultTextEncodingName = "UTF-8"
            allowFileAccess = true
            cacheMode = WebSettings.LOAD_DEFAULT
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            mediaPlaybackRequiresUserGesture = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                allowUniversalAccessFromFileURLs = false
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                databasePath = "/data/data/" + context.packageName + "/databases/"
                savePassword = false
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an https page load some http subresources such as images
                // instead of blocking all of them.
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
    }

    fun addJavascriptHandler(parserJsObject: Any, prefixHandlerName: String) {
        addJavascriptInterface(parserJsObject, prefixHandlerName)
    }

    companion object {
        const val DEFAULT_OFFLINE_CACHE_DIR = "cache"
    }

}
