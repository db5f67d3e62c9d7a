package com.mitenia.medialib

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * 缓存子 View 的 ViewHolder
 */
class SuperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mViews = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(viewId: Int): T {
        var view = mViews.get(viewId)
        if (view == null) {
            view = itemView.findViewById(viewId)
            mViews.put(viewId, view)
        }
        return view as T
    }

    fun getImageView(viewId: Int): ImageView = getView(viewId)

    fun setText(viewId: Int, text: CharSequence?): SuperViewHolder {
        getView<TextView>(viewId).text = text
        return this
    }

    /**
     * visible 为 true 时 VISIBLE，否则 INVISIBLE (保留位置)
     */
    fun setVisible(viewId: Int, visible: Boolean): SuperViewHolder {
        getView<View>(viewId).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }

    /**
     * visible 为 true 时 VISIBLE，否则 GONE
     */
    fun setGone(viewId: Int, visible: Boolean): SuperViewHolder {
        getView<View>(viewId).visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }
}
