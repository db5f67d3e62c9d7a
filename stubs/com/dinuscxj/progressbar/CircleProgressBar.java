// Stand-in for dinuscxj CircleProgressBar com.dinuscxj.progressbar.CircleProgressBar (not served;
// written from this app's callers).
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A ProgressBar drawn as a ring: the track, an arc for the progress, and the percentage inside. */
public class CircleProgressBar extends ProgressBar {

    private final Paint mRoundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
        float density = context.getResources().getDisplayMetrics().density;
        mRoundPaint.setStyle(Paint.Style.STROKE);
        mRoundPaint.setColor(Color.LTGRAY);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(11 * density);
        setProgressStrokeWidth(1 * density);
    }

    /** Colour of the ring's track. */
    public void setRoundColor(int color) {
        mRoundPaint.setColor(color);
        invalidate();
    }

    /** Colour of the arc that shows the progress. */
    public void setRoundProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    public void setProgressStrokeWidth(float width) {
        mRoundPaint.setStrokeWidth(width);
        mProgressPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgressTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float stroke = mProgressPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - stroke) / 2f;
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, mRoundPaint);
        int max = getMax();
        float fraction = max > 0 ? Math.min(1f, getProgress() / (float) max) : 0f;
        canvas.drawArc(mArcRect, -90, 360 * fraction, false, mProgressPaint);
        String text = (int) (fraction * 100) + "%";
        float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(text, cx, baseline, mTextPaint);
    }
}
