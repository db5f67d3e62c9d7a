/*
 * Contract for list items: each supplies the viewType that BaseRvBindingAdapter inflates as a
 * layout resource id.
 */
package cmt.bratavik.com.lite.ui.adapter.basebindingadapter

interface BaseBindingAdapterItem {
    val viewType: Int
}
