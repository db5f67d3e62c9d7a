package cmt.bratavik.com.lite.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
