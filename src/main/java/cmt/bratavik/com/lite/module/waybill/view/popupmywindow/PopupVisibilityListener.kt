/*
 * Callbacks fired before and after a popup's visibility changes.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

/**
 * @name: PopupVisibilityListener
 */
interface PopupVisibilityListener {

    fun onBeforeVisibilityChange(visible: Boolean)

    fun onAfterVisibilityChange(visible: Boolean)
}
