/*
 * Table that builds one view per item of an AbstractTableAdapter, in rows of mNumColumns stretched
 * columns, with no scrolling or view reuse. setAdapter registers a DataSetObserver, so each
 * notifyDataSetChanged rebuilds every row through update. Spacing, column count and listeners set
 * later only apply at the next rebuild. Clicks on item views reach the AdapterView listeners with
 * the item index as position and id.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.bratavik.android.commonui.R;

public class AutoFitTable extends TableLayout implements View.OnClickListener, View.OnLongClickListener {

    private AbstractTableAdapter mAdapter;
    private DataSetObserver mDataSetObserver;

    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    private int mNumColumns = 2;
    private int mHorizontalSpacing = 0;
    private int mVerticalSpacing = 0;

    public AutoFitTable(Context context) {
        super(context);
        init(context, null);
    }

    public AutoFitTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Zero or negative counts are ignored and the previous count is kept, so update never divides
     * by zero.
     */
    public void setColumnCount(int columnCount) {
        if (columnCount > 0) {
            mNumColumns = columnCount;
        }
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        mHorizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        mVerticalSpacing = verticalSpacing;
    }

    /**
     * 设置数据Adapter
     *
     * @param adapter
     */
    public void setAdapter(AbstractTableAdapter adapter) {
        // Passing the same adapter again does nothing, so it is not registered twice and the table
        // is not rebuilt. The old adapter is unregistered so that its changes stop rebuilding this
        // table.
        if (mAdapter != adapter) {
            if (mAdapter != null) {
                mAdapter.unregisterDataSetObserver(mDataSetObserver);
            }
            if (adapter != null) {
                adapter.registerDataSetObserver(mDataSetObserver);
            }
            mAdapter = adapter;
            update();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Only views built after this call get the listener, so set it before setAdapter or
        // notifyDataSetChanged.
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;

    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The parent is null, and the position and id are both the view id, which update set
            // to the item index.
            mOnItemClickListener.onItemClick(null, v, v.getId(), v.getId());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mOnItemLongClickListener != null) {
            mOnItemLongClickListener.onItemLongClick(null, v, v.getId(), v.getId());
            // Consumes the long click only when a listener is set.
            return true;
        }
        return false;
    }

    private void init(Context context, AttributeSet attrs) {
        // Stretching lets the columns share the full width equally.
        setStretchAllColumns(true);
        mDataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                update();
            }
        };
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoFitTable, 0, 0);
            setHorizontalSpacing(a.getDimensionPixelOffset(R.styleable.AutoFitTable_android_horizontalSpacing, 0));
            setVerticalSpacing(a.getDimensionPixelOffset(R.styleable.AutoFitTable_android_verticalSpacing, 0));
            // Follows the same rule as setColumnCount: a non-positive value leaves the default of
            // 2.
            setColumnCount(a.getInt(R.styleable.AutoFitTable_android_numColumns, 2));
            a.recycle();
        }
    }

    /**
     * 更新布局
     */
    private void update() {
        if (mAdapter == null || mAdapter.getCount() < 1) {
            removeAllViews();
            return;
        }

        removeAllViews();
        final int vSpace = mVerticalSpacing;
        // Each inner cell side gets half of the spacing. For example, spacing 20 puts 10 on the
        // right of the first cell and 10 on the left of the next. An odd value rounds down: 21
        // gives 10.
        final int hSpace = mHorizontalSpacing / 2; // 由于为两边填充, 所以除2键值减半
        final int columnCount = mNumColumns;
        int itemCount = mAdapter.getCount();
        // Ceiling division: 5 items in 2 columns gives 2 here, and since 4 is not 5 the count
        // becomes 3 rows.
        int lineCount = itemCount / columnCount;
        if (lineCount * columnCount != itemCount) {
            lineCount++;
        }

        int i = 0;
        for (int line = 0; line < lineCount; line++) {
            TableRow row = new TableRow(getContext());
            // Top padding on every row except the first gives gaps only between rows.
            if (line > 0 && vSpace > 0) {
                row.setPadding(0, vSpace, 0, 0);
            }

            for (int column = 0; column < columnCount; column++) {
                View view;
                if (i >= itemCount) {

                    if (column >= columnCount) {
                        break;
                    }

                    // Empty cells in the last row get a disabled, invisible view for item 0, so
                    // they keep their space and the columns stay aligned. With 5 items and 2
                    // columns, row 3 holds item 4 and one such cell.
                    view = mAdapter.getView(0, null);
                    view.setEnabled(false);
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view = mAdapter.getView(i, null);
                    // The id holds the item index that the click callbacks report. Filler cells
                    // get no id and no listener.
                    view.setId((i));
                    applyClickListener(view);
                }

                if (hSpace > 0) {
                    LinearLayout container = new LinearLayout(getContext());
                    // The outer edges of the row get no padding, so the first and last columns
                    // line up with the table.
                    container.setPadding(
                            //左边留空hSpace, 除了第一个外
                            column == 0 ? 0 : hSpace,
                            0,
                            //右边留空hSpace, 除了最后一个外
                            column == columnCount - 1 ? 0 : hSpace,
                            0);
                    //内容居中
                    container.setGravity(Gravity.CENTER);
                    container.addView(view);
                    row.addView(container);
                } else {
                    row.addView(view);
                }
                i++;
            }
            addView(row, new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void applyClickListener(View v) {
        if (mOnItemLongClickListener != null) {
            v.setLongClickable(true);
            v.setOnLongClickListener(this);
        }
        if (mOnItemClickListener != null) {
            v.setClickable(true);
            v.setOnClickListener(this);
        }
    }

    /**
     * Adapter
     *
     * @param <T>
     */
    public static abstract class AbstractTableAdapter<T> {

        /**
         * Every table registered here is rebuilt when notifyDataSetChanged calls notifyChanged.
         */
        private final DataSetObservable mDataSetObservable = new DataSetObservable();

        void registerDataSetObserver(DataSetObserver observer) {
            mDataSetObservable.registerObserver(observer);
        }

        void unregisterDataSetObserver(DataSetObserver observer) {
            mDataSetObservable.unregisterObserver(observer);
        }

        public final void notifyDataSetChanged() {
            mDataSetObservable.notifyChanged();
        }

        public int getCount() {
            // Returns 0 unless overridden, and a count of 0 leaves the table empty.
            return 0;
        }

        public abstract T getItem(int position);

        /**
         * Always called with a null convertView, so a new view is expected for each cell.
         */
        public abstract View getView(int position, View convertView);
    }
}
