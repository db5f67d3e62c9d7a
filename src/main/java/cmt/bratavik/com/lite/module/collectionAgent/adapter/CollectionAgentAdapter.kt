/*
 * Recycler adapter that shows collection agents and sends row actions onward: a row tap goes to an
 * optional listener only when item clicks are enabled, while the make-default and delete buttons
 * hand the bound agent to the view model. The same click flag is bound into each row.
 */
package cmt.bratavik.com.lite.module.collectionAgent.adapter

import android.util.Log
import android.view.View
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.module.collectionAgent.model.CollectionAgentEntity
import cmt.bratavik.com.lite.module.collectionAgent.vm.CollectionAgentViewModel
import cmt.bratavik.com.lite.ui.adapter.basebindingadapter.BaseBindingAdapterItem
import cmt.bratavik.com.lite.ui.adapter.basebindingadapter.BaseRvBindingAdapter
import cmt.bratavik.com.lite.ui.adapter.basebindingadapter.OnItemClickListener

/**
 * enableItemClick is fixed at construction, so click behaviour cannot change for this adapter's
 * lifetime.
 */
class CollectionAgentAdapter constructor(
    private val vm: CollectionAgentViewModel,
    private val enableItemClick: Boolean
) : BaseRvBindingAdapter() {
    private var itemClickListener: OnItemClickListener<CollectionAgentEntity>? = null

    override fun onItemClicked(data: BaseBindingAdapterItem, position: Int) {
        // The cast assumes every item is a CollectionAgentEntity; any other item type throws
        // ClassCastException.
        val collectionAgent = data as CollectionAgentEntity
        if (enableItemClick) {
            // With no listener set, the tap is ignored.
            itemClickListener?.onItemClicked(collectionAgent, position)
        }
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener<CollectionAgentEntity>?) {
        this.itemClickListener = itemClickListener
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // data-binding variable id 5 carries the item-click flag
        holder.binding.setVariable(5, enableItemClick)
        super.onBindViewHolder(holder, position)
        // Listeners are replaced on every bind, and each captures the position it was bound at.
        holder.itemView.findViewById<View>(R.id.tv_make_default).setOnClickListener { view: View ->
            Log.i("Test", "click")
            val collectionAgent = items[position] as CollectionAgentEntity
            // Publishing the agent through selectedAgent lets observers of the view model react to
            // the make-default choice.
            vm.selectedAgent.value = collectionAgent
        }
        // Delete only asks the view model to delete this agent; nothing is removed from items here.
        holder.itemView.findViewById<View>(R.id.tv_delete_agent).setOnClickListener { view: View ->
            val collectionAgent = items[position] as CollectionAgentEntity
            vm.deleteContract(collectionAgent)
        }
    }
}
