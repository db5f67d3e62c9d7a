package cmt.bratavik.com.lite.module.waybill.view.popupmywindow;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid of spanCount columns: rowSpacing between rows, columnSpacing between columns,
 * none on the outer edges.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

	private final int mSpanCount;
	private final int mRowSpacing;
	private final int mColumnSpacing;

	public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
		mSpanCount = spanCount;
		mRowSpacing = rowSpacing;
		mColumnSpacing = columnSpacing;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		final int position = parent.getChildAdapterPosition(view);
		if (position < 0) {
			return;
		}
		final int column = position % mSpanCount;
		// Each column gives up the same share of the inner spacing, so all cells keep one width.
		outRect.left = column * mColumnSpacing / mSpanCount;
		outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
		if (position >= mSpanCount) {
			outRect.top = mRowSpacing;
		}
	}
}
