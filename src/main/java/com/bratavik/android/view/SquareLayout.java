/*
 * Measures a RelativeLayout as a square with its width as the side, unless
 * setGridViewDisplayHeight gave a height that divides into whole pages close to that width, in
 * which case one page's height is used.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    private static final double FATOR_HEIGHT = 0.2;

    private int mCustomHeight = -1;

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);

        setMeasuredDimension(width, height);

        width = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // Example: width 300 and custom height 950 give round(3.17) = 3 pages of 316. Since 316 is
        // within 20% (60) of 300, the height becomes 316. The layout stays square if the page
        // height strays further or the custom height is an exact multiple of the width.
        if (mCustomHeight != -1 && width != 0 && mCustomHeight % width != 0) {
            double pageCount = Math.round(mCustomHeight / ((double) (width)));
            int heightList = (int) (mCustomHeight / pageCount);
            if (Math.abs(width - heightList) > width * FATOR_HEIGHT) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            } else {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightList, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setGridViewDisplayHeight(int height) {
        mCustomHeight = height;
        requestLayout();
    }
}
