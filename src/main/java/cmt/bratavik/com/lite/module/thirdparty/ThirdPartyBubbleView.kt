/*
 * Draws a draggable bubble showing the current third-party app's icon. DOWN records the finger and
 * view start positions, and MOVE past 8 px drags the view by translation. Release either animates
 * X back to the edge or, for a tap, sends cancel code 1001 through ThirdPartyCallbackHelper and
 * finishes the hosting activity.
 */
package cmt.bratavik.com.lite.module.thirdparty

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.utils.StatusBarUtil

import com.bumptech.glide.Glide

import kotlin.math.abs

/**
 * 第三方接入悬浮气泡。
 *
 * - 仅在 ThirdPartySession.isActive() 时显示
 * - 可拖拽，松手自动贴边吸附
 * - 点击「返回」→ 触发 error 回调（code=1001 取消）+ 跳回第三方
 */
class ThirdPartyBubbleView(
    context: Context
) : FrameLayout(context) {

    private var dragStartX = 0f
    private var dragStartY = 0f
    private var viewStartX = 0f
    private var viewStartY = 0f
    private var isDragging = false
    /**
     * Never changed here, so both first placement and snapping go to translationX 0, the parent's
     * left edge.
     */
    private var snapMargin = 0

    init {
        inflate(context, R.layout.layout_third_party_bubble, this)

        setOnTouchListener { _, event -> handleTouch(event) }

        loadThirdPartyIcon()
    }

    /**
     * 从 callbackScheme 解析 host，拼 CDN URL 加载第三方应用图标。
     */
    private fun loadThirdPartyIcon() {
        // No session, a parse failure or an empty host skips loading and leaves the layout's
        // image; a host of partnerapp loads partnerapp.png.
        val scheme = ThirdPartySession.current()?.callbackScheme ?: return
        val host = try {
            Uri.parse(scheme).host?.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        } ?: return
        val iconUrl = "https://cdn.example/ntocc/driverlite/pic/$host.png"
        val imageView = findViewById<ImageView>(R.id.iv_third_party_icon) ?: return
        Glide.with(context)
            .load(iconUrl)
            .error(R.mipmap.icon_kuayue)
            .into(imageView)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // 首次布局时，放到左侧、状态栏以下区域的垂直居中位置
            if (translationX == 0f && translationY == 0f) {
                val screenHeight = (parent as? ViewGroup)?.height ?: return
                val statusBarHeight = StatusBarUtil.getStatusBarHeight(context)
                // 距顶=状态栏+内容区一半
                val contentMidY = statusBarHeight + (screenHeight - statusBarHeight) / 2
                translationX = snapMargin.toFloat()
                translationY = (contentMidY - height / 2).toFloat()
            }
        }
    }

    private fun handleTouch(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragStartX = event.rawX
                dragStartY = event.rawY
                viewStartX = translationX
                viewStartY = translationY
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - dragStartX
                val dy = event.rawY - dragStartY
                // Moves of up to 8 px on both axes still count as a tap.
                if (!isDragging && (abs(dx) > 8f || abs(dy) > 8f)) {
                    isDragging = true
                }
                if (isDragging) {
                    translationX = viewStartX + dx
                    translationY = viewStartY + dy
                }
            }
            // UP and CANCEL both end the gesture. A drag snaps to the edge, and a tap ending in UP
            // runs goBack.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    snapToEdge()
                } else if (event.action == MotionEvent.ACTION_UP) {
                    goBack()
                }
            }
            else -> return false
        }
        // Consuming DOWN keeps the MOVE and UP events coming to this view.
        return true
    }

    private fun snapToEdge() {
        // Only X is animated, over 200 ms; Y stays where the finger left it.
        val animator = ObjectAnimator.ofFloat(this, "translationX", translationX, snapMargin.toFloat())
        animator.duration = 200
        animator.start()
    }

    private fun goBack() {
        if (!ThirdPartySession.isActive()) return

        // If context is not an Activity, the helper falls back to the application's current
        // activity and nothing is finished here.
        val activity = context as? Activity
        ThirdPartyCallbackHelper.callbackError(activity, 1001, "用户取消")

        activity?.finish()
    }
}
