// Stand-in for BaseRecyclerViewAdapterHelper 2.x com.chad.library.adapter.base.listener.OnItemDragListener
// (the v2 API is not served; written from this app's callers).
package com.chad.library.adapter.base.listener;

import androidx.recyclerview.widget.RecyclerView;

/** Told when a row is picked up, moved over another row and dropped. */
public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
