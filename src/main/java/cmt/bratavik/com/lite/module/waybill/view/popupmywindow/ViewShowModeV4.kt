/*
 * Names the four slide directions for showing or closing a view.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

enum class ViewShowModeV4 {
    showFromRToL,
    showFromLToR,
    closeFromRToL,
    closeFromLToR
}
