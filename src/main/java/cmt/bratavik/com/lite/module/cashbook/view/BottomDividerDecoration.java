/*
 * Adds a colored bar of fixed pixel height below RecyclerView items. getItemOffsets reserves the
 * gap, and onDraw fills it across the padded width.
 */
package cmt.bratavik.com.lite.module.cashbook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomDividerDecoration extends RecyclerView.ItemDecoration{

    private Paint paint;
    private int dividerHeight;

    public BottomDividerDecoration(Context context, int dividerColorRes, int height) {
        super();
        paint = new Paint();
        paint.setColor(context.getResources().getColor(dividerColorRes));
        dividerHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The gap is reserved below every child, including the last, which gets an empty unpainted
        // gap.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Stops before the last attached child, so with zero or one child nothing is drawn. With
        // four children, only the first three get a bar.
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            c.drawRect(left, view.getBottom(), right, view.getBottom() + dividerHeight, paint);
        }
    }

}
