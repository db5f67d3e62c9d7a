package cmt.bratavik.com.lite.module.waybill.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.b;

/**
 * Month view that draws the day number and, for marked days, the mark text below it in
 * lunarTextPaint. No selection background is drawn.
 */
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

        b.setFakeBoldText(false);

        l.setFakeBoldText(false);
        k.setTextSize(dpToPx(context, 30));
        c.setFakeBoldText(false);

        setLayerType(View.LAYER_TYPE_SOFTWARE, schemePaint);
    }

    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    protected void s(Canvas canvas, b calendar, int x, int y) {
        // Only sets the paint colour. Nothing is drawn here.
        schemePaint.setColor(calendar.h());

    }

    @Override
    protected void u(Canvas canvas, b calendar, int x, int y, boolean hasScheme,
            boolean isSelected) {
        int cx = x + q / 2;
        int top = y - (p / 6);
        boolean isInRange = d(calendar);
        // The ternary groups as o() ? l : (p() && isInRange ? b : c), so o() wins over the range
        // check.
        canvas.drawText(String.valueOf(calendar.d()), cx, r + top,
                calendar.o() ? l : calendar.p() && isInRange ? b : c);


        if (hasScheme) {
            // Drawn on a lower baseline than the day number: y + p / 7 against y - p / 6.
            canvas.drawText(calendar.g(), cx, r + y + p / 7, lunarTextPaint);
        }

    }

    /**
     * 不绘制选中背景
     */
    @Override
    protected boolean t(Canvas canvas, b calendar, int x, int y, boolean hasScheme) {
        return true;
    }


}
