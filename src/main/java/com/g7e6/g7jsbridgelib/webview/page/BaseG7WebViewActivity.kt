/*
 * Shows one web page in a full-screen activity with a back button and a title bar, and connects
 * the page's JavaScript calls to native handlers. startH5Act puts the extra handler classes in a
 * static slot and writes the title, URL, token, fixed-title flag and login type into the Intent.
 * onCreate takes that static list and clears it, builds the handlers by reflection, registers them
 * with a JsMediator, and exposes the mediator to the page as "callNative" before it loads the URL.
 * Lifecycle, activity-result and permission callbacks are forwarded to the UI handlers the
 * mediator reports. The JavaScript interface is removed in onPause and added again in onResume.
 */
package com.g7e6.g7jsbridgelib.webview.page

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.g7e6.g7jsbridgelib.G7JsBridgeHelper
import com.g7e6.g7jsbridgelib.databinding.BaseWebpageActivityBinding
import com.g7e6.g7jsbridgelib.webview.G7JsBCookieManager
import com.g7e6.g7jsbridgelib.webview.JsPermissionChecker
import com.g7e6.g7jsbridgelib.webview.core.CommonUIJsHandler
import com.g7e6.g7jsbridgelib.webview.core.IJsHandler
import com.g7e6.g7jsbridgelib.webview.core.JsMediator
import com.g7e6.g7jsbridgelib.webview.core.UIJsHandler
import com.g7e6.g7jsbridgelib.webview.core.WebChromeHooker
import com.g7e6.g7jsbridgelib.webview.core.WebViewCompat

class BaseG7WebViewActivity : FragmentActivity() {
    private val mBinding by lazy { BaseWebpageActivityBinding.inflate(layoutInflater) }
    internal val mWebViewCompat by lazy {
        WebViewCompat.createWebView(this@BaseG7WebViewActivity)
    }
    /**
     * Gives the mediator the current page URL and lets it run script through the web view; getUrl
     * returns an empty string while the web view has no source URL.
     */
    private val mJsMediator by lazy {
        object : JsMediator(JsPermissionChecker.getInstance()) {

            override fun getUrl(): String {
                return mWebViewCompat.getSrcUrl() ?: ""
            }

            override fun loadUrl(javaScript: String) {
                mWebViewCompat.loadUrl(javaScript)
            }

        }
    }
    // 允许集成者传进来的
    private var mJsHandlerList: List<Class<out IJsHandler>>? = null
    private var mTitle: String = ""

    /**
     * Each class needs a public constructor that takes a FragmentActivity, or getConstructor
     * throws and onCreate fails. Globally registered classes come first, then the ones for this
     * launch. The list is lazy, so mJsHandlerList must be set before the first read in onCreate.
     */
    private val mCustomJsHandlers by lazy {
        val resultList = arrayListOf<IJsHandler>()
        for (jsHandlerClass in G7JsBridgeHelper.obtainCustomJsHandlers()) {
            val jsHandler: IJsHandler =
                jsHandlerClass.getConstructor(FragmentActivity::class.java).newInstance(this)
            resultList.add(jsHandler)

        }
        // 允许集成者传进来的
        mJsHandlerList?.forEach {
            val jsHandler: IJsHandler =
                it.getConstructor(FragmentActivity::class.java).newInstance(this)
            resultList.add(jsHandler)

        }

        resultList
    }

    /**
     * Built from the mediator's registered pairs and then frozen by lazy, so the first read must
     * come after every addJavaInterface call; a read before that would leave out later handlers.
     */
    private val mAllUIJsHandlers by lazy {
        arrayListOf<UIJsHandler>().apply {
            mJsMediator.obtainJsHandlerPairs().forEach {
                // 每个 pair 的 first 是 JsHandler 实例，同一实例只收集一次
                val jsHandler = it.first
                if (jsHandler is UIJsHandler && !contains(jsHandler)) {
                    add(jsHandler)
                }
            }
        }
    }

