/*
 * Shows a grid of character keys followed by one wider "complete" cell, and passes taps on either
 * to listeners set by the host. The adapter always holds one more item than the key list. That
 * trailing position is the complete view type, and the span lookup gives it two spans. After the
 * grid lays out, the layout manager moves the last child flush against the right padding edge, so
 * the complete cell sits at the right end of its row. Keys arrive through setKeys, which replaces
 * the adapter's list and redraws the grid.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavik.android.commonui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的键盘类型的view
 */
public class KeyBoardView extends RelativeLayout {

    private static final int DEFAULT_SPAN_COUNT = 7;

    /**
     * Three density-independent pixels converted with the system display density, so density 2.0
     * gives 6 px. The decoration adds this on every side, so neighbouring cells end up twice this
     * far apart.
     */
    private static final int DEFAULT_ITEM_MARGIN = (int) (Resources.getSystem().getDisplayMetrics().density * 3);

    private RecyclerView mGrid;

    private KeyBoardLayoutManager mLayoutManager;

    private GridAdapter mGridAdapter;

    private int mItemMargin = DEFAULT_ITEM_MARGIN;

    private OnItemClickListener mItemClickListener;

    /**
     * Read only once, when initView builds the layout manager, so assigning it later does not
     * change the grid.
     */
    private int mSpanCount = DEFAULT_SPAN_COUNT;

    private View.OnClickListener mCompleteListener;

    public KeyBoardView(Context context) {
        this(context, null);
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Null or empty keys leave only the complete cell.
     */
    public void setKeys(List<Character> keys) {
        mGridAdapter.onRefreshData(keys);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        inflater.inflate(R.layout.simple_keyboard_layout, this, true);
        mGrid = this.findViewById(R.id.custom_keyboard);
        // The span lookup below reads mGridAdapter only when layout asks for span sizes. That
        // happens after the adapter is created and attached at the end of this method.
        mLayoutManager = new KeyBoardLayoutManager(getContext(), mSpanCount);
        mLayoutManager.setAutoMeasureEnabled(true);
        mGrid.addItemDecoration(new SimpleDecoration());
        mGrid.setLayoutManager(mLayoutManager);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The complete cell takes two of the seven columns and every key takes one. With
                // 12 keys, the second row holds 5 keys plus the complete cell, exactly 7. With 13
                // keys, 6 keys plus 2 spans would need 8, so the complete cell wraps alone to a
                // new row.
                if (mGridAdapter.isCompletePosition(position)) {
                    return 2;
                }
                return 1;
            }
        });
        mGridAdapter = new GridAdapter(getContext());
        mGrid.setAdapter(mGridAdapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnCompleteListener(View.OnClickListener completeListener) {
        this.mCompleteListener = completeListener;
    }

    private class SimpleDecoration extends RecyclerView.ItemDecoration {

        public SimpleDecoration() {
        }

        @Override
        public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
                                   final RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(mItemMargin, mItemMargin, mItemMargin, mItemMargin);
        }
    }

    private static class KeyBoardLayoutManager extends GridLayoutManager {

        KeyBoardLayoutManager(final Context context, final int spanCount) {
            super(context, spanCount);
        }

        @Override
        public void onLayoutChildren(final RecyclerView.Recycler recycler,
                                     final RecyclerView.State state) {
            // The normal grid pass runs first. The adjustment below is skipped during pre-layout
            // and when there are no items.
            super.onLayoutChildren(recycler, state);
            if (state.isPreLayout()) {
                return;
            }

            final int itemCount = state.getItemCount();
            if (itemCount <= 0) {
                return;
            }

            // Takes the child at the last item index, which is the complete cell when every item
            // has a child. It keeps the child's top and bottom and shifts it so its decorated
            // right edge meets the inner right edge. For example, with width 1080, right padding 0
            // and decorated width 300, the cell is placed from 780 to 1080.
            View compeleteView = getChildAt(getItemCount() - 1);
            if (compeleteView != null) {
                final Rect r = new Rect();
                getDecoratedBoundsWithMargins(compeleteView, r);
                int rightPadding = getWidth() - getPaddingRight();
                layoutDecoratedWithMargins(compeleteView, rightPadding - r.width(), r.top,
                        rightPadding, r.bottom);
            }

        }
    }

    /**
     * Serves mList.size() + 1 items. Key positions index straight into mList, and the extra last
     * position is the complete cell, which has no entry in the list.
     */
    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_NORMAL = 1;

        private static final int TYPE_COMPLETE = 2;

        private Context mContext;

        private List<Character> mList = new ArrayList<>();

        GridAdapter(Context context) {
            mContext = context;
        }

        private void onRefreshData(List<Character> keys) {
            mList.clear();
            if (keys != null && keys.size() > 0) {
                mList.addAll(keys);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(final int position) {
            // Every position before the last is a key. The last one is the complete cell, and it
            // is position 0 when there are no keys.
            if (position < (getItemCount() - 1)) {
                return TYPE_NORMAL;
            } else {
                return TYPE_COMPLETE;
            }
        }

        private boolean isCompletePosition(int position) {
            return position == getItemCount() - 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                          final int typ) {
            RecyclerView.ViewHolder holder = null;

            if (typ == TYPE_NORMAL) {
                View itemView = LayoutInflater.from(mContext)
                        .inflate(R.layout.keyborad_item_layout, parent, false);
                holder = new NormalItemHolder(itemView);
            } else if (typ == TYPE_COMPLETE) {
                TextView textView = new TextView(mContext);
                final Resources res = mContext.getResources();
                textView.setTextColor(res.getColor(android.R.color.black));
                textView.setGravity(Gravity.CENTER);
                // The dimension is already in pixels, so the size is set in px units to avoid
                // scaling it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        res.getDimensionPixelSize(R.dimen.font_size_18_SP));
                Drawable keyboardBackGround =
                        res.getDrawable(R.drawable.bg_keyboard_complete_selector);
                textView.setBackground(keyboardBackGround);
                holder = new CompleteHolder(textView);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final int type = getItemViewType(position);
            if (type == TYPE_NORMAL) {
                final NormalItemHolder normal = (NormalItemHolder) holder;
                // The click listener captures this bound position and reads the key from mList at
                // tap time.
                normal.mLabel.setText(String.valueOf(mList.get(position)));
                normal.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The listener is looked up at click time, so one set after binding still
                        // receives taps. With none set, the tap is ignored.
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(normal.itemView, position,
                                    mList.get(position));
                        }
                    }
                });
            } else if (type == TYPE_COMPLETE) {
                CompleteHolder completeHolder = (CompleteHolder) holder;
                completeHolder.mCpmplete.setText(mContext.getString(R.string.complete));
                completeHolder.mCpmplete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCompleteListener != null) {
                            mCompleteListener.onClick(v);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Always at least 1, so the complete cell exists even before setKeys is called.
            return mList.size() + 1;
        }
    }

    private static class NormalItemHolder extends RecyclerView.ViewHolder {

        private TextView mLabel;

        NormalItemHolder(final View itemView) {
            super(itemView);
            mLabel = itemView.findViewById(R.id.label);
        }
    }

    private static class CompleteHolder extends RecyclerView.ViewHolder {

        private TextView mCpmplete;

        CompleteHolder(final View itemView) {
            super(itemView);
            mCpmplete = (TextView) itemView;
        }
    }

    public interface OnItemClickListener {
        /**
         * pos is the adapter position, which equals the key's index in the list given to setKeys.
         */
        void onItemClick(View view, int pos, char key);
    }
}
