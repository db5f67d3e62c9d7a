/*
 * Serves common UI bridge calls from page scripts (loading indicator, toast, log, closing the
 * page, alert), forwarding most of them with the host activity to the optional handler set on
 * G7JsBridgeHelper. Each method answers the call through its JsParamEntity; when no handler is set
 * the UI action is skipped but success is still reported.
 */
package com.g7e6.g7jsbridgelib.webview.core

import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.g7e6.g7jsbridgelib.G7JsBridgeHelper

class CommonUIJsHandler(override val mHostAct: FragmentActivity) : UIJsHandler() {

    @JsInterface("showLoading")
    fun showLoading(entity: JsParamEntity) {
        G7JsBridgeHelper.mICommonJsHandler?.showLoading(mHostAct)
        entity.invokeSuccessResponse()
    }

    @JsInterface("hideLoading")
    fun hideLoading(entity: JsParamEntity) {
        G7JsBridgeHelper.mICommonJsHandler?.hideLoading(mHostAct)
        entity.invokeSuccessResponse()
    }

    @JsInterface("showToast")
    fun showToast(entity: JsParamEntity) {
        G7JsBridgeHelper.mICommonJsHandler?.showToast(mHostAct, entity.getStringParams("content"))
        entity.invokeSuccessResponse()
    }

    @JsInterface("log")
    fun log(entity: JsParamEntity) {
        val content = entity.getStringParams("content")
        if (TextUtils.isEmpty(content)) {
            entity.invokeErrorResponse()
            return
        }
        G7JsBridgeHelper.mICommonJsHandler?.log(content)
        entity.invokeSuccessResponse()
    }

    @JsInterface("closePage")
    fun closePage(entity: JsParamEntity) {
        mHostAct.finish()
        entity.invokeSuccessResponse()
    }

    @JsInterface("alert")
    fun alert(entity: JsParamEntity) {
        val content = entity.getStringParams("content")
        if (TextUtils.isEmpty(content)) {
            // Missing content gets error code -10002, unlike log, which sends the default error.
            entity.invokeErrorResponse(-10002)
            return
        }
        val callback = entity.getStringParams("callback")
        val buttonText = entity.getStringParams("buttonText")
        val title = entity.getStringParams("title")
        G7JsBridgeHelper.mICommonJsHandler?.alert(mHostAct, title, content, buttonText) {
            // The page's callback runs only when the handler invokes this lambda, which may be
            // later; the success response below is sent immediately.
            if (!TextUtils.isEmpty(callback)) entity.invokeWebJavascript(callback)
        }
        entity.invokeSuccessResponse()
    }

}
