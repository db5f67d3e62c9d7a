// Stand-in for haibin CalendarView com.haibin.calendarview.YearView (JitPack only, not served;
// written from this app's callers): a small month of the year overview.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/** One month drawn small: its name, the weekday names, then its days; subclasses draw each part. */
public abstract class YearView extends BaseView {

    protected Paint mMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mWeekTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Baselines inside the month-name row and the weekday row. */
    protected float mMonthTextBaseLine;
    protected float mWeekTextBaseLine;

    private final int mMonthHeight;
    private final int mWeekHeight;

    public YearView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mMonthTextPaint.setTextSize(14 * density);
        mMonthTextPaint.setColor(0xFF333333);
        mMonthTextPaint.setFakeBoldText(true);
        mWeekTextPaint.setTextSize(10 * density);
        mWeekTextPaint.setColor(0xFF999999);
        mWeekTextPaint.setTextAlign(Paint.Align.CENTER);
        mMonthHeight = (int) (30 * density);
        mWeekHeight = (int) (20 * density);
        mItemHeight = (int) (24 * density);
        float small = 10 * density;
        mCurMonthTextPaint.setTextSize(small);
        mOtherMonthTextPaint.setTextSize(small);
        mCurDayTextPaint.setTextSize(small);
        mSelectTextPaint.setTextSize(small);
        mSchemeTextPaint.setTextSize(small);
    }

    @Override
    void setup(CalendarView delegate, int year, int month) {
        int itemHeight = mItemHeight;
        super.setup(delegate, year, month);
        mItemHeight = itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mMonthHeight + mWeekHeight + mItemHeight * 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        mItemWidth = width / 7;
        updateTextBaseLine();
        Paint.FontMetrics month = mMonthTextPaint.getFontMetrics();
        mMonthTextBaseLine = mMonthHeight / 2f - (month.ascent + month.descent) / 2f;
        Paint.FontMetrics week = mWeekTextPaint.getFontMetrics();
        mWeekTextBaseLine = mWeekHeight / 2f - (week.ascent + week.descent) / 2f;
        onDrawMonth(canvas, mYear, mMonth, 0, 0, width, mMonthHeight);
        for (int i = 0; i < 7; i++) {
            onDrawWeek(canvas, i, i * mItemWidth, mMonthHeight, mItemWidth, mWeekHeight);
        }
        drawDays(canvas, 0, mMonthHeight + mWeekHeight);
    }

    /** Draws the month's name (month 1-12) in its row. */
    protected abstract void onDrawMonth(Canvas canvas, int year, int month, int x, int y, int w, int h);

    /** Draws one weekday's name (week 0 = Sunday) in its cell. */
    protected abstract void onDrawWeek(Canvas canvas, int week, int x, int y, int w, int h);
}
