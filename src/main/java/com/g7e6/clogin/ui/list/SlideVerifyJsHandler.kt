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
        // A failed check only shows a toast. The uuid is still returned with RESULT_OK.
        if (!success) {
            G7ToastUtils.showInfo("验证失败！")
        }
        val uuid = entity.getStringParams("uuid")
        // Reply to the page before finishing the host activity.
        entity.invokeSuccessResponse()
        val intent = Intent()
        intent.putExtra("uuid", uuid)
        mHostAct.setResult(Activity.RESULT_OK, intent)
        mHostAct.finish()
    }
}
