/*
 * ImageView whose measured height is its width divided by a factor. The factor comes from the
 * aspect_ratio attribute, with 1.8 as the default, or from setWidthAndHeightFactor.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bratavik.android.commonui.R;

/**
 * 自动调节高度的ImageView, 高度为宽度除以系数
 */
public class AutoFitImageView extends ImageView {

    private static final float DEFAULT_VIEW_FACTOR = 1.8f;

    /**
     * When false, onMeasure keeps ImageView's own measurement.
     */
    private boolean mCanMeasure = true;

    private float mFactor;

    private int mWidth;

    public AutoFitImageView(Context context) {
        this(context, null);
    }

    public AutoFitImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.AutoFitImageView);
        mFactor = styles.getFloat(R.styleable.AutoFitImageView_aspect_ratio, DEFAULT_VIEW_FACTOR);
        styles.recycle();
    }

    /**
     * 设置imageview的宽度
     */
    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void setWidthAndHeightFactor(boolean isSquare, float factor) {
        this.mFactor = factor;
        // isSquare turns ratio sizing on or off; false leaves the view at ImageView's normal size.
        this.mCanMeasure = isSquare;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mCanMeasure) {//默认
            int width = mWidth;
            if (width == 0) {
                // With no explicit width, the width spec minus left and right padding is used.
                width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            }
            // Example: width 360 and factor 1.8 give a height of 200.
            setMeasuredDimension(width, (int) (width / mFactor));
        }
    }
}
