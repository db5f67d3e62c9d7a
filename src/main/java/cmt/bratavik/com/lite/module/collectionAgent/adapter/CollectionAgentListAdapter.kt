/*
 * Binds agent rows in a RecyclerView, each with a delete button and a show-contract button that
 * report to CollectionAgentVM. Delete stores the row in mWaitDelete, and show-contract calls
 * loadContract with that row. Row taps reach the listener only when the adapter was built in
 * select mode.
 */
package cmt.bratavik.com.lite.module.collectionAgent.adapter

import android.util.Log
import android.view.View
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.module.collectionAgent.model.CollectionAgentEntity
import cmt.bratavik.com.lite.module.collectionAgent.vm.CollectionAgentVM
import cmt.bratavik.com.lite.ui.adapter.basebindingadapter.BaseBindingAdapterItem
import cmt.bratavik.com.lite.ui.adapter.basebindingadapter.BaseRvBindingAdapter
import cmt.bratavik.com.lite.ui.adapter.basebindingadapter.OnItemClickListener

class CollectionAgentListAdapter(private var vm: CollectionAgentVM, private var isSelectMode:Boolean) : BaseRvBindingAdapter() {

    var mListener: OnItemClickListener<CollectionAgentEntity>? = null
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // binding variable id of isSelectMode
        holder.binding.setVariable(5, isSelectMode)
        // The select-mode variable is set before super binds the item, so it is in place when that
        // binding runs.
        super.onBindViewHolder(holder, position)
        // Both click listeners are replaced on every bind, and they capture the position passed to
        // this call.
        holder.itemView.findViewById<View>(R.id.deleteBtn).setOnClickListener {
            Log.i("Test","click")
            vm.mWaitDelete.value = items[position] as CollectionAgentEntity
        }
        holder.itemView.findViewById<View>(R.id.showContractBtn).setOnClickListener {
            vm.loadContract(items[position] as CollectionAgentEntity)
        }
    }


    fun setOnItemClickListener(listener: OnItemClickListener<CollectionAgentEntity>) {
        mListener = listener

    }

    override fun onItemClicked(data: BaseBindingAdapterItem, position: Int) {
        val entity = data as CollectionAgentEntity

        // Outside select mode taps do nothing, and a null listener is skipped as well.
        if (isSelectMode){
            mListener?.onItemClicked(data, position)
        }

    }

}
