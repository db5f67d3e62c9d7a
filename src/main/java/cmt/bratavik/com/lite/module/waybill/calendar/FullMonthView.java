/*
 * Draws each day cell of the month view: the day number raised above the cell's base position and,
 * for scheme days, the scheme text in purple below it. No selection background or scheme shape is
 * drawn, and onDrawScheme only sets the scheme paint's colour. Day numbers outside the current
 * month or outside the calendar's allowed range use the other-month paint.
 */
package cmt.bratavik.com.lite.module.waybill.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.Calendar;

public class FullMonthView extends MonthView {

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint lunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint schemePaint = new Paint();


    public FullMonthView(Context context) {
        super(context);

        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);

        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(dpToPx(context, 14));

        lunarTextPaint.setAntiAlias(true);
        lunarTextPaint.setTextAlign(Paint.Align.CENTER);
        lunarTextPaint.setColor(0xFF532FE6);
        lunarTextPaint.setTextSize(dpToPx(context, 14));

        // Turns off fake bold on the inherited paints, so day numbers render in regular weight.
        mCurMonthTextPaint.setFakeBoldText(false);

        mCurDayTextPaint.setFakeBoldText(false);
        mSelectTextPaint.setTextSize(dpToPx(context, 30));
        mOtherMonthTextPaint.setFakeBoldText(false);

        // Software rendering for the whole view, with schemePaint as the layer paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, schemePaint);
    }

    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; example: 14dp at density 3 is 42px.
        return (int) (dp * density + 0.5f);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // Only records the colour and draws nothing; the scheme label keeps lunarTextPaint's fixed
        // colour.
        schemePaint.setColor(calendar.getSchemeColor());

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
            boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // Example: a cell 60px tall raises the day number by 10px.
        int top = y - (mItemHeight / 6);
        boolean isInRange = isInRange(calendar);
        // The ternary groups as isCurrentDay() ? mCurDayTextPaint : (isCurrentMonth() && isInRange
        // ? mCurMonthTextPaint : mOtherMonthTextPaint), so isCurrentDay() wins over the range check.
        canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() && isInRange ? mCurMonthTextPaint : mOtherMonthTextPaint);


        if (hasScheme) {
            // Drawn on a lower baseline than the day number: y + mItemHeight / 7 against
            // y - mItemHeight / 6.
            canvas.drawText(calendar.getScheme(), cx, mTextBaseLine + y + mItemHeight / 7, lunarTextPaint);
        }

    }

    /**
     * 不绘制选中背景
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return true;
    }


}
