/*
 * Adds vertical spacing between rows of a RecyclerView by giving each item outside the first row a
 * top offset, so no gap appears above the list.
 */
package cmt.bratavik.com.lite.module.waybill.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LinearSpaceItemDecoration extends RecyclerView.ItemDecoration {

	private int mColumnSpacing;
	private final String TAG = "GridSpaceItemDecoration";
	private int mSpanCount;
	private int mRowSpacing;

	public LinearSpaceItemDecoration(int spanCount, int verticalSpace) {
		mSpanCount = spanCount;
		mRowSpacing = verticalSpace;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		// With spanCount 2, positions 0 and 1 get no offset and position 2 onward gets mRowSpacing
		// on top; a view no longer in the adapter reports NO_POSITION (-1) and gets none.
		final int position = parent.getChildAdapterPosition(view);
		// Every item past the first row gets spacing above it
		if (position >= mSpanCount) {
			outRect.top = mRowSpacing;
		}
	}
}
