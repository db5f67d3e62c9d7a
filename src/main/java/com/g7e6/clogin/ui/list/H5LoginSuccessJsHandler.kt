/*
 * Receives the web page's loginSuccess call and turns the entries of its "token" array into Intent
 * extras. It then returns them to whoever started the host activity by setting RESULT_OK and
 * finishing it. Each entry is an object with "key" and "value": the key picks the variable the
 * value lands in, and unknown keys are ignored.
 */
package com.g7e6.clogin.ui.list

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.g7e6.clogin.G7CLoginLauncher
import com.g7e6.g7jsbridgelib.webview.core.IJsHandler
import com.g7e6.g7jsbridgelib.webview.core.JsInterface
import com.g7e6.g7jsbridgelib.webview.core.JsParamEntity
import com.g7e6.g7jsbridgelib.webview.page.BaseG7WebViewActivity

import org.json.JSONObject

class H5LoginSuccessJsHandler(override val mHostAct: FragmentActivity) : IJsHandler {

    @JsInterface("loginSuccess")
    fun loginSuccess(entity: JsParamEntity) {
        // The page gets its reply before any parsing, so it is told success even when no entry
        // parses.
        entity.invokeSuccessResponse()

        var ucToken: String? = null
        var tinfo: String? = null
        var tokenType: String? = null
        var token: String? = null
        var uid: String? = null
        var phone: String? = null

        val mJSONArray = entity.getJSONArray("token")
        for (i in 0 until mJSONArray.length()) {
            try {
                // Each entry has its own try, so a malformed entry is only logged and the loop
                // goes on. A repeated key overwrites the earlier value.
                val mJSONObject = mJSONArray.getJSONObject(i)
                val key = mJSONObject.getString("key")
                when {
                    key == "UC_TOKEN" -> ucToken = mJSONObject.getString("value")
                    // This key comes from the configured base domain. Its value is itself a JSON
                    // string, which is reparsed and stored re-serialized. t_type is read with
                    // optString, so a missing field does not throw.
                    key == G7CLoginLauncher.mBaseDomain.obtainUcEnv() -> {
                        val ucEnvJson = JSONObject(mJSONObject.getString("value"))
                        tinfo = ucEnvJson.toString()
                        tokenType = ucEnvJson.optString("t_type")
                    }
                    key == "phone" -> phone = mJSONObject.getString("value")
                    key == "uid" -> uid = mJSONObject.getString("value")
                    key == "token" -> token = mJSONObject.getString("value")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val mContentIntent = Intent()
        // ucToken is put even when null, while each other extra is added only when its key was
        // found.
        mContentIntent.putExtra("ucToken", ucToken)
        tinfo?.let { mContentIntent.putExtra("PARAM_TINFO", it) }
        tokenType?.let { mContentIntent.putExtra("tokenType", it) }
        token?.let { mContentIntent.putExtra("PARAM_TOKEN", it) }
        uid?.let { mContentIntent.putExtra("PARAM_UID", it) }
        phone?.let { mContentIntent.putExtra("PARAM_PHONE", it) }

        (mHostAct as? BaseG7WebViewActivity)?.obtainLoginType()?.let {
            mContentIntent.putExtra("PARAM_LOGIN_TYPE", it)
        }

        mHostAct.setResult(Activity.RESULT_OK, mContentIntent)
        mHostAct.finish()
    }
}
