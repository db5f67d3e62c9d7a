package com.bratavik.android.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/** 
 * WheelView通用控件的适配器, 给WheelView提供数据和数据到对应的UI的转换方式。 
 */  
public interface WheelViewAdapter {  

    /** 
     * 获取循环滚动中对应的数据集合中的单元格的数量。 
     * @return WheelView中的数据单元格的总数。 
     */  
    int getItemsCount();  

    /** 
     *  根据数据的位置返回对应的UI数据, 使用可复用的view {@code convertView} 或者view的布局方式对其进行扩充。模仿ListView的机制。 
     *  @param index 条目的位置 
     *  @param convertView 可复用的view, 可以提升性能。如果view为空则使用inflate扩充View。 
     *  @param parent 父类容器。 
     *  @return 返回要显示的item的view. 
     */  
    View getItem(int index, View convertView, ViewGroup parent);  

    /** 
     * Gets a view for an empty item.
     * @param convertView the old view to reuse if possible. Useful for preserving good
     *                  performance. If a view is {@code null} it can be instantiated.
     * @param parent the parent view &mdash; WheelView object. 
     *               Useful for get Context object
     * @return the empty item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);  
     

    /** 
     * Register an observer that is called when changes happen to the data used by this adapter. 
     * @param observer the object that gets notified when the data set changes. 
     */  
    void registerDataSetObserver(DataSetObserver observer);  

    /** 
     *  Unregister an observer that has previously been registered with this 
     *  adapter via {@link #registerDataSetObserver}. 
     *  
     *  @param observer the object to unregister. 
     */  
    void unregisterDataSetObserver(DataSetObserver observer);  
}
