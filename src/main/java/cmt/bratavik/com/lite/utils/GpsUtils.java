package cmt.bratavik.com.lite.utils;

import android.content.Context;
import android.location.LocationManager;
import android.widget.Toast;

/**
 * Whether GPS positioning is switched on.
 */
public class GpsUtils {

    /**
     * True when the GPS provider is enabled. Otherwise the user is told to switch it on and false
     * is returned.
     */
    public static boolean checkGPSEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            Toast.makeText(context, "请打开手机GPS定位后重试", Toast.LENGTH_SHORT).show();
        }
        return enabled;
    }
}
