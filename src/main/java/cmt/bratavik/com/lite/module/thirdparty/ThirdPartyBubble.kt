/*
 * Mounts the floating third-party bubble on an activity's decor view and removes it again. attach
 * does nothing without an active ThirdPartySession. The "ThirdPartyBubble" tag both blocks a
 * second bubble on the same activity and lets detach find it. detach does nothing when no bubble
 * is found, and ThirdPartyCallbackHelper calls it after each callback.
 */
package cmt.bratavik.com.lite.module.thirdparty

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup

/**
 * 第三方接入悬浮气泡挂载工具。
 *
 * attach(activity) 时如果当前有活跃的第三方会话则挂载气泡，否则 no-op。
 */
object ThirdPartyBubble {

    private const val TAG = "ThirdPartyBubble"

    fun attach(activity: Activity) {
        if (!ThirdPartySession.isActive()) return

        val rootView = activity.window.decorView as ViewGroup

        // 防重复挂载
        if (rootView.findViewWithTag<View>("ThirdPartyBubble") != null) return

        val bubble = ThirdPartyBubbleView(activity)
        bubble.tag = "ThirdPartyBubble"

        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        rootView.addView(bubble, params)
        Log.d(TAG, "attach: bubble shown on ${activity.javaClass.simpleName}")
    }

    fun detach(activity: Activity) {
        val rootView = activity.window.decorView as ViewGroup
        val bubble = rootView.findViewWithTag<ThirdPartyBubbleView>("ThirdPartyBubble") ?: return
        rootView.removeView(bubble)
        Log.d(TAG, "detach: bubble removed from ${activity.javaClass.simpleName}")
    }
}
