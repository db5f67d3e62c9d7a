/*
 * Names how a popup was closed, passed to IContentView.onAction on hide.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

enum class ActionByWay {
    Confirm,
    Reset,
    Other
}
