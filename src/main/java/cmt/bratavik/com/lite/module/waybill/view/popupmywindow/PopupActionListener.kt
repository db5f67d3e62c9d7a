/*
 * Callbacks for a popup's inflated content and each dispatched action with visibility.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

import android.view.View

/**
 * @description: 监听器
 * @name: PopupActionListener
 */
interface PopupActionListener {
    fun onContentInflated(view: View)
    fun onActionDispatched(show: Boolean, action: PopupAction)
}
