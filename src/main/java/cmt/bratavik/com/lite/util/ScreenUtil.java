package cmt.bratavik.com.lite.util;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Screen measures.
 */
public class ScreenUtil {

    /**
     * The height in pixels of the system navigation bar, or 0 when the system defines none.
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int resId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
    }
}
