/*
 * Wraps a popup dismiss listener so that, on every dismiss, an extra action runs first and then
 * the wrapped listener.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

import android.widget.PopupWindow

/**
 * @name: DismissListenerWrapper
 */
class DismissListenerWrapper (private val onDismissAction:() -> Unit, private val delegate: PopupWindow.OnDismissListener) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        onDismissAction()
        delegate.onDismiss()
    }
}
