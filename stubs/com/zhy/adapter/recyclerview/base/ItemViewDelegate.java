// Stand-in for hongyangAndroid baseAdapter com.zhy.adapter.recyclerview.base.ItemViewDelegate
// (not served; written from this app's callers).
package com.zhy.adapter.recyclerview.base;

/** One kind of row of a MultiItemTypeAdapter: its layout, which items it shows, how it fills a row. */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
