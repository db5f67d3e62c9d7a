/*
 * RecyclerView adapter that shows a list of BaseBindingAdapterItem objects through data binding.
 * Each item's viewType doubles as the layout to inflate. setData replaces the whole list and
 * redraws everything. onCreateViewHolder inflates the layout and hands the adapter itself to the
 * holder as click listener. BindingHolder then pushes the item, that listener and the position
 * into the binding. The adapter ignores clicks until a subclass overrides onItemClicked.
 */
package cmt.bratavik.com.lite.ui.adapter.basebindingadapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BaseRvBindingAdapter :
    RecyclerView.Adapter<BaseRvBindingAdapter.BindingHolder>(),
    OnItemClickListener<BaseBindingAdapterItem> {
    /**
     * Owned by the adapter: setData copies the caller's elements into it, so later changes to the
     * caller's list are not seen.
     */
    protected var items: ArrayList<BaseBindingAdapterItem> = arrayListOf()
    open fun setData(data: List<BaseBindingAdapterItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        // The viewType from getItemViewType is passed straight to inflate as a layout resource id,
        // so every item's viewType must name a data-binding layout.
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                viewType,
                parent, false
            )
        // Passing this routes every holder's clicks to this adapter's onItemClicked.
        return BindingHolder(binding, this)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        holder.bindData(items[position], position)
    }

    override fun getItemCount(): Int = items.size


    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Empty here. Subclasses override it to react to clicks sent through the binding's listener
     * variable.
     */
    override fun onItemClicked(data: BaseBindingAdapterItem, position: Int) {
    }

    class BindingHolder(
        var binding: ViewDataBinding,
        val onClickListener: OnItemClickListener<BaseBindingAdapterItem>?
    ) : RecyclerView.ViewHolder(binding.root) {
        // Binding variable ids: 3 = item, 6 = onClickListener, 7 = position
        fun bindData(item: BaseBindingAdapterItem, position: Int) {
            binding.setVariable(3, item)
            binding.setVariable(6, onClickListener)
            binding.setVariable(7, position)
            // Applies the bindings immediately instead of on the next frame, so a recycled holder
            // does not briefly show the previous item's values.
            binding.executePendingBindings()
        }
    }

}
