/*
 * Draws one or more parallel dashed lines, horizontal by default or vertical when
 * divider_is_vertical is set. Every size comes from XML attributes read once in init. onMeasure
 * sizes only the cross axis to fit the lines, and onDraw repeats dash-plus-gap steps along the
 * full width or height for each line.
 */
package com.bratavik.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bratavik.android.commonui.R;

/**
 * dotted line
 */
public class DividerView extends View {

    private static final int DEFAULT_COLOR_RES = android.R.color.black;

    private static final int DEFAULT_LINE_GAP = 3;

    private static final int DEFAULT_LINE_LENGTH = 7;

    private static final int DEFAULT_COUNT_GAP = 3;

    private static final int DEFAULT_LINE_WIDTH = 1;

    private float mCountGap;

    /**
     * Thickness needed across all the lines, used by onMeasure as the size of the cross axis.
     */
    private float mLimitSize;

    private float mLineWidth;

    private float mDashLength;

    private float mDashGap;

    private int mCount;

    private Paint mPaint;

    private boolean mIsVertical;

    public DividerView(Context context) {
        super(context);
        init(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public DividerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DividerView);
        this.mPaint = new Paint();
        Resources res = context.getResources();
        this.mLineWidth = a.getDimension(R.styleable.DividerView_divider_width, DEFAULT_LINE_WIDTH);
        this.mPaint.setStrokeWidth(this.mLineWidth);
        // divider_color is read as a resource id and resolved through Resources, so it must
        // reference a colour resource, or else the default black is used.
        this.mPaint.setColor(res.getColor(a.getResourceId(R.styleable.DividerView_divider_color, DEFAULT_COLOR_RES)));
        this.mDashLength = a.getDimension(R.styleable.DividerView_divider_length, DEFAULT_LINE_LENGTH);
        this.mDashGap = a.getDimension(R.styleable.DividerView_divider_gap, DEFAULT_LINE_GAP);
        this.mIsVertical = a.getBoolean(R.styleable.DividerView_divider_is_vertical, false);
        this.mCount = a.getInteger(R.styleable.DividerView_divider_count, 1);
        this.mCountGap = a.getDimension(R.styleable.DividerView_divider_count_gap, DEFAULT_COUNT_GAP);
        // Each line's width plus the gaps between lines, plus one pixel for the 1 px offset where
        // drawing starts: two 1 px lines with a 3 px gap give 2 + 3 + 1 = 6.
        this.mLimitSize = (float) (this.mCount * this.mLineWidth + (this.mCount - 1) * this.mCountGap + 1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureSize = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Without an exact size the length axis measures 0, so the line's length must be given as
        // an exact size, and only the cross axis falls back to mLimitSize.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = (int) Math.floor(mIsVertical ? mLimitSize : measureSize);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = (int) Math.floor(!mIsVertical ? mLimitSize : measureSize);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsVertical) {
            drawVertical(canvas);
        } else {
            drawHorizontal(canvas);
        }
    }

    private void drawHorizontal(Canvas canvas) {
        int startX = 0;
        // Lines start 1 px in from the top edge, which matches the extra pixel in mLimitSize.
        int startY = 1;
        int width = getWidth();
        for (int i = 0; i < mCount; i++) {
            startX = 0;
            // Dashes repeat until the start reaches the width, so the last dash may run past the
            // edge. Each step is truncated to whole pixels, so a length of 7 and a gap of 3 put
            // dashes at 0, 10 and 20.
            while (startX < width) {
                canvas.drawLine(startX, startY, startX + mDashLength, startY, mPaint);
                startX = (int) (startX + (mDashLength + mDashGap));
            }
            // The next parallel line sits one line width plus the count gap further down.
            startY = (int) (startY + (mLineWidth + mCountGap));
        }

    }

    /**
     * Mirrors drawHorizontal with x and y swapped, starting 1 px in from the left edge.
     */
    private void drawVertical(Canvas canvas) {
        int height = getHeight();
        int startX = 1;
        int startY = 0;
        for (int i = 0; i < mCount; i++) {
            startY = 0;
            while (startY < height) {
                canvas.drawLine(startX, startY, startX, startY + mDashLength, mPaint);
                startY = (int) (startY + (mDashLength + mDashGap));
            }
            startX = (int) (startX + (mLineWidth + mCountGap));
        }

    }

}
