package com.g7e6.clogin.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘
 */
object SoftKeyboardUtils {

    /**
     * 关闭 context 所在 Activity 的软键盘
     */
    fun closeSoftKeyboardInActivity(context: Context) {
        var ctx: Context? = context
        while (ctx is ContextWrapper && ctx !is Activity) {
            ctx = ctx.baseContext
        }
        val activity = ctx as? Activity ?: return
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
