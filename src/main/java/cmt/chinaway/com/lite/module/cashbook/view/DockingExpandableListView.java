/*
 * An expandable list that draws a floating group header over its rows and reports when the user
 * has scrolled to the end. On each scroll it works out the group and child of the first visible
 * row and asks the adapter, if it implements IDockingController, for a docking state. It then
 * hides the header, docks it at the top, or shifts it up so that it seems pushed off the screen.
 * The header is measured in onMeasure, positioned in updateDockingHeader and painted after the
 * rows in dispatchDraw. The touch overrides stop touches on the visible header from reaching the
 * rows beneath it.
 */
package cmt.chinaway.com.lite.module.cashbook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import cmt.chinaway.com.lite.module.cashbook.function.IDockingController;
import cmt.chinaway.com.lite.module.cashbook.listener.IDockingHeaderUpdateListener;

public class DockingExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    private View mDockingHeader = null;
    private boolean mDockingHeaderVisible = false;
    /**
     * Holds the adapter's last docking state, where 1 means hidden, 2 means pushed up and 3 means
     * docked. It starts out hidden.
     */
    private int mDockingHeaderState = 1;

    private int mDockingHeaderWidth = 0;
    private int mDockingHeaderHeight = 0;

    private IDockingHeaderUpdateListener mListener = null;
    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * Load-more bookkeeping: onScroll sets needLoadMore and currentVisibleItem, and the
     * scroll-idle callback consumes them and copies currentVisibleItem into lastVisibleItem.
     */
    boolean needLoadMore = false;
    int lastVisibleItem = 0;
    int currentVisibleItem = 0;

    public DockingExpandableListView(Context context) {
        this(context, null);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The list registers itself as its own scroll listener, so a later call to
        // setOnScrollListener by a caller would replace it and turn off both docking and
        // load-more.
        setOnScrollListener(this);
    }

    public void setDockingHeader(View dockingHeader, IDockingHeaderUpdateListener listener) {
        mDockingHeader = dockingHeader;
        mListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (null != mDockingHeader) {
            // The header is measured with the list's own specs, and its size is kept for the
            // AT_MOST measure and the layout calls in updateDockingHeader.
            measureChild(mDockingHeader, widthMeasureSpec, heightMeasureSpec);

            mDockingHeaderWidth = mDockingHeader.getMeasuredWidth();
            mDockingHeaderHeight = mDockingHeader.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (null != mDockingHeader) {
            mDockingHeader.layout(0, 0, mDockingHeaderWidth, mDockingHeaderHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (mDockingHeaderVisible) {
            // Drawn after super.dispatchDraw so the header paints over the rows.
            drawChild(canvas, mDockingHeader, getDrawingTime());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        long pos = getExpandableListPosition(firstVisibleItem);
        int group = getPackedPositionGroup(pos);
        int child = getPackedPositionChild(pos);

        updateDockingHeader(group, child);

        // Flags a load only when the last row is visible and that end position differs from the
        // one recorded at the last idle. For example, with totalItemCount 20, firstVisibleItem 15
        // and visibleItemCount 5, the sum is 20; with lastVisibleItem 0 this sets the flag. After
        // an idle stores 20, more scrolling at the end with still 20 items leaves it false until
        // the count grows.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount
                && (firstVisibleItem + visibleItemCount) != lastVisibleItem) {
            needLoadMore = true;
        } else {
            needLoadMore = false;
        }
        currentVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The load fires only when scrolling stops, not during a fling. The end position is
        // recorded on every idle, even when no load was needed.
        if (scrollState == SCROLL_STATE_IDLE) {
            if (needLoadMore) {
                if (mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onNeedLoadMore();
                }
            }
            lastVisibleItem = currentVisibleItem;
        }
    }

    public interface OnLoadMoreListener {
        void onNeedLoadMore();
    }


    private void updateDockingHeader(int group, int child) {
        // With no adapter, or one that does not implement IDockingController, the header keeps
        // whatever state and position it had before.
        if (null == getExpandableListAdapter()) {
            return;
        }

        if (getExpandableListAdapter() instanceof IDockingController) {
            mDockingHeaderState = ((IDockingController) getExpandableListAdapter()).getDockingState(group,
                    child);

            switch (mDockingHeaderState) {
                // header hidden
                case 1:
                    mDockingHeaderVisible = false;
                    break;
                // header shifted up by the first visible row when it is shorter than the header
                case 2:
                    // The listener fills the header for the current group before it is measured
                    // and laid out, so the header's size reflects the new content.
                    if (null != mListener) {
                        mListener.onUpdate(mDockingHeader, group, isGroupExpanded(group));
                    }

                    View firstChildView = getChildAt(0);
                    int top = 0;
                    // Example: with a header height of 60 and the first row ending at 40, top
                    // becomes -20 and the header spans -20 to 40, so it looks pushed up by the row
                    // below. When the row ends at or below 60, top stays 0.
                    if (firstChildView.getBottom() < mDockingHeaderHeight) {
                        top = firstChildView.getBottom() - mDockingHeaderHeight;
                    }
                    mDockingHeader.measure(
                            MeasureSpec.makeMeasureSpec(mDockingHeaderWidth, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(mDockingHeaderHeight, MeasureSpec.AT_MOST));
                    mDockingHeader.layout(0, top, mDockingHeaderWidth, top + mDockingHeaderHeight);

                    mDockingHeaderVisible = true;
                    break;
                // header docked at the top
                case 3:
                    if (null != mListener) {
                        mListener.onUpdate(mDockingHeader, group, isGroupExpanded(group));
                    }
                    mDockingHeader.measure(
                            MeasureSpec.makeMeasureSpec(mDockingHeaderWidth, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(mDockingHeaderHeight, MeasureSpec.AT_MOST));
                    mDockingHeader.layout(0, 0, mDockingHeaderWidth, mDockingHeaderHeight);

                    mDockingHeaderVisible = true;
                    break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mDockingHeaderVisible) {
                Rect r = new Rect();
                mDockingHeader.getDrawingRect(r);
                // getDrawingRect gives the rect in the header's own coordinates, starting at 0,0.
                // That matches the list's coordinates when the header is docked at top 0, which is
                // why only state 3 intercepts a down event here.
                if (r.contains((int) ev.getX(), (int) ev.getY()) && mDockingHeaderState == 3) {
                    return true;
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDockingHeaderVisible) {
            Rect r = new Rect();
            mDockingHeader.getDrawingRect(r);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A down event inside the header is consumed in either visible state, while an
                    // up event is consumed only when the header is docked.
                    if (r.contains((int) ev.getX(), (int) ev.getY())) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    int firstPos = getFirstVisiblePosition();
                    long first = getExpandableListPosition(firstPos);
                    int group = getPackedPositionGroup(first);
                    if (r.contains((int) ev.getX(), (int) ev.getY()) && mDockingHeaderState == 3) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }

        return super.onTouchEvent(ev);
    }
}
