/*
 * Flags a click as rapid when it comes within 500 ms of the previous call. The single shared
 * timestamp updates on every call, rapid or not.
 */
package cmt.bratavik.com.lite.util

/**
 * 防抖思路：两次点击间隔不超过 500ms 时视为快速点击。
 * Java 调用形式：ClickDebounce.isRapidClick()
 */
class ClickDebounce {
    companion object {
        private var lastClickTime = 0L

        @JvmStatic
        fun isRapidClick(): Boolean {
            return checkRapidClick()
        }

        private fun checkRapidClick(): Boolean {
            val now = System.currentTimeMillis()
            val rapid = now - lastClickTime <= 500
            lastClickTime = now
            return rapid
        }
    }
}
