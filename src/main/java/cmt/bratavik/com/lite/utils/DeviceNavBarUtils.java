package cmt.bratavik.com.lite.utils;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

/**
 * The navigation bar as it is shown now.
 */
public class DeviceNavBarUtils {

    /**
     * The height in pixels that the navigation bar takes from the window right now: the real
     * screen height less the usable height, so 0 when the bar is hidden.
     */
    public static int getCurrentNavigationBarHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        return Math.max(0, real.y - usable.y);
    }
}
