/*
 * Kinds of action a popup reports: confirm, reset or other.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

/**
 * @name: PopupAction
 */
enum class PopupAction{
    Confirm, Reset, Other
}
