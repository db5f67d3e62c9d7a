/*
 * A popup window that sizes itself to fit between its anchor and the navigation bar when dropped
 * down, and that can dim the activity while it is open. With needFullShape set, showing lowers the
 * activity window alpha to 0.5. A dismiss listener set in that state is wrapped so the alpha
 * returns to 1 before the caller's listener runs. needFullShape must be set before
 * setOnDismissListener is called, because the wrapping is decided at that call.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import cmt.bratavik.com.lite.utils.DeviceNavBarUtils

import com.bratavik.android.view.BasePopupWindow

class MyPop(val activity: Activity) : BasePopupWindow(activity) {
    private val apiN = 24

    /**
     * Holds the wrapping listener; it stays null when needFullShape was false or no listener was
     * given.
     */
    var onInnerDismissListener: OnDismissProxyListener? = null
    var needFullShape = false

    override fun showAsDropDown(anchor: View) {
        // From API 24 the height is limited to the space from the anchor's bottom to the screen
        // bottom, minus the navigation bar. Screen y 1920, anchor bottom at 300 and bar 120 give 1500.
        if (Build.VERSION.SDK_INT >= apiN) {
            val cords = PopUpUtils.screenPoint
            val ints = IntArray(2)
            anchor.getLocationOnScreen(ints)
            val currentNavigationBarHeight =
                DeviceNavBarUtils.getCurrentNavigationBarHeight(activity)
            this.height = cords.y - ints[1] - anchor.height - currentNavigationBarHeight
        }
        // mOffsetY comes from BasePopupWindow. A BadTokenException, raised when the window token
        // is no longer valid, is swallowed, so the popup simply does not appear.
        try {
            super.showAsDropDown(anchor, 0, mOffsetY)
        } catch (ex: WindowManager.BadTokenException) {
        }
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        // Dimming is applied after the window is shown.
        if (needFullShape) {
            bgAlpha(0.5f)
        }
    }

    override fun setOnDismissListener(onDismissListener: PopupWindow.OnDismissListener?) {
        if (needFullShape && onDismissListener != null) {
            val onInnerDismissListener = OnDismissProxyListener({ bgAlpha(1f) }, onDismissListener)
            this.onInnerDismissListener = onInnerDismissListener
            super.setOnDismissListener(onInnerDismissListener)
        } else {
            super.setOnDismissListener(onDismissListener)
        }
    }

    /**
     * 设置背景
     * @param bgAlpha
     */
    private fun bgAlpha(bgAlpha: Float) {
        // Changes the alpha of the whole activity window, and the attributes must be assigned back
        // for the change to take effect.
        val lp = activity.window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = lp
    }
}
