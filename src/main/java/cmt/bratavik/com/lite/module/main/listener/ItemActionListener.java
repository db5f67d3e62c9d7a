/*
 * Callbacks a swipe row reports: a tap on the item, or a right menu entry by index.
 */
package cmt.bratavik.com.lite.module.main.listener;

import com.aitsuki.swipe.SwipeItemLayout;

public interface ItemActionListener<T> {

    void onItemClick(SwipeItemLayout swipeLayout, T item);
    void onRightMenuClick(SwipeItemLayout swipeLayout, T item, int menuIndex);
}
