// Stand-in for haibin CalendarView com.haibin.calendarview.MonthView (JitPack only, not served;
// written from this app's callers): the page of one month in a CalendarView.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

/** One month as six weeks of day cells; subclasses draw each day, a tap selects it. */
public abstract class MonthView extends BaseView {

    private float mTouchX;
    private float mTouchY;

    public MonthView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, mItemHeight * 6);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
        updateTextBaseLine();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        updateTextBaseLine();
        drawDays(canvas, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                mTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                int col = mItemWidth > 0 ? (int) (mTouchX / mItemWidth) : -1;
                int row = mItemHeight > 0 ? (int) (mTouchY / mItemHeight) : -1;
                int index = row * 7 + col;
                if (col >= 0 && col < 7 && row >= 0 && index < mItems.size() && mDelegate != null) {
                    mDelegate.onDayClicked(mItems.get(index));
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
