/*
 * Reports a code and message to the third-party app by launching its callback scheme with query
 * parameters. It then finishes the H5 and host screens, clears the session and detaches the
 * bubble. Success uses code 0.
 */
package cmt.bratavik.com.lite.module.thirdparty

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import cmt.bratavik.com.lite.CmtApplication

/**
 * 第三方接入回调工具类。
 *
 * 构造回调 URL 并通过 startActivity(Intent.ACTION_VIEW) 跳回第三方。
 * 回调完成后自动 finish 整个会话（H5 → Host → 清空）。
 */
object ThirdPartyCallbackHelper {

    fun callbackSuccess(activity: Activity?, message: String = "success") {
        callback(activity, 0, message)
    }

    fun callbackError(activity: Activity?, code: Int, message: String) {
        callback(activity, code, message)
    }

    private fun callback(activity: Activity?, code: Int, message: String) {
        // Without a session nothing happens, not even cleanup.
        val data = ThirdPartySession.current() ?: return

        // A scheme already holding "?" gets "&code=1001&message=..." appended, otherwise
        // "?code=1001&message=...". Uri.encode keeps spaces, & and Chinese text in the message
        // from breaking the query.
        val separator = if (data.callbackScheme.contains("?")) "&" else "?"
        val encodedMsg = Uri.encode(message)
        val url = "${data.callbackScheme}${separator}code=$code&message=$encodedMsg"

        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // 优先用传入的 activity，否则用 CmtApplication 追踪的当前 activity
            val starter = activity ?: CmtApplication.getInstance().currentActivity
            // If both activities are null nothing is launched, but the cleanup below still runs.
            starter?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // 第三方未安装，无法回调，但仍然清理会话
        }

        // 回调完成后：关 H5 → 关 Host → 清空会话
        ThirdPartySession.finishH5Activity()
        ThirdPartySession.finishHost()
        ThirdPartySession.clear()

        // detach 气泡
        if (activity != null) {
            // Only the passed activity's bubble is detached.
            ThirdPartyBubble.detach(activity)
        }
    }

    /**
     * 如果检测到旧会话还活跃，先触发旧会话的取消回调。
     */
    fun cancelExistingSession(activity: Activity?) {
        if (ThirdPartySession.isActive()) {
            callbackError(activity, 1001, "用户取消")
        }
    }
}
