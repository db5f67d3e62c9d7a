/*
 * Static start and stop entry points for an SDK; all three bodies shown are empty, so calling them
 * has no effect.
 */
package cmt.bratavik.com.lite.utils;

public class TransSDKUtil {
    private static void initSDK(String url, String value, Runnable runnable) {
    }

    public static void callStartSDK() {
    }

    public static void callStopSDK() {
    }
}
