/*
 * Answers questions about the device's current connection: availability, mobile type, roaming, 2G
 * subtype and a local IP address. Most checks read the active NetworkInfo from
 * ConnectivityManagerCompat and treat a null result as no network; roaming asks TelephonyManager,
 * and the IP comes from enumerating network interfaces. Logging runs only when DEBUG is true.
 */
package com.bratavik.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bratavik.android.compat.ConnectivityManagerCompat;
import com.bratavik.android.log.Clog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils {

    private static final String TAG = "NetworkUtils";

    private static boolean DEBUG = false;

    private static ConnectivityManager sCM;

    private NetworkUtils() {

    }

    /**
     * 检测设备当前网络是否可用
     *
     * @param context 应用上下文对象
     * @return true - 可用；false - 不可用。
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context or no active network both give false.
        if (context != null) {
            NetworkInfo info = ConnectivityManagerCompat.getActiveNetworkInfo(context);
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    public static boolean isNetworkMobile(Context context) {
        NetworkInfo info = ConnectivityManagerCompat.getActiveNetworkInfo(context);
        return (info != null) && (info.getType() == ConnectivityManager.TYPE_MOBILE);
    }
    /**
    * 检测设备是否已经在漫游中
    *
    * @param context 上下文对象
    * @return true - 已经在漫游中；false - 不在漫游中
    */
    public static boolean isNetworkRoaming(Context context){
      // Returns false when the telephony service is unavailable.
      TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      return tm != null && tm.isNetworkRoaming();
    }
     /**
    * 检测当前是否为已连接的2G移动网络
    *
    * @param context 上下文对象
    * @return true - 是；false - 否
    */
    public static boolean is2GNetwork(Context context){
      NetworkInfo info = ConnectivityManagerCompat.getActiveNetworkInfo(context);
      // Only a connected mobile network is checked; Wi-Fi or a disconnected mobile network gives
      // false even with a 2G subtype.
      if (info != null && info.isConnected()
          && (info.getType() == ConnectivityManager.TYPE_MOBILE)) {
        int subtype = info.getSubtype();
        // These five subtypes count as 2G; any other mobile subtype, such as a 3G or LTE one,
        // returns false.
        if (subtype == TelephonyManager.NETWORK_TYPE_GPRS ||
            subtype == TelephonyManager.NETWORK_TYPE_EDGE ||
            subtype == TelephonyManager.NETWORK_TYPE_CDMA ||
            subtype == TelephonyManager.NETWORK_TYPE_1xRTT ||
            subtype == TelephonyManager.NETWORK_TYPE_IDEN) {
          return true;
        }
      }
      return false;
    }

    /**
     * Returns the first non-loopback, non-empty address found over all interfaces, which may be
     * IPv4 or IPv6 and need not belong to the active network; the active NetworkInfo only gates
     * whether the search runs.
     */
    public static String getIpAddress(Context context) {
        NetworkInfo info = ConnectivityManagerCompat.getActiveNetworkInfo(context);
        if (info != null && info.isConnected()) { // Check for the active network
            if (DEBUG) {
                Clog.i(TAG, "Active network found");
            }
            try { // Loop over all network interfaces
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                        .hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enAddr = intf.getInetAddresses();
                            enAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enAddr.nextElement();
                        String host = inetAddress.getHostAddress();
                        if (!inetAddress.isLoopbackAddress() && !TextUtils.isEmpty(host)) {
                            if (DEBUG) {
                                Clog.i(TAG,
                                        "Host name: " + inetAddress.getHostName() + ", IP: " + host);
                            }
                            return host; // Return the IP first-found
                        }
                    }
                }
            } catch (SocketException ex) {
                if (DEBUG) {
                    Clog.w(TAG, ex);
                }
            }
        }
        if (DEBUG) {
            Clog.i(TAG, "Failed to get IP address");
        }
        // Reached when there is no connected network, no usable address, or enumeration threw a
        // SocketException.
        return null;
    }
    
  /**
   * 检测网络是否已连接
   * 
   * @param context 上下文对象
   * @return 是否连接
   */
  public static boolean isNetworkConnected(Context context) {
    boolean result = false;
    if (context != null) {
      NetworkInfo info = ConnectivityManagerCompat.getActiveNetworkInfo(context);
      // True only when an active NetworkInfo exists and is both available and connected.
      result = !(info == null || !info.isAvailable() || !info.isConnected());
    }
    return result;
  }

}
