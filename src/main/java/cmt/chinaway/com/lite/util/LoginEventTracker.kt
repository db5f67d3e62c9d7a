package cmt.chinaway.com.lite.util

import cmt.bratavik.com.lite.utils.LogUtils

/**
 * Records the buttons tapped on the one-click login page in the log: the button (1 verify,
 * 2 WeChat) and whether the page had no agreement checkbox.
 */
class LoginEventTracker {

    fun recordState(type: Int, withoutCheckbox: Boolean) {
        LogUtils.i(TAG, "one-click login tap: type=$type, withoutCheckbox=$withoutCheckbox")
    }

    companion object {
        private const val TAG = "LoginEventTracker"

        @JvmField
        val instance = LoginEventTracker()
    }
}
