// Stand-in for aitsuki SwipeRecyclerView com.aitsuki.swipe.SwipeMenuRecyclerView (not served;
// written from this app's callers).
package com.aitsuki.swipe;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView that closes an open {@link SwipeItemLayout} row when another row is touched or the list scrolls. */
public class SwipeMenuRecyclerView extends RecyclerView {

    private final Rect mRect = new Rect();

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_DRAGGING) {
                    closeOpenItems(null);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            closeOpenItems(findSwipeItem((int) e.getX(), (int) e.getY()));
        }
        return super.onInterceptTouchEvent(e);
    }

    private SwipeItemLayout findSwipeItem(int x, int y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            child.getHitRect(mRect);
            if (mRect.contains(x, y)) {
                return swipeItemOf(child);
            }
        }
        return null;
    }

    private static SwipeItemLayout swipeItemOf(View view) {
        if (view instanceof SwipeItemLayout) {
            return (SwipeItemLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeItemLayout found = swipeItemOf(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Closes every open row except the one given. */
    private void closeOpenItems(SwipeItemLayout except) {
        for (int i = 0; i < getChildCount(); i++) {
            SwipeItemLayout item = swipeItemOf(getChildAt(i));
            if (item != null && item != except && item.isOpen()) {
                item.close();
            }
        }
    }
}