    private val mFixedTitle by lazy { intent.getBooleanExtra(PARAM_FIXED_TITLE, false) }
    private val mSrcUrl by lazy { intent.getStringExtra(PARAM_URL) }
    private val mUcToken by lazy { intent.getStringExtra(PARAM_UC_TOKEN) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // White status bar with dark icons; the light-status-bar flag only has an effect from API
        // 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = getWindow()
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        CookieManager.getInstance().let {
            it.setAcceptCookie(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Third-party cookies are enabled on the underlying platform WebView, which this
                // cast requires.
                it.setAcceptThirdPartyCookies(mWebViewCompat.getImplWebView() as WebView, true)
            }
        }

        // The token cookie is synced only when both the token and the URL are present, and it runs
        // before the page load at the end of onCreate.
        mUcToken?.let { token ->
            mSrcUrl?.let { srcUrl -> G7JsBCookieManager.syncUcWebViewToken(this, srcUrl, token) }
        }

        mBinding.webContent.addView(
            mWebViewCompat.getWrappedWebView() as View,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        setContentView(mBinding.root)
        mBinding.titleIvBack.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        // When the title extra is missing, the label keeps its layout text and mTitle becomes "".
        mTitle = intent.getStringExtra(PARAM_TITLE)?.also {
            mBinding.titleMiddle.text = it
        } ?: ""

        // Takes the pending list and clears the static slot, so a later launch without handlers
        // does not inherit these.
        sJsHandlerList?.let {
            mJsHandlerList = it
            sJsHandlerList = null
        }

        // The common UI handler is registered before the custom ones.
        mJsMediator.addJavaInterface(CommonUIJsHandler(this))
        mCustomJsHandlers.forEach { jsHandler ->
            mJsMediator.addJavaInterface(jsHandler)
        }
        mWebViewCompat.addJavaScripInterface(remoteJsObject, mJsMediator)

        mAllUIJsHandlers.forEach {
            it.onCreate(this@BaseG7WebViewActivity)
        }
        mWebViewCompat.setWebChromeHooker(object : WebChromeHooker {
            override fun onReceivedTitle(webView: WebViewCompat<*>, title: String) {
                super.onReceivedTitle(webView, title)
                // With a fixed title, page titles never replace the one passed in.
                if (!mFixedTitle) {
                    mBinding.titleMiddle.text = title
                }
            }
        })
        mSrcUrl?.let {
            mWebViewCompat.loadUrl(it)
        }
    }

    /**
     * 获取登录类型
     */
    fun obtainLoginType(): Int? {

        // -1 marks an absent extra. A launch with loginType = 2 returns 2, and one without
        // loginType returns null. A caller that passes -1 also gets null.
        val loginType = intent.getIntExtra(PARAM_LOGIN_TYPE, -1)
        if (loginType != -1) {
            return loginType
        }

        return null

    }


    override fun onResume() {
        super.onResume()

        // Adds again the interface that onPause removed, so the page can call native code after it
        // returns to the foreground.
        mWebViewCompat.addJavaScripInterface(remoteJsObject, mJsMediator)
        mAllUIJsHandlers.forEach {
            it.onResume(this)
        }
    }

    override fun onPause() {
        super.onPause()
        mWebViewCompat.removeJavascriptInterface(remoteJsObject)
        mAllUIJsHandlers.forEach {
            it.onPause(this)
        }
    }

    override fun onStart() {
        super.onStart()
        mAllUIJsHandlers.forEach {
            it.onStart(this)
        }
    }

    override fun onStop() {
        super.onStop()
        mAllUIJsHandlers.forEach {
            it.onStop(this)
        }
    }

    /**
     * Handlers get onDestroy while the web view is still alive, and the web view is destroyed
     * after them.
     */
    override fun onDestroy() {
        super.onDestroy()

        mAllUIJsHandlers.forEach {
            it.onDestroy(this)
        }
        mWebViewCompat.destroy()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mAllUIJsHandlers.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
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


    override fun onBackPressed() {
        // Back first moves through the page history, and only closes the activity with
        // RESULT_CANCELED when there is no history left.
        if (mWebViewCompat.canGoBack()) {
            mWebViewCompat.goBack()
        } else {
            setResult(Activity.RESULT_CANCELED)
            super.onBackPressed()
        }
    }

    // 静态方法
    companion object Helper {

        const val PARAM_URL = "g7_base_url"
        const val PARAM_TITLE = "g7_base_title"
        const val PARAM_UC_TOKEN = "ucToken"
        // 是否固定标题，是就不改变标题；否（默认值）就根据h5 页面改变
        const val PARAM_FIXED_TITLE = "PARAM_FIXED_TITLE"

        const val PARAM_LOGIN_TYPE = "PARAM_LOGIN_TYPE"

        /**
         * The name under which the page reaches the mediator from JavaScript.
         */
        const val remoteJsObject = "callNative"

        // 临时变量，用于传入集成者自定义的 JSHandler
        var sJsHandlerList: List<Class<out IJsHandler>>? = null

        /**
         * 打开 H5 页面
         *
         * @param jsHandlerList 额外的JS交互实现类class
         */
        fun startH5Act(
            title: String,
            url: String,
            act: Activity,
            jsHandlerList: List<Class<out IJsHandler>>? = null,
            requestCode: Int? = null,
            ucToken: String? = null,
            fixedTitle: Boolean = false,
            loginType: Int? = null
        ) {
            // Assigned even when null, which clears any list left by an earlier call.
            sJsHandlerList = jsHandlerList
            Intent(act, BaseG7WebViewActivity::class.java).let {
                if (loginType != null) {
                    it.putExtra(PARAM_LOGIN_TYPE, loginType)
                }
                it.putExtra(PARAM_TITLE, title)
                it.putExtra(PARAM_URL, url)
                ucToken?.let { t ->
                    it.putExtra(PARAM_UC_TOKEN, t)
                }
                it.putExtra(PARAM_FIXED_TITLE, fixedTitle)
                // startActivityForResult returns Unit, which is not null, so the elvis branch runs
                // only when requestCode is null.
                requestCode?.let { r ->
                    act.startActivityForResult(it, r)
                } ?: act.startActivity(it)
            }
        }
    }
}
