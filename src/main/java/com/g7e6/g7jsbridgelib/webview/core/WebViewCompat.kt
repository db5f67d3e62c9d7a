/*
 * Wraps a web view engine of type T behind one API for loading, JS interfaces and evaluation,
 * history, lifecycle and timers. createWebView returns a DefaultWebView over the platform WebView.
 * A WebChromeHooker can be attached, and it is kept in an open mutable property.
 */
package com.g7e6.g7jsbridgelib.webview.core

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView

abstract class WebViewCompat<T> {
    @Suppress("ObjectPropertyName")
    companion object {

        const val SYSTEM_WEB_VIEW = 1

        fun createWebView(cxt: Context): WebViewCompat<WebView> {
            return DefaultWebView(cxt) as WebViewCompat<WebView>
        }
    }

    open var mWebChromeHooker: WebChromeHooker? = null
    fun setWebChromeHooker(hooker: WebChromeHooker) {
        this.mWebChromeHooker = hooker
    }


    /**
     * Returns the ViewGroup to place in layouts. getImplWebView returns the engine object of type
     * T itself.
     */
    abstract fun getWrappedWebView(): ViewGroup

    abstract fun getContext(): Context

    abstract fun getImplWebView(): T

    abstract fun getWebStyle(): Int

    abstract fun loadUrl(url: String)

    abstract fun loadUrl(url: String, headers: Map<String, String>?)

    abstract fun addJavaScripInterface(name: String, handler: Any)
    abstract fun removeJavascriptInterface(name: String)

    /**
     * valueCallback may be null when the script's result is not needed.
     */
    abstract fun evaluateJavascript(script: String, valueCallback: WebViewValueCallback<String>?)

    abstract fun canGoForward(): Boolean

    abstract fun canGoBack(): Boolean

    abstract fun goBack()

    abstract fun onResume()

    abstract fun onPause()

    abstract fun resumeTimers()
    abstract fun pauseTimers()

    abstract fun destroy()

    abstract fun reload()

    abstract fun getSrcUrl(): String?

    abstract fun console(message: String)
}
