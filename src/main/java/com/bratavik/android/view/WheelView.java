package com.bratavik.android.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.bratavik.android.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 滚轮选择控件。条目视图由{@link WheelViewAdapter}提供，竖直排列在一个不挂在窗口上的LinearLayout里，
 * 当前条目显示在控件正中。可拖动、惯性滑动，松手后停在最近的条目上；点击条目交给点击监听者处理。
 */
public class WheelView extends View {

    /** 默认可见条目数 */
    private static final int DEF_VISIBLE_ITEMS = 5;

    /** 当前条目上下各多准备的条目数，滑动时露出的条目也已就绪 */
    private static final int EXTRA_ITEMS = 2;

    /** 回弹到最近条目的时长 */
    private static final int JUSTIFY_DURATION = 300;

    /** 动画最后不足此像素数时直接结束 */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;

    private WheelViewAdapter mViewAdapter;

    private int mCurrentItem = 0;

    private int mVisibleItems = DEF_VISIBLE_ITEMS;

    private boolean mIsCyclic = false;

    private int mItemHeight = 0;

    /** 条目容器，第一个子视图对应mFirstItem */
    private final LinearLayout mItemsLayout;

    private int mFirstItem;

    /** 需要重建条目 */
    private boolean mItemsDirty = true;

    /** 内容相对当前条目居中位置的偏移，正值向下 */
    private int mScrollingOffset;

    private boolean mIsScrollingPerformed;

    private boolean mIsJustifying;

    private int mLastReportedItem = -1;

    private final List<View> mRecycledItems = new LinkedList<View>();
    private final List<View> mRecycledEmptyItems = new LinkedList<View>();

    /** 空条目视图 (占位) */
    private final Set<View> mEmptyViews = Collections.newSetFromMap(new IdentityHashMap<View, Boolean>());

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelClickedListener> mClickingListeners = new ArrayList<OnWheelClickedListener>();
    private CurrentItemListener mCurrentItemListener;

