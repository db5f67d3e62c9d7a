/*
 * Answers the captcha page's verifyResult call by finishing the host activity with the page's
 * uuid. The result is RESULT_OK when captchaResult is true. NormalLoginFragment reads that uuid to
 * retry its login.
 */
package com.g7e6.clogin.ui.list

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.g7e6.clogin.utils.G7ToastUtils
import com.g7e6.g7jsbridgelib.webview.core.IJsHandler
import com.g7e6.g7jsbridgelib.webview.core.JsInterface
import com.g7e6.g7jsbridgelib.webview.core.JsParamEntity

class SlideVerifyJsHandler(override val mHostAct: FragmentActivity) : IJsHandler {

    /**
     * 验证结果
     */
    @JsInterface("verifyResult")
    fun verifyResult(entity: JsParamEntity) {
        val success = entity.getBoolParams("captchaResult")
        // A failed check shows a toast and finishes with RESULT_CANCELED.
        if (!success) {
            G7ToastUtils.showInfo("验证失败！")
        }
        val uuid = entity.getStringParams("uuid")
        entity.invokeSuccessResponse()
        val intent = Intent()
        // The uuid is attached even when the check failed.
        intent.putExtra("uuid", uuid)
        mHostAct.setResult(if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED, intent)
        mHostAct.finish()
    }
}
