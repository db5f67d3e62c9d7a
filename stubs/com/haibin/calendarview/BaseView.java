// Part of the haibin CalendarView stand-in (com.haibin.calendarview; JitPack only, not served): what
// MonthView and YearView share, the paints and sizes their subclasses draw with.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Draws a month as a 7-column grid of days, handing each day to the subclass's draw methods. */
public abstract class BaseView extends View {

    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Size of one day cell, and the baseline of a day's number inside its cell. */
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    CalendarView mDelegate;
    int mYear;
    int mMonth;
    List<Calendar> mItems = new ArrayList<>();

    public BaseView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        float textSize = 16 * density;
        initTextPaint(mCurMonthTextPaint, 0xFF333333, textSize);
        initTextPaint(mOtherMonthTextPaint, 0xFFE1E1E1, textSize);
        initTextPaint(mCurDayTextPaint, Color.RED, textSize);
        initTextPaint(mSelectTextPaint, Color.WHITE, textSize);
        initTextPaint(mSchemeTextPaint, 0xFF333333, textSize);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFFEFEFEF);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0x80CFCFCF);
        mItemHeight = (int) (56 * density);
    }

    private static void initTextPaint(Paint paint, int color, float textSize) {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setFakeBoldText(true);
    }

    /** Shows this month (1-12), its days and its neighbours' filler days. */
    void setup(CalendarView delegate, int year, int month) {
        mDelegate = delegate;
        mYear = year;
        mMonth = month;
        mItems = CalendarView.monthItems(year, month);
        if (delegate != null) {
            mItemHeight = delegate.getItemHeight();
        }
        invalidate();
    }

    /** Whether the day lies in the calendar's range (setRange). */
    protected boolean isInRange(Calendar calendar) {
        return mDelegate == null || mDelegate.isInRange(calendar);
    }

    protected void updateTextBaseLine() {
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
    }

    /** Draws the days' grid with its top left corner here. */
    void drawDays(Canvas canvas, int left, int top) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = left + (i % 7) * mItemWidth;
            int y = top + (i / 7) * mItemHeight;
            Calendar marked = mDelegate == null ? null : mDelegate.getSchemeFor(calendar);
            calendar.setScheme(marked == null ? null : marked.getScheme());
            calendar.setSchemeColor(marked == null ? 0 : marked.getSchemeColor());
            boolean hasScheme = calendar.hasScheme();
            boolean isSelected = mDelegate != null && calendar.isCurrentMonth()
                    && calendar.equals(mDelegate.getSelectedCalendar());
            if (hasScheme) {
                boolean drawScheme = !isSelected || onDrawSelected(canvas, calendar, x, y, true);
                if (drawScheme) {
                    if (calendar.getSchemeColor() != 0) {
                        mSchemePaint.setColor(calendar.getSchemeColor());
                    }
                    onDrawScheme(canvas, calendar, x, y);
                }
            } else if (isSelected) {
                onDrawSelected(canvas, calendar, x, y, false);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    /** Draws a marked day's mark (its scheme). */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws the selected day's background; true also lets the mark be drawn. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws a day's texts. */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
