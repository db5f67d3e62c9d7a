/*
 * A RecyclerView decoration that reserves space under each item and fills it with a solid bar of
 * one color between the visible rows.
 */
package cmt.chinaway.com.lite.module.cashbook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
	private Paint mDividerPaint = new Paint();
	private int mDividerHeight;

	public SimpleDividerDecoration(Context context, int dividerColor, int dividerHeight) {
		// dividerColor is a color resource id resolved here, while dividerHeight is used directly
		// as pixels.
		mDividerPaint.setColor(context.getResources().getColor(dividerColor));
		mDividerHeight = dividerHeight;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		// Space is reserved under every item, including the last one.
		outRect.bottom = mDividerHeight;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int childCount = parent.getChildCount();

		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();
		// Stops one short of the child count, so with 5 visible children only 4 bars are painted
		// and the space under the last child is left blank. Each bar spans the width inside the
		// parent's padding.
		for (int i = 0; i < childCount - 1; i++){
			final View child = parent.getChildAt(i);
			final int bottom = child.getBottom() + mDividerHeight;
			c.drawRect(left, child.getBottom(), right, bottom, mDividerPaint);
		}
	}
}
