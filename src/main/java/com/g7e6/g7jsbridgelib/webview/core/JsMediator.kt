/*
 * Connects a WebView page to native handler objects in both directions. The page calls execNative
 * with a JSON string, which is parsed into a JsParamEntity, stamped with trace data and posted to
 * a main-looper Handler. That Handler answers checkApi itself, refuses methods the permission
 * checker rejects for the current URL, and otherwise invokes by reflection the handler method
 * registered in mMethodMap under that name. Native code calls the page by filling a javascript:
 * template and posting it through the same Handler, so subclasses' loadUrl runs on the main
 * thread. Handlers must be registered with addJavaInterface before their calls arrive, or those
 * calls get error -10001.
 */
package com.g7e6.g7jsbridgelib.webview.core

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.core.util.Pair
import com.g7e6.g7jsbridgelib.G7JsBridgeHelper
import com.g7e6.g7jsbridgelib.helper.G7JbLogUtils
import com.g7e6.g7jsbridgelib.log.JsBridgeTraceUtil
import com.g7e6.g7jsbridgelib.webview.JsPermissionChecker
import java.lang.reflect.Method
import org.json.JSONObject

/**
 * 通过 JsParamEntity 传给 native
 * 通过 WEB_METHOD_WITH_PARAMS 调用 web
 */
abstract class JsMediator(val mPermissionChecker: JsPermissionChecker) {
    companion object {
        protected const val TAG = "JsMediator"
        protected const val DEBUG = false
        /**
         * These two codes select the two branches of mUIHandler's when block.
         */
        private const val MSG_TO_NATIVE = 1
        private const val MSG_TO_WEB = 10
        private const val MSG_CHECK_API = 2

        /**
         * %1$s is the JavaScript function name and %2$s its argument; for function cb and params
         * {"a":1}, WITH_PARAMS gives javascript:cb('{"a":1}'), passing a string, while
         * WITH_OBJ_PARAMS gives javascript:cb({"a":1}), passing an object.
         */
        const val WEB_METHOD_WITH_PARAMS = "javascript:%1\$s('%2\$s')"
        const val WEB_METHOD_WITHOUT_PARAMS = "javascript:%1\$s()"
        const val WEB_METHOD_CONSOLE = "javascript:console.log('%1\$s')"
        const val WEB_METHOD_WITH_OBJ_PARAMS = "javascript:%1\$s(%2\$s)"

        @JvmStatic
        fun getErrorMessage(tr: Throwable): String {
            // Only one level of cause is unwrapped, so the InvocationTargetException from
            // Method.invoke reports the handler's own exception message; the "" prefix turns a
            // null message into the text "null".
            var realError = tr
            if (realError.cause != null) {
                realError = realError.cause!!
            }
            return "" + realError.message
        }
    }

