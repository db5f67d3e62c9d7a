/*
 * Receives page-title updates for a WebViewCompat. The default body ignores them.
 */
package com.g7e6.g7jsbridgelib.webview.core

interface WebChromeHooker {
    @Suppress("unused")
    fun onReceivedTitle(webView: WebViewCompat<*>, title: String) {}
}
