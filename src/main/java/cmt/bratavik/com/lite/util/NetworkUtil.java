/*
 * Reports whether the device has an active network that is connected. Both checks use the
 * application instance when the given context is null.
 */
package cmt.bratavik.com.lite.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cmt.bratavik.com.lite.CmtApplication;

public class NetworkUtil {
    /**
     * Returns false when the ConnectivityManager is unavailable or there is no active network.
     * Otherwise it returns whether the active network is connected.
     */
    public static boolean isNetworkConnected(Context context) {

        Context myContext = context != null ? context : CmtApplication.instance;
        ConnectivityManager connectivityManager = (ConnectivityManager) myContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            } else {
                return networkInfo.isConnected();
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        Context myContext = (context != null) ? context : CmtApplication.instance;
        ConnectivityManager cm = (ConnectivityManager) myContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        // Stricter than isNetworkConnected: the active network must also report itself as
        // available.
        return (info != null && info.isAvailable() && info.isConnected());
    }
}
