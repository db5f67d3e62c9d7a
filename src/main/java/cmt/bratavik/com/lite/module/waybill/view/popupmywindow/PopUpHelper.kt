/*
 * Builds a full-size MyPop around an inflated layout and drops it below attachView. It tells
 * IContentView, and the IContentDetailAction if one is set, about each show and hide. init must
 * run first, because until then popWnd is null and show, hide and toggle do nothing. The popup is
 * also hidden automatically when the activity is destroyed.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager

import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import cmt.bratavik.com.lite.R

class PopUpHelper(
    val act: FragmentActivity,
    val layout: Int,
    val attachView: View,
    private val iContentView: IContentView
) {
    var mContentView: View? = null
    var popWnd: MyPop? = null
    var iContentDetailAction: IContentDetailAction? = null

    /**
     * iContentView.onCreate gets the view before the popup exists. The destroy observer hides the
     * popup and then unregisters itself.
     */
    fun init(@StyleRes animId: Int = R.style.popwin_drawer_anim_style): PopUpHelper {
        val view = View.inflate(act, layout, null)
        mContentView = view
        iContentView.onCreate(view)
        var pop = MyPop(act)
        popWnd = pop
        pop.contentView = view
        pop.isOutsideTouchable = false
        pop.setBackgroundDrawable(ColorDrawable())
        pop.width = WindowManager.LayoutParams.MATCH_PARENT
        pop.height = WindowManager.LayoutParams.MATCH_PARENT
        pop.animationStyle = animId //设置动画
        act.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDismiss() {
                hide()
                act.lifecycle.removeObserver(this)
            }
        })
        return this
    }

    /**
     * Only takes effect after init, since it does nothing while popWnd is null. It must also come
     * before any setOnDismissListener call for the alpha to be restored.
     */
    fun setupNeedFullShade() {
        popWnd?.apply {
            needFullShape = true
        }
    }

    fun isShowing(): Boolean {
        return popWnd?.isShowing ?: false
    }

    fun toggle(): Boolean {
        // Returns the new state: true if the popup was just shown, and false if it was hidden or
        // init has not run.
        val isShowing = popWnd?.isShowing ?: return false
        if (isShowing) {
            hide()
        } else {
            show()
        }
        return !isShowing
    }

    fun show() {
        popWnd?.also {
            // Each show or hide runs in this order: content onAction, then onActionBefore, then
            // the window change, then onActionAfter.
            iContentView.onAction(true, ActionByWay.Other)
            iContentDetailAction?.onActionBefore(true)
            it.showAsDropDown(attachView)
            iContentDetailAction?.onActionAfter(true)
        }
    }

    /**
     * The callbacks run even when the popup is already hidden, including the call from the destroy
     * observer.
     */
    fun hide(actionByWay: ActionByWay = ActionByWay.Other) {
        popWnd?.also {
            iContentView.onAction(false, actionByWay)
            iContentDetailAction?.onActionBefore(false)
            it.dismiss()
            iContentDetailAction?.onActionAfter(false)
        }
    }
}
