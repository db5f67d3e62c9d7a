/*
 * Callbacks for a swipeable list row: one for a tap on the row itself, and one for a tap on its
 * right-hand menu, which also receives the row position.
 */
package cmt.chinaway.com.lite.module.main.listener;

import com.aitsuki.swipe.SwipeItemLayout;

public interface SwipeItemTouchListener<T> {
    void onItemClick(SwipeItemLayout swipeItemLayout, T t);

    void onRightMenuClick(SwipeItemLayout swipeItemLayout, T t, int position);
}
