package cmt.chinaway.com.lite.module.cashbook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cmt.chinaway.com.lite.module.cashbook.view.NonScrollableGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a list into pages of column x row cells, one single-choice NonScrollableGridView a page.
 * The grids are built in the constructor, so getGridViews holds every page at once. Subclasses
 * give the grid view (getGridView) and the cell at an index across all pages (getItemView).
 */
public abstract class PagerGridAdapter<T> extends PagerAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final int mColumn;
    private final int mRow;
    private final List<NonScrollableGridView> mGridViews = new ArrayList<>();
    private final List<BaseAdapter> mPageAdapters = new ArrayList<>();

    public PagerGridAdapter(List<T> datas, Context context, int column, int row) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mContext = context;
        mColumn = column;
        mRow = row;
        int pageItemCount = getPageItemCount();
        int pageCount = (mDatas.size() + pageItemCount - 1) / pageItemCount;
        for (int page = 0; page < pageCount; page++) {
            NonScrollableGridView grid = (NonScrollableGridView) getGridView();
            grid.setNumColumns(mColumn);
            grid.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            BaseAdapter pageAdapter = new PageAdapter(page);
            grid.setAdapter(pageAdapter);
            mGridViews.add(grid);
            mPageAdapters.add(pageAdapter);
        }
    }

    /**
     * Cells a page holds.
     */
    public int getPageItemCount() {
        return mColumn * mRow;
    }

    public List<NonScrollableGridView> getGridViews() {
        return mGridViews;
    }

    public abstract View getGridView();

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    @Override
    public void notifyDataSetChanged() {
        for (BaseAdapter pageAdapter : mPageAdapters) {
            pageAdapter.notifyDataSetChanged();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View grid = mGridViews.get(position);
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * The cells of one page: indices page * getPageItemCount() and on.
     */
    private class PageAdapter extends BaseAdapter {
        private final int mPage;

        PageAdapter(int page) {
            mPage = page;
        }

        @Override
        public int getCount() {
            int pageItemCount = getPageItemCount();
            return Math.max(0, Math.min(pageItemCount, mDatas.size() - mPage * pageItemCount));
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(mPage * getPageItemCount() + position);
        }

        @Override
        public long getItemId(int position) {
            return mPage * getPageItemCount() + position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(mPage * getPageItemCount() + position, convertView, parent);
        }
    }
}
