/*
 * RecyclerView whose height follows its width by a ratio. The ratio comes from the size_factor
 * attribute or from the setter, and each measure pass derives the height from the measured width.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.bratavik.android.commonui.R;

public class FixedRecyclerView extends RecyclerView {
    private static final Float DEFAULT_FACTOR_SIZE = 0.75f;

    private float mFactor = DEFAULT_FACTOR_SIZE;

    public FixedRecyclerView(Context context) {
        this(context, null);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FixedRecyclerView);
        mFactor = ta.getFloat(R.styleable.FixedRecyclerView_size_factor, DEFAULT_FACTOR_SIZE);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Measures once to learn the width, then measures again with an exact height. A width of
        // 400 with the default 0.75 gives a height of 300.
        int h = (int) (getMeasuredWidth() * mFactor);
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    /**
     * This does not request a layout, so a new factor only applies at the next measure pass.
     */
    public void setViewSizeFactor(float factor) {
        mFactor = factor;
    }

}
