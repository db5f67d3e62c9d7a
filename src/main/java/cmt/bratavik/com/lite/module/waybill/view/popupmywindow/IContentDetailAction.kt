/*
 * PopUpHelper calls these just before and after it shows or dismisses the window.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

interface IContentDetailAction {
    fun onActionBefore(isShow: Boolean)
    fun onActionAfter(isShow: Boolean)
}
