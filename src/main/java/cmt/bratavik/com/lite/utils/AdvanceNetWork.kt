/*
 * Classifies the current connection as Wi-Fi, a cellular generation, or NONE. On API 23 and above
 * it inspects the active network's NetworkCapabilities and reads the cellular generation from
 * TelephonyManager. Older versions use the deprecated NetworkInfo type and subtype. Both paths map
 * the same TelephonyManager constants to 2G, 3G and 4G. Only the newer path can report 5G.
 */
package cmt.bratavik.com.lite.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import cmt.bratavik.com.lite.CmtApplication

object AdvanceNetWork {

    enum class NetworkType {
        WIFI,        // Wi-Fi
        GPRS_2G,     // 2G 网络 (GPRS/EDGE)
        GPRS_3G,     // 3G 网络 (UMTS/WCDMA/HSPA/HSDPA/HSUPA)
        GPRS_4G,     // 4G 网络 (LTE)
        GPRS_5G,     // 5G 网络
        NONE         // 无网络连接
    }

    /**
     * Returns NONE when there is no active network, no capabilities, or an unrecognised transport
     * or radio type.
     */
    fun getNetworkType(): NetworkType {
        val context = CmtApplication.getInstance()

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // The branch is chosen by runtime SDK level, so activeNetwork is only touched where it
        // exists.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // 获取当前激活的网络
            val network = connectivityManager.activeNetwork ?: return NetworkType.NONE
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return NetworkType.NONE

            // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular transports is
            // classified as WIFI. Other transports, such as Ethernet, yield NONE.
            when {
                // 检查是否为 Wi-Fi 连接
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                // 检查是否为蜂窝网络
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    // The transport only says "cellular", so the generation comes from the
                    // telephony radio type.
                    getCellularNetworkType(context)
                }
                else -> NetworkType.NONE
            }
        } else {

            // 老版本 API 适配
            @Suppress("DEPRECATION") val networkInfo = connectivityManager.activeNetworkInfo
            // A null NetworkInfo means no active connection on these versions.
            if(networkInfo==null){
                NetworkType.NONE
            }else {
                when (networkInfo.type) {
                    ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
                    ConnectivityManager.TYPE_MOBILE -> {
                        // On this path the cellular generation comes from NetworkInfo's subtype
                        // rather than from TelephonyManager.
                        getLegacyNetworkType(networkInfo.subtype)
                    }
                    else -> NetworkType.NONE
                }
            }
        }
    }

    /**
     * 用于获取蜂窝网络类型（2G/3G/4G/5G）
     */
    private fun getCellularNetworkType(context: Context): NetworkType {
        // On newer Android versions, reading networkType requires phone-state permission; the
        // catch turns the resulting SecurityException into NONE.
        return try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Any code not listed, such as NETWORK_TYPE_UNKNOWN, maps to NONE even though a
            // cellular network is active. For example, NETWORK_TYPE_LTE gives GPRS_4G.
            when (telephonyManager.networkType) {
                // 2G网络类型
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN -> NetworkType.GPRS_2G

                // 3G网络类型
                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_EVDO_B -> NetworkType.GPRS_3G

                // 4G网络类型
                TelephonyManager.NETWORK_TYPE_LTE -> NetworkType.GPRS_4G

                // 5G网络类型 (Android 10及更高版本)
                TelephonyManager.NETWORK_TYPE_NR -> NetworkType.GPRS_5G

                else -> NetworkType.NONE
            }
        } catch (e: SecurityException) {

            // A missing permission is reported the same as having no network.
            NetworkType.NONE
        }
    }

    /**
     * 用于处理老版本Android（低于API 23）获取蜂窝网络类型
     */
    private fun getLegacyNetworkType(subtype: Int): NetworkType {
        // The same table as getCellularNetworkType, but without the NR entry, so this path never
        // returns GPRS_5G.
        return when (subtype) {
            // 2G网络类型
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN -> NetworkType.GPRS_2G

            // 3G网络类型
            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B -> NetworkType.GPRS_3G

            // 4G网络类型 (LTE)
            TelephonyManager.NETWORK_TYPE_LTE -> NetworkType.GPRS_4G

            else -> NetworkType.NONE
        }
    }


}
