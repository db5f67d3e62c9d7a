/*
 * Declares the host actions a bridge handler can call: logging, a toast, an alert with an optional
 * click callback, and showing or hiding a loading animation.
 */
package com.g7e6.g7jsbridgelib.webview.core

import android.app.Activity

interface ICommonJsHandler {
    fun log(content: String?)

    fun showToast(mAct: Activity, content: String?)

    fun alert(
        mAct: Activity, title: String?, content: String?, buttonText: String?,
        clickCb: (() -> Unit)?
    )

    /**
     * 显示加载动画
     */
    fun showLoading(mAct: Activity)

    /**
     * 隐藏加载动画
     */
    fun hideLoading(mAct: Activity)
}
