/*
 * Gates a caller's follow-up action behind a consent dialog whose answer is remembered in
 * preferences under a caller-supplied key. Each of the three methods posts its work to the main
 * looper, reads the stored value, and then either shows a non-cancelable CustomAlertDialog or acts
 * on the stored answer without asking. The stored value differs per method: a boolean flag, an int
 * state, or a timestamp in seconds. A key written by one method therefore holds a different type
 * than the other methods read.
 */
package cmt.bratavik.com.lite.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog
import java.util.Calendar

object PermissionRequestBeforeTip {

    /**
     * 征得用户同意使用权限
     */
    fun checkPermissionAgree(cxt: Activity, title: String, content: String, key: String, next: Runnable) {
        // Posting lets callers invoke this from any thread, and the dialog and next always run on
        // the main thread, after the current main-thread task finishes.
        Handler(Looper.getMainLooper()).post {
            if (!PrefUtils.getBooleanPreferences(cxt, PrefUtils.SNAME, key, false)) {
                val check = CustomAlertDialog(cxt, false).apply {
                    setTitle(title)
                    setMessage(content)
                    setSingleText("我知道了")
                    setSingleVisible(View.VISIBLE)
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    // The flag is written before next runs, so every later call with this key
                    // skips the dialog and runs next directly.
                    setOnSingleListener { dialog, _ ->
                        PrefUtils.setBooleanPreferences(cxt, PrefUtils.SNAME, key, true)
                        dialog.dismiss()
                        next.run()
                    }
                }
                check.show()
            } else {
                next.run()
            }
        }
    }

    /**
     * 征得用户同意使用权限，1 许可权限，-1 拒绝权限
     */
    fun checkPermissionDoubleAgree(cxt: Activity, title: String, content: String, key: String, next: Runnable) {
        Handler(Looper.getMainLooper()).post {
            // 0 means never asked. A stored -1 matches neither branch, so after a refusal next
            // never runs and the dialog never reappears for this key.
            val state = PrefUtils.getIntPreferences(cxt, PrefUtils.SNAME, key, 0)
            if (state == 0) {
                val check = CustomAlertDialog(cxt, false).apply {
                    setTitle(title)
                    setMessage(content)
                    setLeftText("拒绝")
                    setRightText("确定")
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    // Refusing stores -1 and does not run next.
                    setOnLeftListener { dialog, _ ->
                        PrefUtils.setIntPreferences(cxt, PrefUtils.SNAME, key, -1)
                        dialog.dismiss()
                    }
                    setOnRightListener { dialog, _ ->
                        PrefUtils.setIntPreferences(cxt, PrefUtils.SNAME, key, 1)
                        dialog.dismiss()
                        next.run()
                    }
                }
                check.show()
            } else if (state == 1) {
                next.run()
            }
        }
    }

    /**
     * 征得用户同意使用权限，距上次询问不足一天时直接视为拒绝；
     * 超过一天时，secondaryReq 返回 true 则再次询问，否则直接同意
     */
    fun checkPermissionDoubleAgreeAtTime(
        cxt: Activity,
        content: String,
        key: String,
        confirm: Runnable,
        reject: () -> Unit = {},
        secondaryReq: (() -> Boolean)? = null
    ) {
        Handler(Looper.getMainLooper()).post {
            // Time is in whole seconds, and the default equals curTime, so a missing key reads
            // back as curTime and takes the first-ask branch.
            val curTime = Calendar.getInstance().timeInMillis / 1000
            val resTime = PrefUtils.getLongPreferences(cxt, PrefUtils.SNAME, key, curTime)
            fun showDialogTask(): CustomAlertDialog {
                // Every showing restamps the key, so the one-day window counts from when the
                // dialog was last shown, not from the answer.
                PrefUtils.setLongPreferences(cxt, PrefUtils.SNAME, key, curTime)
                val check = CustomAlertDialog(cxt, false).apply {
                    setTitle("用户授权")
                    setMessage(content)
                    setLeftText("拒绝")
                    setRightText("同意")
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    setOnLeftListener { dialog, _ ->
                        dialog.dismiss()
                        reject()
                    }
                    setOnRightListener { dialog, _ ->
                        dialog.dismiss()
                        confirm.run()
                    }
                }
                check.show()
                return check
            }
            // Equal values mean either no stored time or a stamp written in this same second.
            // Example: with a stored 1000 and now 50000, the gap is 49000 < 86400, so reject runs
            // without a dialog; with now 90000, the gap of 89000 passes on to the secondaryReq
            // check.
            if (resTime == curTime) {
                showDialogTask()
            } else if (curTime - resTime < 86400) {
                reject()
            } else if (secondaryReq?.invoke() == true) {
                showDialogTask()
            } else {
                // With no secondaryReq, or one returning false, confirm runs silently and the
                // stamp is reset, so another call within a day rejects.
                PrefUtils.setLongPreferences(cxt, PrefUtils.SNAME, key, curTime)
                confirm.run()
            }
        }
    }
}
