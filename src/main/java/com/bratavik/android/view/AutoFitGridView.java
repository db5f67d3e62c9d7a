/*
 * Grid view that measures a second time with an AT_MOST height of Integer.MAX_VALUE >> 2, so it
 * grows tall enough for all its rows and can sit inside a scrolling parent.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自动适应内容高度的GridView, 用于嵌套其他可滚动组件
 */
public class AutoFitGridView extends GridView {
    public AutoFitGridView(Context context) {
        this(context, null);
    }

    public AutoFitGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The shift keeps the size within the bits a MeasureSpec keeps for size; the top two bits
        // hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
