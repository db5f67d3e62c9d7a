package cmt.bratavik.com.lite.util

import android.view.View

/**
 * View 点击扩展：点击时执行 method，返回 view 本身。
 * Java 调用形式：ViewExtensionsKt.setOnClickAction(view, method)。
 */
fun View.setOnClickAction(method: () -> Unit): View {
    // The clicked view reaches the helper but is not passed to method. Returning the receiver
    // allows chaining.
    setOnClickListener { invokeClickAction(method, it) }
    return this
}

private fun invokeClickAction(method: () -> Unit, view: View) {
    method()
}