    /**
     * Bound to the main looper, so both message kinds run on the UI thread whichever thread posted
     * them.
     */
    private val mUIHandler: Handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_TO_NATIVE -> {
                        val jsParamEntity = msg.obj as JsParamEntity
                        G7JbLogUtils.e(TAG, "method:" + jsParamEntity.method)
                        G7JbLogUtils.e(TAG, "data:" + jsParamEntity.getDataString())

                        // api 权限检测
                        if ("checkApi" == jsParamEntity.method) {
                            this@JsMediator.checkApi(jsParamEntity)
                            return
                        }

                        // The URL is read when the message is handled, not when execNative
                        // received the call.
                        val accept = mPermissionChecker.accept(getUrl(), jsParamEntity.method)
                        if (!accept) {
                            jsParamEntity.invokeErrorResponse(-10005)
                            return
                        }

                        val pairJsApi = mMethodMap[jsParamEntity.method]
                        if (pairJsApi == null) {
                            jsParamEntity.invokeErrorResponse(-10001, jsParamEntity.method)
                            return
                        }
                        // Set only after both checks pass, so the -10005 and -10001 responses are
                        // sent without it.
                        jsParamEntity.url = getUrl()
                        try {
                            // isAccessible lets private annotated methods run; the method must
                            // accept a single JsParamEntity, and any throw, including a signature
                            // mismatch, becomes error -10000; a null Method runs nothing and sends
                            // no response.
                            pairJsApi.second?.apply {
                                isAccessible = true
                                invoke(pairJsApi.first, jsParamEntity)
                            }
                        } catch (tr: Throwable) {
                            jsParamEntity.invokeErrorResponse(-10000,
                                "error:" + getErrorMessage(tr)
                            )
                        }
                    }
                    MSG_TO_WEB -> {
                        val javaScript = msg.obj as String
                        loadUrl(javaScript)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Returns the map's live values view rather than a snapshot.
     */
    fun obtainJsHandlerPairs(): Collection<Pair<IJsHandler, Method?>> {
        return mMethodMap.values
    }

    // <方法名,<处理对象,方法>>
    internal val mMethodMap = HashMap<String, Pair<IJsHandler, Method?>>()

    /**
     * 执行 webview.loadUrl()
     * [webView.loadUrl(url)]
     */
    protected abstract fun loadUrl(javaScript: String)

    protected abstract fun getUrl(): String

    /**
     * Single quotes become double quotes so the message cannot end the quoted literal in
     * WEB_METHOD_CONSOLE.
     */
    fun log(message: String) {
        var msg = "JsMediator:$message"
        msg = msg.replace("'", "\"")
        val jsMsg = String.format(WEB_METHOD_CONSOLE, msg)
        executeJavaScript(jsMsg)
        G7JbLogUtils.i(TAG, msg)
    }

    /**
     * Only methods declared on the object's own class are scanned, not inherited ones; a repeated
     * name replaces the earlier entry, even one from another handler.
     */
    fun addJavaInterface(jsHandlerObj: IJsHandler) {
        // 加载所有方法
        for (method in jsHandlerObj.javaClass.declaredMethods) {
            val jsInterface = method.getAnnotation(JsInterface::class.java)
            if (jsInterface != null && !TextUtils.isEmpty(jsInterface.value)) {
                mMethodMap[jsInterface.value] = Pair(jsHandlerObj, method)
            }
        }
    }

    /**
     * Keys are collected first because removing from the HashMap while iterating it would throw
     * ConcurrentModificationException; matching is by identity.
     */
    fun removeJavaInterface(jsHandlerObj: Any) {
        val keyToRemove = arrayListOf<String>()
        for ((key, value) in mMethodMap) {
            if (jsHandlerObj === value.first) {
                keyToRemove.add(key)
            }
        }

        while (keyToRemove.isNotEmpty()) {
            mMethodMap.remove(keyToRemove.removeAt(0))
        }
    }

    /**
     * web 会通过这个方法执行 native 方法
     * js 调用 native，把 JsParamEntity 传给 native
     */
    @JavascriptInterface
    fun execNative(json: String): String {
        // Runs on WebView's JavaScript bridge thread and always returns "" at once; results reach
        // the page later through the entity's response methods.
        G7JbLogUtils.i(TAG, "\nexecNative：$json")
        try {
            val jsParamEntity: JsParamEntity = JsParamEntity.create(json, this)

            // 记录调用开始时间和traceId
            try {
                // Trace failures are swallowed so logging can never block the call.
                jsParamEntity.traceId = JsBridgeTraceUtil.generateTraceId()
                jsParamEntity.callStartTime = System.currentTimeMillis()
                // 通知 logger
                G7JsBridgeHelper.logger?.onCallNative(
                    jsParamEntity.traceId,
                    jsParamEntity.method ?: "",
                    json,
                    this@JsMediator.getUrl()
                )
            } catch (tr: Throwable) {

            }

            //放到主线程处理
            val msg = mUIHandler.obtainMessage(MSG_TO_NATIVE)
            msg.obj = jsParamEntity
            msg.sendToTarget()
        } catch (th: Throwable) {
            // Parse or posting failures go to the page console and the native log; no response is
            // sent.
            log("execNative:$json - " + Log.getStackTraceString(th))
        }
        return ""
    }

    fun invokeWebJavascript(method: String?, params: String?) {
        val js = String.format(WEB_METHOD_WITH_PARAMS, method, params)
        executeJavaScript(js)
    }

    fun invokeWebJavascriptObj(method: String?, params: String?) {
        val js = String.format(WEB_METHOD_WITH_OBJ_PARAMS, method, params)
        executeJavaScript(js)
    }

    fun invokeWebJavascript(method: String?) {
        val js = String.format(WEB_METHOD_WITHOUT_PARAMS, method)
        executeJavaScript(js)
    }

    /**
     * Posting even from the main thread keeps scripts in FIFO order behind pending messages.
     */
    fun executeJavaScript(javaScript: String) {
        G7JbLogUtils.e(TAG, "executeJavaScript:$javaScript")
        val msg = mUIHandler.obtainMessage(MSG_TO_WEB)
        msg.obj = javaScript
        msg.sendToTarget()
    }

    fun checkApi(jsParamEntity: JsParamEntity) {
        try {
            // A null dataObj or missing apiList is caught and reported as -10002. Unregistered
            // names are left out: apiList ["a","b"] with only "a" registered and allowed yields
            // {"a":true}.
            val dataObj = jsParamEntity.dataObj!!
            val apiList = dataObj.getJSONArray("apiList")
            val curUrl = getUrl()
            val retObj = JSONObject()
            val apiLen = apiList.length()
            for (i in 0 until apiLen) {
                val key = apiList.getString(i)
                if (null != mMethodMap[key]) {
                    val checkRet = checkApiPermission(curUrl, key)
                    retObj.put(key, checkRet)
                }
            }
            jsParamEntity.invokeSuccessResponse(retObj)
        } catch (th: Throwable) {
            jsParamEntity.invokeErrorResponse(-10002, Log.getStackTraceString(th))
        }
    }

    private fun checkApiPermission(url: String, key: String): Boolean {
        return mPermissionChecker.accept(url, key)
    }
}
