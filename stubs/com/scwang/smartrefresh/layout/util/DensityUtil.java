// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.util.DensityUtil (not served).
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {

    private static final float density = Resources.getSystem().getDisplayMetrics().density;

    /** dp to pixels at the screen's density, rounded. */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }

    /** pixels to dp at the screen's density. */
    public static float px2dp(int pxValue) {
        return pxValue / density;
    }
}
