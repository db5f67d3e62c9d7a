package com.g7e6.clogin.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.g7e6.clogin.G7CLoginLauncher

/**
 * 登录库的提示，可在任意线程调用
 */
object G7ToastUtils {

    private val mMainHandler = Handler(Looper.getMainLooper())

    fun showInfo(msg: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(G7CLoginLauncher.mApp, msg, Toast.LENGTH_SHORT).show()
        } else {
            mMainHandler.post { Toast.makeText(G7CLoginLauncher.mApp, msg, Toast.LENGTH_SHORT).show() }
        }
    }
}
