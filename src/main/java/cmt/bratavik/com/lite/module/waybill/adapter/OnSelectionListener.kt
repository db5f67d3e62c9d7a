/*
 * Callback that reports whether selection mode is on for a bound item.
 */
package cmt.bratavik.com.lite.module.waybill.adapter

interface OnSelectionListener {
    fun onSelectionChanged(isSelectionEnabled: Boolean)
}
