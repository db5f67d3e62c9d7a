/*
 * Wraps a BaseWebView inside an inflated layout that also holds a network-error view, and exposes
 * it through the WebViewCompat API. Construction forces both lazy fields: the binding is inflated,
 * then the web view is added to it and given its own page and chrome clients. A load shows the web
 * view and hides the error view, while a load error does the reverse and offers a retry that
 * restores them. JavaScript object names are tracked in a list so destroy can unregister each one
 * before detaching and destroying the web view.
 */
package com.g7e6.g7jsbridgelib.webview.core

import android.content.Context
import android.net.http.SslError
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.g7e6.g7jsbridgelib.G7JsBridgeHelper
import com.g7e6.g7jsbridgelib.databinding.LayoutBaseWebviewBinding
import com.g7e6.g7jsbridgelib.helper.G7JbLogUtils
import com.g7e6.g7jsbridgelib.webview.view.WebViewLoadStatus

class DefaultWebView(
    val mContext: Context
) : WebViewCompat<WebView>() {

    companion object {
        private const val TAG = "DefaultWebView"
        /**
         * Read once when the companion is initialised, so a later change to mDebug does not switch
         * the page-finished script injection on or off.
         */
        private val DEBUG = G7JsBridgeHelper.mDebug

        // 远程调用console.log
        private const val REMOTE_METHOD_CONSOLE = "javascript:console.log('%1\$s')"
    }

    private val mWebView by lazy {
        BaseWebView(mContext)
    }

    /**
     * Names currently registered with the web view; add keeps each name at most once, and destroy
     * drains the list.
     */
    private val mJsObjectNames = mutableListOf<String>()

    val mBinding by lazy {
        LayoutBaseWebviewBinding.inflate(LayoutInflater.from(mContext))
    }

    init {
        mBinding.webView.addView(mWebView as View, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        mWebView.webViewClient = InnerWebViewClient()
        // Title updates go to mWebChromeHooker with this wrapper rather than the raw WebView, and
        // are dropped when no hooker is set.
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                mWebChromeHooker?.onReceivedTitle(this@DefaultWebView, title)
            }
        }

        // Being focusable in touch mode lets page input fields take focus when tapped.
        mWebView.isFocusable = true
        mWebView.isFocusableInTouchMode = true
    }

    private fun loadUrlImpl(url: String, headers: Map<String, String>?) {
        // Clears any error state left by onReceivedError before a new load starts.
        mBinding.apply {
            webView.visibility = View.VISIBLE
            mBinding.netError.visibility = View.GONE
        }
        // A null map loads without headers; a non-null map, even an empty one, goes to the header
        // overload.
        headers?.also {
            mWebView.loadUrl(url, headers)
        } ?: run {
            mWebView.loadUrl(url)
        }
    }

    override fun loadUrl(url: String) {
        loadUrl(url, null)
    }

    override fun loadUrl(url: String, headers: Map<String, String>?) {
        if (TextUtils.isEmpty(url)) {
            return
        }

        loadUrlImpl(url, headers)
    }

    override fun reload() {
        mWebView.reload()
    }

    override fun getSrcUrl(): String? {
        return mWebView.url
    }

    override fun canGoBack(): Boolean {
        return mWebView.canGoBack()
    }

    override fun goBack() {
        mWebView.goBack()
    }

    override fun canGoForward(): Boolean {
        return mWebView.canGoForward()
    }

    override fun getWrappedWebView(): ViewGroup {
        return mBinding.root as ViewGroup
    }

    override fun getImplWebView(): WebView {
        return mWebView
    }

    override fun getContext(): Context {
        return mWebView.context
    }

    override fun removeJavascriptInterface(javascriptObjectName: String) {
        if (!TextUtils.isEmpty(javascriptObjectName)) {
            mWebView.removeJavascriptInterface(javascriptObjectName)
        }
        // The name is dropped from the list even when it is empty, though only a non-empty name is
        // passed to the web view.
        mJsObjectNames.remove(javascriptObjectName)
    }

    override fun addJavaScripInterface(javascriptObjectName: String, javaInterfaceObject: Any) {
        if (TextUtils.isEmpty(javascriptObjectName)) {
            return
        }

        // Clearing any earlier registration first means re-adding a name replaces its object
        // instead of leaving a duplicate list entry.
        removeJavascriptInterface(javascriptObjectName)
        mJsObjectNames.add(javascriptObjectName)

        mWebView.addJavascriptHandler(javaInterfaceObject, javascriptObjectName)
    }

    override fun evaluateJavascript(script: String, valueCallback: WebViewValueCallback<String>?) {
        // With a null callback the script still runs and its result is discarded.
        mWebView.evaluateJavascript(script) {
            valueCallback?.onReceiveValue(it)
        }
    }

    override fun destroy() {
        // Each pass takes one name off the list, so the loop ends; the list removal inside
        // removeJavascriptInterface then finds nothing to delete.
        while (mJsObjectNames.isNotEmpty()) {
            val js = mJsObjectNames.removeAt(0)
            removeJavascriptInterface(js)
        }

        // The view is detached from its container before destroy, so the layout no longer holds a
        // destroyed web view.
        val parent = mWebView.parent as ViewGroup
        parent.removeView(mWebView)
        mWebView.removeAllViews()
        mWebView.destroy()
    }

    override fun onPause() {
        mWebView.onPause()
    }

    override fun pauseTimers() {
        mWebView.pauseTimers()
    }

    override fun onResume() {
        mWebView.onResume()
    }

    override fun resumeTimers() {
        mWebView.resumeTimers()
    }

    override fun console(message: String) {
        // Single quotes become double quotes so the text cannot close the quoted JavaScript
        // string; for the message a'b the page logs DefaultWebView,a"b.
        mWebView.loadUrl(
            String.format(
                REMOTE_METHOD_CONSOLE,
                "$TAG,${message.replace("'", "\"")}"
            )
        )
    }

    override fun getWebStyle(): Int {
        return 1
    }

    private inner class InnerWebViewClient : WebViewClient() {
        /**
         * The web view is hidden and the error view shows the description and code, for example
         * offline(-2); its retry action reloads and swaps the views back.
         */
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)

            mBinding.apply {
                webView.visibility = View.GONE
                netError.visibility = View.VISIBLE
                netError.setViewType(
                    WebViewLoadStatus.TYPE_EMPTY_SERVER_ERROR,
                    null,
                    "$description($errorCode)"
                ) {
                    reload()
                    mBinding.apply {
                        webView.visibility = View.VISIBLE
                        netError.visibility = View.GONE
                    }
                }
            }
        }

        // SSL证书错误时取消加载
        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            handler?.cancel()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Only when DEBUG is set, this injects a script element once per page, guarded by the
            // id vc_js, and creates a console object when the script loads; failures are only
            // logged.
            if (DEBUG) {
                view?.apply {
                    try {
                        this.loadUrl(
                            "javascript:" +
                                    "if (!document.getElementById('vc_js')) {\n" +
                                    "    var s = document.createElement('script');\n" +
                                    "    s.id = 'vc_js';\n" +
                                    "    s.setAttribute( 'src', 'https://resources.cdn.example/webapp/common/lib/gc/VConsole.js' );\n" +
                                    "    document.body.appendChild(s);\n" +
                                    "    s.onload = function(){ var vConsole = new VConsole();};" +
                                    "}"
                        )
                    } catch (e: Exception) {
                        G7JbLogUtils.e(TAG, e)
                    }
                }
            }
        }
    }

}