    private final GestureDetector mGestureDetector;
    private final Scroller mScroller;
    private int mLastScrollY;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    private final Runnable mAnimationStep = new Runnable() {
        @Override
        public void run() {
            boolean more = mScroller.computeScrollOffset();
            int currY = mScroller.getCurrY();
            int delta = mLastScrollY - currY;
            mLastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (Math.abs(currY - mScroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
                mScroller.forceFinished(true);
                more = false;
            }
            if (more) {
                postOnAnimation(this);
            } else if (mIsJustifying) {
                finishScrolling();
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                mLastScrollY = 0;
                mIsJustifying = false;
                mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                postOnAnimation(mAnimationStep);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getY());
                return true;
            }
        });
    }

    /**
     * 设置适配器，并监听其数据变化
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        invalidateWheel(true);
    }

    public WheelViewAdapter getViewAdapter() {
        return mViewAdapter;
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        mItemsDirty = true;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        mIsCyclic = isCyclic;
        invalidateWheel(false);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 设置当前条目。非循环时越界的位置被忽略，循环时回绕到范围内。
     *
     * @param animated true时滚动到该条目
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mIsCyclic) {
                return;
            }
            index = wrap(index, count);
        }
        if (index == mCurrentItem) {
            return;
        }
        if (animated) {
            int itemsToScroll = index - mCurrentItem;
            if (mIsCyclic) {
                int shortcut = count + Math.min(index, mCurrentItem) - Math.max(index, mCurrentItem);
                if (shortcut < Math.abs(itemsToScroll)) {
                    itemsToScroll = itemsToScroll < 0 ? shortcut : -shortcut;
                }
            }
            scroll(itemsToScroll);
        } else {
            int old = mCurrentItem;
            mCurrentItem = index;
            mScrollingOffset = 0;
            mItemsDirty = true;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, mCurrentItem);
            }
            if (!mIsScrollingPerformed) {
                reportCurrentItem();
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        mClickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        mClickingListeners.remove(listener);
    }

    public void setCurrentItemListener(CurrentItemListener listener) {
        mCurrentItemListener = listener;
        mItemsDirty = true;
        invalidate();
    }

    /**
     * 数据变化后重建条目；clearCaches为true时也丢弃可复用的条目视图
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            mItemsLayout.removeAllViews();
            mRecycledItems.clear();
            mRecycledEmptyItems.clear();
        }
        mScrollingOffset = 0;
        mItemsDirty = true;
        requestLayout();
        invalidate();
    }

    /**
     * 清除所有条目视图并重新绘制，适配器的条目数变化后调用
     */
    public void clearAndInvalidateWheel() {
        invalidateWheel(true);
    }

    private int itemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    private static int wrap(int index, int count) {
        int result = index % count;
        return result < 0 ? result + count : result;
    }

    private boolean isValidItemIndex(int index) {
        int count = itemsCount();
        return count > 0 && (mIsCyclic || (index >= 0 && index < count));
    }

    /**
     * 重建条目视图：当前条目上下各mVisibleItems / 2 + EXTRA_ITEMS个，没有数据的位置放空条目占位
     */
    private void rebuildItems(int width) {
        mItemsDirty = false;
        for (int i = mItemsLayout.getChildCount() - 1; i >= 0; i--) {
            View child = mItemsLayout.getChildAt(i);
            if (mEmptyViews.contains(child)) {
                mRecycledEmptyItems.add(child);
            } else {
                mRecycledItems.add(child);
            }
        }
        mItemsLayout.removeAllViews();
        mEmptyViews.clear();
        if (mViewAdapter == null) {
            return;
        }
        int half = mVisibleItems / 2 + EXTRA_ITEMS;
        mFirstItem = mCurrentItem - half;
        int count = itemsCount();
        for (int i = mFirstItem; i <= mCurrentItem + half; i++) {
            View view = null;
            if (isValidItemIndex(i)) {
                View convert = mRecycledItems.isEmpty() ? null : mRecycledItems.remove(0);
                view = mViewAdapter.getItem(mIsCyclic ? wrap(i, count) : i, convert, mItemsLayout);
            }
            if (view == null) {
                View convert = mRecycledEmptyItems.isEmpty() ? null : mRecycledEmptyItems.remove(0);
                view = mViewAdapter.getEmptyItem(convert, mItemsLayout);
                if (view == null) {
                    view = convert != null ? convert : new View(getContext());
                    view.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
                }
                mEmptyViews.add(view);
            }
            mItemsLayout.addView(view);
        }
        measureItems(width);
        int height = 0;
        for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
            View child = mItemsLayout.getChildAt(i);
            if (!mEmptyViews.contains(child)) {
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        if (height > 0 && height != mItemHeight) {
            mItemHeight = height;
            for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
                View child = mItemsLayout.getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (mEmptyViews.contains(child) && lp.height != mItemHeight) {
                    lp.height = mItemHeight;
                }
            }
            measureItems(width);
        }
        mItemsLayout.layout(0, 0, mItemsLayout.getMeasuredWidth(), mItemsLayout.getMeasuredHeight());

        int position = mCurrentItem - mFirstItem;
        if (mCurrentItemListener != null && count > 0) {
            mCurrentItemListener.onCurrentItemViewPosition(position, mItemsLayout.getChildAt(position), mItemsLayout);
        }
        if (!mIsScrollingPerformed) {
            reportCurrentItem();
        }
    }

    private void measureItems(int width) {
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mItemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    private void reportCurrentItem() {
        if (mCurrentItemListener != null && mCurrentItem != mLastReportedItem
                && mCurrentItem >= 0 && mCurrentItem < itemsCount()) {
            mLastReportedItem = mCurrentItem;
            mCurrentItemListener.onCurrentItem(mCurrentItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        rebuildItems(widthMode == MeasureSpec.UNSPECIFIED ? 0 : widthSize);

        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = Math.max(mItemsLayout.getMeasuredWidth(), getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = Math.max(mItemHeight * mVisibleItems, getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            mItemsDirty = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsCount() <= 0) {
            return;
        }
        if (mItemsDirty || mItemsLayout.getWidth() != getWidth()) {
            rebuildItems(getWidth());
        }
        canvas.save();
        int top = (getHeight() - mItemHeight) / 2 - (mCurrentItem - mFirstItem) * mItemHeight + mScrollingOffset;
        canvas.translate(0, top);
        mItemsLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() <= 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch stops a running fling or justification.
            mScroller.forceFinished(true);
            removeCallbacks(mAnimationStep);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mScroller.isFinished()) {
            justify();
        }
        return true;
    }

    private void onTap(float y) {
        if (mItemHeight <= 0) {
            return;
        }
        int distance = (int) y - getHeight() / 2;
        int items = (distance > 0 ? distance + mItemHeight / 2 : distance - mItemHeight / 2) / mItemHeight;
        int index = mCurrentItem + items;
        if (isValidItemIndex(index)) {
            int clicked = mIsCyclic ? wrap(index, itemsCount()) : index;
            for (OnWheelClickedListener listener : mClickingListeners) {
                listener.onItemClicked(this, clicked);
            }
        }
    }

    private void startScrolling() {
        mIsScrollingPerformed = true;
    }

    /**
     * 按给定的像素移动内容，越过整条目时切换当前条目
     */
    private void doScroll(int delta) {
        if (mItemHeight <= 0 || itemsCount() <= 0) {
            return;
        }
        mScrollingOffset += delta;
        int count = itemsCount();
        int itemsMoved = mScrollingOffset / mItemHeight;
        int pos = mCurrentItem - itemsMoved;
        int offset = mScrollingOffset - itemsMoved * mItemHeight;
        if (mIsCyclic) {
            pos = wrap(pos, count);
        } else {
            // The ends can't be passed: the content stops half an item beyond them.
            if (pos < 0) {
                itemsMoved = mCurrentItem;
                pos = 0;
            } else if (pos >= count) {
                itemsMoved = mCurrentItem - count + 1;
                pos = count - 1;
            }
            offset = mScrollingOffset - itemsMoved * mItemHeight;
            if (pos == 0 && offset > mItemHeight / 2) {
                offset = mItemHeight / 2;
            } else if (pos == count - 1 && offset < -mItemHeight / 2) {
                offset = -mItemHeight / 2;
            }
        }
        if (pos != mCurrentItem) {
            setCurrentItem(pos, false);
        }
        mScrollingOffset = offset;
        invalidate();
    }

    /**
     * 动画滚动给定的条目数
     */
    private void scroll(int itemsToScroll) {
        if (mItemHeight <= 0) {
            // Not measured yet: no animation possible.
            setCurrentItem(mIsCyclic ? wrap(mCurrentItem + itemsToScroll, itemsCount())
                    : mCurrentItem + itemsToScroll, false);
            return;
        }
        mScroller.forceFinished(true);
        startScrolling();
        mLastScrollY = 0;
        mIsJustifying = true;
        mScroller.startScroll(0, 0, 0, itemsToScroll * mItemHeight + mScrollingOffset, JUSTIFY_DURATION * Math.max(1, Math.abs(itemsToScroll)) / 2 + JUSTIFY_DURATION / 2);
        postOnAnimation(mAnimationStep);
    }

    /**
     * 松手或惯性结束后，停到最近的条目上
     */
    private void justify() {
        if (mItemHeight <= 0 || mScrollingOffset == 0) {
            finishScrolling();
            return;
        }
        int count = itemsCount();
        int distance = -mScrollingOffset;
        if (mScrollingOffset > mItemHeight / 2 && (mIsCyclic || mCurrentItem > 0)) {
            distance = mItemHeight - mScrollingOffset;
        } else if (mScrollingOffset < -mItemHeight / 2 && (mIsCyclic || mCurrentItem < count - 1)) {
            distance = -mItemHeight - mScrollingOffset;
        }
        mScroller.forceFinished(true);
        mLastScrollY = 0;
        mIsJustifying = true;
        mScroller.startScroll(0, 0, 0, -distance, JUSTIFY_DURATION);
        postOnAnimation(mAnimationStep);
    }

    private void finishScrolling() {
        mIsJustifying = false;
        if (mIsScrollingPerformed) {
            mIsScrollingPerformed = false;
            reportCurrentItem();
        }
        invalidate();
    }

    /**
     * 当前条目改变的监听
     */
    public interface OnWheelChangedListener {
        /**
         * @param wheel    发生变化的WheelView
         * @param oldValue 原来的当前条目
         * @param newValue 新的当前条目
         */
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    /**
     * 条目点击监听
     */
    public interface OnWheelClickedListener {
        /**
         * @param wheel     被点击的WheelView
         * @param itemIndex 被点击的条目位置
         */
        void onItemClicked(WheelView wheel, int itemIndex);
    }

    /**
     * 当前条目的回调
     */
    public interface CurrentItemListener {
        /**
         * 条目视图重建后调用，可据此调整各条目的显示效果
         *
         * @param currentPosition 当前条目在容器中的位置
         * @param view            当前条目的视图
         * @param itemsLayout     所有条目视图的容器
         */
        void onCurrentItemViewPosition(int currentPosition, View view, LinearLayout itemsLayout);

        /**
         * 停止滚动后的当前条目
         *
         * @param currentPosition 当前条目在适配器中的位置
         */
        void onCurrentItem(int currentPosition);
    }
}
