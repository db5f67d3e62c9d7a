/*
 * Sealed base for what yes and no return; otherwise unwraps it into a plain value.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

sealed class BooleanExt<out T>
