package com.bratavik.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class MeasureUtils {

    private MeasureUtils() {

    }

    /**
     * Converts dp to px based on the device screen density
     *
     * @param dp dp
     * @return pixels
     * @see #dp2px(Context, float) 
     */
    @Deprecated
    public static int dp2Px(float dp) {
        // Uses system Resources, so no Context is needed. The cast truncates, e.g. 10dp at density
        // 2.75 is 27.5 and returns 27.
        return (int) ( dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Converts DP to pixels (PX). You should use this method if you need
     * to size some elements in your layout.
     */
    public static float dp2px(Context context, float dp) {
        // px = dp × density, unrounded, e.g. 16dp at density 3.0 returns 48.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Converts SP to pixels (PX). You should use this method if you need
     * to size some elements in your layout.
     */
    public static float sp2px(Context context, float sp) {
        // Also scales by the user's font size setting, so the result can differ from dp2px for the
        // same value.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Converts PT to pixels (PX). You should use this method if you need
     * to size some elements in your layout.
     */
    public static float pt2px(Context context, float pt) {
        // px = pt × xdpi / 72, e.g. 72pt at xdpi 320 returns 320.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, pt,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Converts MM to pixels (PX). You should use this method if you need
     * to size some elements in your layout.
     */
    public static float mm2px(Context context, float mm) {
        // px = mm × xdpi / 25.4, e.g. 25.4mm at xdpi 320 returns 320.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mm,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Converts IN to pixels (PX). You should use this method if you need to
     * size some elements in your layout.
     */
    public static float in2px(Context context, float in) {
        // px = in × xdpi, e.g. 0.5in at xdpi 320 returns 160.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, in,
                context.getResources().getDisplayMetrics());
    }
}
