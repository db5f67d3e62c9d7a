package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

import android.app.Activity
import android.graphics.Point
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import cmt.bratavik.com.lite.util.ScreenUtil
import com.bratavik.android.view.BasePopupWindow

/**
 * @description: 这里提供一种默认的PopupWindow
 * @name: DimPopupWindow
 */
class DimPopupWindow (private val activity: Activity) : BasePopupWindow(activity) {
    private var dimEnabled: Boolean = false
    private val  minSdkVersion: Int = 24

    /**
     * When dimming is on, the listener is wrapped so window alpha returns to 1.0 before it runs. A
     * null listener is passed through unwrapped.
     */
    override fun setOnDismissListener(listener: PopupWindow.OnDismissListener?) {
        if (dimEnabled && listener != null) {
            val wrapper = DismissListenerWrapper({ applyWindowAlpha(1.0f) }, listener)
            attachDismissListener(wrapper)
            super.setOnDismissListener(wrapper)
        } else {
            super.setOnDismissListener(listener)
        }
    }

    /**
     * Applies alpha to the whole activity window: 0.5 when shown and 1.0 on dismiss.
     */
    private fun applyWindowAlpha(alpha: Float) {
        activity.window.attributes.apply {
            this.alpha = alpha
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            activity.window.attributes = this
        }
    }

    fun attachDismissListener(wrapper: DismissListenerWrapper) {
        // Optional listener hook.
    }

    /**
     * From SDK 24, height is the screen height minus the anchor's bottom y minus the navigation bar
     * height. For example, with the anchor's top at 300 and its height 50, 2000 - 350 - 100 = 1550.
     */
    override fun showAsDropDown(anchor: View) {
        if (Build.VERSION.SDK_INT >= minSdkVersion) {
            // Fill the space between the anchor and the bottom of the screen.
            val screenSize: Point = ScreenSize.screenSize
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            height = screenSize.y - location[1] - anchor.height - ScreenUtil.getNavigationBarHeight(activity)
        }
        // BadTokenException is swallowed, so showing against a window without a valid token does
        // nothing.
        try {
            super.showAsDropDown(anchor, 0, mOffsetY)
        } catch (ignored: WindowManager.BadTokenException) {
        }
    }

    override fun showAsDropDown(view: View?, xOff: Int, yOff: Int, gravity: Int) {
        super.showAsDropDown(view, xOff, yOff, gravity)
        // Dimming is applied only after the base show succeeds.
        if (dimEnabled) applyWindowAlpha((0.5F))
    }
}
