/*
 * Spaces the items of a grid with mColumnCount columns and, when given a color, paints the gaps.
 * getItemOffsets picks half-gap insets from the item's row (first, last or middle) and its column
 * (first, last or other). onDraw fills strips beside each attached child, using the same split by
 * row and column. Only the three-argument constructor creates the paint, so the two-argument form
 * adds spacing without drawing.
 */
package cmt.bratavik.com.lite.module.event.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Full gap in pixels. Each side gets half by integer division, so a width of 15 yields 7-pixel
     * insets.
     */
    private int mDividerWidth;
    private Paint mPaint;
    /**
     * Must be above zero, since the code below divides by it and takes remainders by it.
     */
    private int mColumnCount;// 列数
    private static final int DEFAULT_DIVIDER_WIDTH = 20;

    public RecyclerViewItemDecoration(int columnCount, int dividerWidth) {
        super();
        this.mDividerWidth = dividerWidth;
        mColumnCount = columnCount;
    }

    public RecyclerViewItemDecoration(int columnCount, int dividerWidth, int color) {
        super();
        this.mDividerWidth = dividerWidth;
        mColumnCount = columnCount;
        mPaint = new Paint();
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // childCount counts adapter items, not attached views, so the row tests below see the whole
        // data set.
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int childCount = state.getItemCount();
        // Single row: every position left of the last column gets a half gap on its right only.
        // Example: 4 columns and 3 items give positions 0 to 2 a right inset.
        if (childCount <= mColumnCount) {
            if (childAdapterPosition < mColumnCount - 1) {
                outRect.set(0, 0, mDividerWidth / 2, 0);
            }
        } else {
            // First of several rows: there are no vertical insets. The last column takes its half
            // gap on the left and every other column on the right.
            if (childAdapterPosition < mColumnCount) {//第一行左右间距
                if (childAdapterPosition % mColumnCount == mColumnCount - 1) {
                    outRect.set(mDividerWidth / 2, 0, 0, 0);
                } else if (childAdapterPosition % mColumnCount == 0) {
                    outRect.set(0, 0, mDividerWidth / 2, 0);
                } else {
                    outRect.set(0, 0, mDividerWidth / 2, 0);
                }
            } else if (childAdapterPosition >= (childCount - 1) / mColumnCount * mColumnCount) {//最后一行行上间距
                // The last row starts at (childCount - 1) / mColumnCount * mColumnCount. With 3
                // columns, 9 items give 8 / 3 * 3 = 6, so positions 6 to 8 form it. These items
                // get a half gap on top, with side insets chosen by column.
                if (childAdapterPosition % mColumnCount == mColumnCount - 1) {
                    outRect.set(mDividerWidth / 2, mDividerWidth / 2, 0, 0);
                } else if (childAdapterPosition % mColumnCount == 0) {
                    outRect.set(0, mDividerWidth / 2, mDividerWidth / 2, 0);
                } else {
                    outRect.set(mDividerWidth / 2, mDividerWidth / 2, mDividerWidth / 2, 0);//左右上间距
                }
            } else {
                // Middle rows: every item gets a top and a right inset. The first and middle
                // columns also get a bottom inset, while the last column does not.
                if (childAdapterPosition % mColumnCount == mColumnCount - 1) {
                    outRect.set(0, mDividerWidth / 2, mDividerWidth / 2, 0);
                } else if (childAdapterPosition % mColumnCount == 0) {
                    outRect.set(0, mDividerWidth / 2, mDividerWidth / 2, mDividerWidth / 2);
                } else {

                    outRect.set(0, mDividerWidth / 2, mDividerWidth / 2, mDividerWidth / 2);
                }

            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a color there is nothing to paint, but the offsets still apply.
        if (mPaint == null) {
            return;
        }
        // Unlike getItemOffsets, this count covers only the child views currently attached, and
        // the row tests below compare adapter positions with it.
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            if (childAdapterPosition < mColumnCount) {

                // First row: every tile gets a strip below it. The last column adds one on its
                // left, the first column one on its right, and middle columns both.
                if (childAdapterPosition % mColumnCount == mColumnCount - 1) {
                    c.drawRect(view.getLeft() - mDividerWidth / 2, view.getTop(), view.getLeft(), view.getBottom(), mPaint);
                    c.drawRect(view.getLeft() - mDividerWidth / 2, view.getBottom(), view.getRight(), view.getBottom() + mDividerWidth / 2, mPaint);

                } else if (childAdapterPosition % mColumnCount == 0) {

                    c.drawRect(view.getLeft(), view.getBottom(), view.getRight(), view.getBottom() + mDividerWidth / 2, mPaint);
                    c.drawRect(view.getRight(), view.getTop() + mDividerWidth / 2, view.getRight() + mDividerWidth / 2, view.getBottom(), mPaint);
                } else {
                    c.drawRect(view.getLeft() - mDividerWidth / 2, view.getTop(), view.getLeft(), view.getBottom(), mPaint);
                    c.drawRect(view.getLeft() - mDividerWidth / 2, view.getBottom(), view.getRight(), view.getBottom() + mDividerWidth / 2, mPaint);
                    c.drawRect(view.getRight(), view.getTop(), view.getRight() + mDividerWidth / 2, view.getBottom(), mPaint);

                }
            } else if (childCount > mColumnCount && childAdapterPosition > childCount - mColumnCount - childCount % mColumnCount - 1) {
                // This branch takes positions above childCount - mColumnCount - childCount %
                // mColumnCount - 1. Example: 6 children in 3 columns give 6 - 3 - 0 - 1 = 2, so
                // positions 3 to 5 land here.
                if (childAdapterPosition % mColumnCount == mColumnCount - 1) {
                    c.drawRect(view.getLeft() - mDividerWidth / 2, view.getTop(), view.getLeft(), view.getBottom(), mPaint);
                    c.drawRect(view.getLeft(), view.getTop() + mDividerWidth / 2, view.getRight(), view.getTop(), mPaint);

                } else if (childAdapterPosition % mColumnCount == 0) {

                    c.drawRect(view.getLeft(), view.getTop() + mDividerWidth / 2, view.getRight(), view.getTop(), mPaint);
                    c.drawRect(view.getRight(), view.getTop() + mDividerWidth, view.getRight() + mDividerWidth / 2, view.getBottom(), mPaint);
                } else {
                    c.drawRect(view.getLeft() - mDividerWidth / 2, view.getTop(), view.getLeft(), view.getBottom(), mPaint);
                    c.drawRect(view.getLeft(), view.getTop() + mDividerWidth / 2, view.getRight(), view.getTop(), mPaint);
                    c.drawRect(view.getRight(), view.getTop() + mDividerWidth, view.getRight() + mDividerWidth / 2, view.getBottom(), mPaint);

                }
            } else {
                // The remaining children get strips above and below, plus side strips chosen by
                // column as in the branches above.
                if (childAdapterPosition % mColumnCount == mColumnCount - 1) {
                    c.drawRect(view.getLeft(), view.getTop() + mDividerWidth / 2, view.getRight(), view.getTop(), mPaint);
                    //左方
                    c.drawRect(view.getLeft() - mDividerWidth / 2, view.getTop(), view.getLeft(), view.getBottom(), mPaint);
                    c.drawRect(view.getLeft() - mDividerWidth / 2, view.getBottom(), view.getRight(), view.getBottom() + mDividerWidth / 2, mPaint);

                } else if (childAdapterPosition % mColumnCount == 0) {

                    c.drawRect(view.getLeft(), view.getTop() + mDividerWidth / 2, view.getRight(), view.getTop(), mPaint);
                    c.drawRect(view.getRight(), view.getTop() + mDividerWidth, view.getRight() + mDividerWidth / 2, view.getBottom(), mPaint);
                    c.drawRect(view.getLeft() - mDividerWidth / 2, view.getBottom(), view.getRight(), view.getBottom() + mDividerWidth / 2, mPaint);
                } else {
                    c.drawRect(view.getLeft() - mDividerWidth / 2, view.getTop(), view.getLeft(), view.getBottom(), mPaint);
                    c.drawRect(view.getLeft(), view.getTop() + mDividerWidth / 2, view.getRight(), view.getTop(), mPaint);
                    c.drawRect(view.getRight(), view.getTop() + mDividerWidth, view.getRight() + mDividerWidth / 2, view.getBottom(), mPaint);
                    c.drawRect(view.getLeft() - mDividerWidth / 2, view.getBottom(), view.getRight(), view.getBottom() + mDividerWidth / 2, mPaint);

                }

            }

        }
    }
}
