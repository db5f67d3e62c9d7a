/*
 * Hosts a WebView page and connects its JavaScript to native handlers. A caller launches it
 * through startH5Act, which passes the handler classes through a static field and the title and
 * URL through intent extras. onCreate moves those classes into the instance, creates handlers by
 * reflection and registers them with a JsMediator that the page reaches as "callNative". It then
 * loads the URL. Lifecycle, activity-result and permission callbacks are relayed to each distinct
 * UIJsHandler the mediator holds, and the bridge is removed on pause and added again on resume.
 */
package com.g7e6.g7jsbridgelib.webview.page

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.g7e6.g7jsbridgelib.G7JsBridgeHelper
import com.g7e6.g7jsbridgelib.databinding.SlideVerifyWebpageActivityBinding
import com.g7e6.g7jsbridgelib.webview.JsPermissionChecker
import com.g7e6.g7jsbridgelib.webview.core.CommonUIJsHandler
import com.g7e6.g7jsbridgelib.webview.core.IJsHandler
import com.g7e6.g7jsbridgelib.webview.core.JsMediator
import com.g7e6.g7jsbridgelib.webview.core.UIJsHandler
import com.g7e6.g7jsbridgelib.webview.core.WebViewCompat

/**
 * WebView integration activity, which can execute JS methods.
 *
 * Lifecycle events, activity results and permission results
 * are forwarded to the registered UIJsHandlers.
 */
internal class G7SlideVerifyWebViewActivity : FragmentActivity() {
    companion object Helper {
        /**
         * Static handoff: the list lives here only from startH5Act until the next onCreate, which
         * copies it and resets it to null; a second launch before that onCreate overwrites it.
         */
        var sJsHandlerList: List<Class<out IJsHandler>>? = null
        fun startH5Act(
            title: String, url: String,
            act: FragmentActivity,
            jsHandlerList: List<Class<out IJsHandler>>? = null,
            requestCode: Int = 0,
        ) {
            sJsHandlerList = jsHandlerList
            val intent = Intent(act, G7SlideVerifyWebViewActivity::class.java)
            intent.putExtra("g7_base_title", title)
            intent.putExtra("g7_base_url", url)
            // requestCode defaults to 0, and the result is delivered to the launching activity's
            // onActivityResult.
            act.startActivityForResult(intent, requestCode)
        }
    }

    private val mBinding by lazy { SlideVerifyWebpageActivityBinding.inflate(layoutInflater) }
    private var mTitle: String = ""
    /**
     * Assigned only in onCreate from sJsHandlerList, and it must be set before mCustomJsHandlers
     * is first read, because that lazy list reads it once.
     */
    private var mJsHandlerList: List<Class<out IJsHandler>>? = null
    val mWebViewCompat: WebViewCompat<WebView> by lazy { WebViewCompat.createWebView(this) }
    private val mJsMediator by lazy {
        object : JsMediator(JsPermissionChecker.getInstance()) {
            /**
             * Returns an empty string when getSrcUrl yields null.
             */
            override fun getUrl(): String = mWebViewCompat.getSrcUrl() ?: ""
            override fun loadUrl(javaScript: String) = mWebViewCompat.loadUrl(javaScript)
        }
    }
    /**
     * Global handlers from G7JsBridgeHelper come first, then the per-launch ones. Every class
     * needs a public constructor taking a FragmentActivity, otherwise getConstructor throws and
     * onCreate fails.
     */
    private val mCustomJsHandlers: List<IJsHandler> by lazy {
        ArrayList<IJsHandler>().also {
            val classes = G7JsBridgeHelper.obtainCustomJsHandlers()
            for (clazz in classes) {
                val ins = clazz.getConstructor(FragmentActivity::class.java).newInstance(this)
                it.add(ins)
            }
            mJsHandlerList?.let { lis ->
                for (clazz in lis) {
                    val ins = clazz.getConstructor(FragmentActivity::class.java).newInstance(this)
                    it.add(ins)
                }
            }
        }
    }
    private val mAllUIJsHandlers: List<UIJsHandler> by lazy {
        ArrayList<UIJsHandler>().also {
            for (mutablePair in mJsMediator.obtainJsHandlerPairs()) {
                // The identity check keeps one entry per instance, so a handler that appears in
                // several pairs receives each lifecycle call only once.
                if (mutablePair.first is UIJsHandler && it.none { h -> h === mutablePair.first }) {
                    it.add(mutablePair.first as UIJsHandler)
                }
            }
        }
    }
    private val mSrcUrl by lazy { intent.getStringExtra("g7_base_url") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set CookieManager accept cookies
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Third-party cookie acceptance is set per WebView, and this API exists only from
                // Lollipop onward.
                setAcceptThirdPartyCookies(mWebViewCompat.getImplWebView() as WebView, true)
            }
        }
        //Put the wrapped web view into the current page.
        mBinding.webContent.addView(
            mWebViewCompat.getWrappedWebView(),
            FrameLayout.LayoutParams(-1, -1) // equals to `LayoutParams.MATCH_PARENT`
        )
        setContentView(mBinding.root)
        intent.getStringExtra("g7_base_title")?.also { mTitle = it }
        // This step must run before mCustomJsHandlers is built below, so that the list sees this
        // launch's handler classes.
        sJsHandlerList?.also {
            mJsHandlerList = it
            sJsHandlerList = null
        }
        // Init JsMediator
        mJsMediator.addJavaInterface(CommonUIJsHandler(this))
        mCustomJsHandlers.forEach { mJsMediator.addJavaInterface(it) }
        mWebViewCompat.addJavaScripInterface("callNative", mJsMediator)
        // The handler list is built only after every addJavaInterface call, because
        // mAllUIJsHandlers is lazy and reads the mediator's pairs just once.
        mAllUIJsHandlers.forEach { it.onCreate(this) }
        // Load url
        mSrcUrl?.also { mWebViewCompat.loadUrl(it) }
    }

    override fun onResume() {
        super.onResume()
        // Re-adds the bridge removed in onPause; on first launch it was already added in onCreate,
        // so this call repeats that registration.
        mWebViewCompat.addJavaScripInterface("callNative", mJsMediator)
        mAllUIJsHandlers.forEach { it.onResume(this) }
    }

    override fun onPause() {
        super.onPause()
        mWebViewCompat.removeJavascriptInterface("callNative")
        mAllUIJsHandlers.forEach { it.onPause(this) }
    }

    override fun onStart() {
        super.onStart()
        mAllUIJsHandlers.forEach { it.onStart(this) }
    }

    override fun onStop() {
        super.onStop()
        mAllUIJsHandlers.forEach { it.onStop(this) }
    }

    override fun onDestroy() {
        super.onDestroy()
        mAllUIJsHandlers.forEach { it.onDestroy(this) }
        // The WebView is destroyed only after every handler has received onDestroy.
        mWebViewCompat.destroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mAllUIJsHandlers.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mAllUIJsHandlers.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
