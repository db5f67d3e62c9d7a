/*
 * Callback that receives a clicked item and its adapter position, limited to
 * BaseBindingAdapterItem types.
 */
package cmt.bratavik.com.lite.ui.adapter.basebindingadapter

interface OnItemClickListener<T : BaseBindingAdapterItem> {
    fun onItemClicked(data: T, position: Int)
}
