package com.g7e6.clogin.ext

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/**
 * 防止连续点击的间隔，毫秒
 */
private const val CLICK_INTERVAL = 500L

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

/**
 * 点击监听：距上次有效点击不足 [CLICK_INTERVAL] 毫秒的点击被忽略，避免重复触发
 */
fun View.setG7e6Listener(block: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= CLICK_INTERVAL) {
            lastClickTime = now
            block(it)
        }
    }
}

/**
 * 文本变化监听，参数同 [TextWatcher.onTextChanged]
 */
fun TextView.addG7e6TextChange(onTextChanged: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChanged(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    })
}
