/*
 * Runs the extra action first and then forwards to the wrapped listener; MyPop uses this to
 * restore the alpha.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

import android.widget.PopupWindow

class OnDismissProxyListener(
    val onInvokeListener: () -> Unit,
    val listener: PopupWindow.OnDismissListener
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        onInvokeListener()
        listener.onDismiss()
    }
}
