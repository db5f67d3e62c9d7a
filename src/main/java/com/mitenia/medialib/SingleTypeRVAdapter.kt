package com.mitenia.medialib

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 只有一种条目布局的 RecyclerView 适配器，条目由 [convert] 绑定。列表由调用者持有，改动后由调用者通知刷新。
 */
abstract class SingleTypeRVAdapter<T>(
    protected val mContext: Context,
    private val mLayoutId: Int,
    protected val mDatas: List<T>
) : RecyclerView.Adapter<SuperViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuperViewHolder =
        SuperViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false))

    override fun onBindViewHolder(holder: SuperViewHolder, position: Int) {
        convert(holder, mDatas[position], position)
    }

    override fun getItemCount(): Int = mDatas.size

    abstract fun convert(holder: SuperViewHolder, item: T, pos: Int)

    /**
     * 条目的点击
     */
    fun click(holder: SuperViewHolder, block: (View) -> Unit) {
        click(holder.itemView, block)
    }

    /**
     * 条目中某个 View 的点击
     */
    fun click(view: View, block: (View) -> Unit) {
        view.setOnClickListener { block(it) }
    }
}
