/*
 * Draws the year overview of a haibin CalendarView: each month's title, its day numbers and a
 * filled circle for the selected day, with no scheme markers. February of a leap year also gets a
 * grey bold "闰年" label after its title. Pixel sizes come from the local dpToPx, while the
 * remaining paints and metrics such as mItemWidth and mMonthTextBaseLine are inherited from
 * YearView.
 */
package cmt.bratavik.com.lite.module.waybill.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import cmt.bratavik.com.lite.R;

import com.haibin.calendarview.YearView;
import com.haibin.calendarview.Calendar;

public class CustomYearView extends YearView {
    /**
     * 3dp in pixels, subtracted from every month title's x so each title shifts 3dp left of the
     * cell's horizontal midpoint.
     */
    private int dpOffset;
    private Paint leapTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomYearView(Context context) {
        super(context);
        dpOffset = dpToPx(context, 3);
        leapTextPaint.setTextSize(dpToPx(context, 12));
        leapTextPaint.setColor(0xFFD1D1D1);
        leapTextPaint.setAntiAlias(true);
        leapTextPaint.setFakeBoldText(true);
    }

    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel; example: 3dp at density 2.75
        // is 8.25, plus 0.5 gives 8.75, which truncates to 8.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 测量文本宽度
     *
     * @param paint 要测量的文本的paint
     * @param text  要测量的文本
     * @return 文本长度
     */
    private float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * 判断改年是不是闰年
     *
     * @param x 年
     * @return 是否是闰年
     */
    private static boolean isLeapYear(int x) {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        return ((x % 4 == 0) && (x % 100 != 0)) || (x % 400 == 0);
    }

    @Override
    protected void onDrawMonth(Canvas canvas, int year, int month, int x, int y, int w, int h) {
        // month is 1-based, hence the -1 when indexing the string array.
        String monthStr = getContext().getResources().getStringArray(R.array.month_string_array)[month - 1];
        canvas.drawText(monthStr, x + mItemWidth / 2 - dpOffset, y + mMonthTextBaseLine, mMonthTextPaint);
        if (month == 2 && isLeapYear(year)) {
            float textWidth = measureTextWidth(mMonthTextPaint, monthStr);
            // The label starts 6dp after the measured end of the title and shares its baseline.
            canvas.drawText("闰年", x + mItemWidth / 2 - dpOffset + textWidth + dpToPx(getContext(), 6F), y + mMonthTextBaseLine, leapTextPaint);
        }
    }

    /**
     * Left empty, so scheme days show no marker in the year view.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) { }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Integer arithmetic: for a 40x48 cell the radius is 40/8*5 = 25.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, Math.min(mItemWidth, mItemHeight) / 8 * 5, this.mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        // Selected days use the scheme or selected paint. Otherwise today uses the current-day
        // paint, and every other day uses the scheme paint or the current-month paint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    hasScheme ? mSchemeTextPaint : mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mSchemeTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
        }

    }

    @Override
    protected void onDrawWeek(Canvas canvas, int month, int x, int y, int w, int h) {
        // The index passed in by the library selects the label from day_string_array directly,
        // with no offset.
        canvas.drawText(getContext().getResources().getStringArray(R.array.day_string_array)[month],
                x + w / 2,
                y + mWeekTextBaseLine,
                mWeekTextPaint);
    }
}
