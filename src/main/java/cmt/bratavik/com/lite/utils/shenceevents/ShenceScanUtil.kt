/*
 * Keeps in-memory scan context: whether the scan came from the camera or the gallery, and which
 * scanning library was used. The mark methods switch these values before a scan is reported.
 */
package cmt.bratavik.com.lite.utils.shenceevents

import android.util.Log
import java.net.URLDecoder

/**
 * 扫码相关
 */
object ShenceScanUtil {

    /**
     * Only 0 and 1 are ever assigned.
     */
    private var scanType = 0 // 0 相机扫码 1 相册扫码

    /**
     * Only the two literal names shown are assigned.
     */
    private var scanSDK = "zxing" // zxing / huawei

    fun markTypeCamera() {
        scanType = 0
    }

    fun markTypeGallery() {
        scanType = 1
    }

    fun markSDKZxing() {
        scanSDK = "zxing"
    }

    fun markSDKHuawei() {
        scanSDK = "huawei"
    }

    private fun readScanBusiness(qrString: String?): String {
        Log.d("SCAN_REPORT", "url : $qrString")
        try {
            if (qrString == null) return "扫码失败"
            val decoded = URLDecoder.decode(qrString, "UTF-8")
            Log.d("SCAN_REPORT", "decoded url : $decoded")
            if (decoded.contains("/pages/order/detail")) return "接单"
            if (decoded.contains("i.devicelink.example/n?")) return "GPS设备"
            if (decoded.contains("toWebView")) {
                if (decoded.contains("type") && decoded.contains("collectCode")) return "车队长二维码"
                return "网页"
            }
            if (decoded.contains("?contractReferer=")) return "承运合同"
        } catch (e: Exception) {
        }
        return "错误二维码"
    }
    /* 扫码上报 _____________________ start */
    fun report(qrString: String?) {

    }

}
