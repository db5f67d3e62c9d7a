package com.g7e6.clogin.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.g7e6.clogin.ext.addG7e6TextChange

/**
 * 登录页的界面帮助方法
 */
object G7ViewHelper {

    /**
     * 在 url 后追加查询参数，已有的参数保留
     */
    fun addQueryParams(url: String, params: Map<String, String>): String {
        val builder = Uri.parse(url).buildUpon()
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }

    /**
     * 输入框有内容且有焦点时显示清除按钮；点击清除按钮清空输入框并保持焦点，然后调用 onClear
     */
    fun setupEditTextVisibilityListener(
        activity: Activity,
        editText: EditText,
        clearView: View,
        onClear: (() -> Unit)? = null
    ) {
        fun refresh() {
            clearView.visibility =
                if (editText.hasFocus() && !editText.text.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
        }
        refresh()
        editText.addG7e6TextChange { _, _, _, _ -> refresh() }
        editText.setOnFocusChangeListener { _, _ -> refresh() }
        clearView.setOnClickListener {
            if (activity.isFinishing) return@setOnClickListener
            editText.setText("")
            editText.requestFocus()
            onClear?.invoke()
        }
    }

    /**
     * 屏幕密度
     */
    fun getDensity(context: Context): Float = context.resources.displayMetrics.density
}
