/*
 * Classifies the app's current active network as none, Wi-Fi, cellular or unknown, using the
 * ConnectivityManager obtained from the CmtApplication instance. Android 6 (M) and above inspect
 * NetworkCapabilities, while older versions fall back to the legacy NetworkInfo API.
 */
package cmt.bratavik.com.lite.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import cmt.bratavik.com.lite.CmtApplication

/**
 *  Description :  获取当前网络类型
 */

object NetworkUtils {

    /**
     * GPRS is returned for any cellular connection, whatever the mobile technology.
     */
    enum class NetworkType {
        NONE, GPRS, WIFI, UNKNOWN
    }
    
    fun getNetworkType(): NetworkType {
        val connectivityManager = CmtApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Having no active network and having no capabilities for it both count as NONE.
            val network = connectivityManager.activeNetwork ?: return NetworkType.NONE
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return NetworkType.NONE
            // Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular transports is
            // classed WIFI; other transports such as Ethernet give UNKNOWN.
            return when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    NetworkType.WIFI
                }
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    NetworkType.GPRS
                }
                else -> NetworkType.UNKNOWN
            }
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            // A NetworkInfo that exists but is not connected also yields NONE.
            return if (networkInfo == null || !networkInfo.isConnected) {
                NetworkType.NONE
            }else if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                NetworkType.WIFI
            } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                NetworkType.GPRS
            } else {
                NetworkType.UNKNOWN
            }
        }
    }
}
