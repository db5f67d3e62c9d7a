/*
 * A paged grid of selectable items: a ViewPager of grid pages with a page indicator beneath it.
 * Callers see one flat item index, and the class converts it as page times items-per-page plus the
 * position within the page. The paging and the grids themselves come from PagerGridAdapter, so
 * setAdapter must run before any other method that reads mAdapter.
 */
package cmt.chinaway.com.lite.module.cashbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.module.cashbook.adapter.PagerGridAdapter;
import cmt.chinaway.com.lite.ui.view.SimpleViewPagerIndicator;

import java.util.List;

/**
 * <pre>
 * Desc:分页view
 * </pre>
 */
public class PagingGridView extends LinearLayout {
	/**
	 * Used both as "no selection" and as the position passed to a grid to clear its single-choice
	 * check.
	 */
	public static final int INVALID_SELECTOR_INDEX = -1;

	public interface OnItemClickedListener {
		void onItemClicked(int itemPosition);
	}

	private Context mContext;
	private ViewPager mViewPager;
	private SimpleViewPagerIndicator mIndicator = null;
	private PagerGridAdapter mAdapter;
	private OnItemClickedListener mListener;

	public PagingGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.paging_gridview, this);
		mViewPager = findViewById(R.id.pager);
		mIndicator = findViewById(R.id.page_indicator);
	}

	public void setAdapter(PagerGridAdapter adapter) {
		mAdapter = adapter;
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager);
		// The indicator is bound after the pager has its adapter and is then refreshed, so it
		// reflects the adapter's page count.
		mIndicator.notifyDataSetChanged();
	}

	public void setOnItemClickedListener(OnItemClickedListener listener) {
		mListener = listener;
		if (mListener == null){
			return;
		}
		// Listeners are attached only to the grids the adapter holds at this moment. A null
		// listener returns early and leaves the click handlers already on the grids in place.
		List<NonScrollableGridView> gridViews = mAdapter.getGridViews();
		for (NonScrollableGridView v : gridViews) {
			v.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (mListener != null) {
						// Example: with 8 items per page, a tap on position 3 while page 2 is
						// showing reports 2 * 8 + 3 = 19.
						mListener.onItemClicked(mViewPager.getCurrentItem() * mAdapter.getPageItemCount() + position);
					}
				}
			});
		}
	}

	public void setItemChecked(int position) {
		List<NonScrollableGridView> gridViews = mAdapter.getGridViews();
		int pageCount = mAdapter.getPageItemCount();
		// Example: with 8 per page, position 10 gives page 1 and slot 2. For -1, Java division
		// gives page 0 and slot -1, so every grid gets -1 and the pager does not move. An
		// items-per-page value of zero would throw ArithmeticException here.
		int currentPage = position / pageCount;
		int pagePosition = position % pageCount;
		if (position != INVALID_SELECTOR_INDEX) {
			mViewPager.setCurrentItem(currentPage);
		}
		for (int i = 0; i < gridViews.size(); i++) {
			GridView v = gridViews.get(i);
			if (v.getChoiceMode() == GridView.CHOICE_MODE_SINGLE) {
				// Only grids in single-choice mode are touched: the target page's grid checks its
				// slot and every other grid is cleared, so at most one page shows a check.
				v.setItemChecked(currentPage==i?pagePosition: INVALID_SELECTOR_INDEX, true);
			}
		}
	}

	public int getCheckedItemPosition() {
		List<NonScrollableGridView> gridViews = mAdapter.getGridViews();
		// Pages are scanned in order and the first checked slot found wins. For example, slot 5 on
		// page 1 with 8 per page returns 13.
		for (int i = 0; i < gridViews.size(); i++) {
			GridView v = gridViews.get(i);
			if (v.getChoiceMode() == GridView.CHOICE_MODE_SINGLE) {
				int position = v.getCheckedItemPosition();
				if(position != -1){
					return i * mAdapter.getPageItemCount() + position;
				}
			}
		}
		return INVALID_SELECTOR_INDEX;
	}

	/**
	 * Takes a View visibility constant such as View.GONE and applies it to the indicator only.
	 */
	public void setIndicatorVisibility(int visible){
		mIndicator.setVisibility(visible);
	}
}
