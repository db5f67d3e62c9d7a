package cmt.chinaway.com.lite.util.track

import cmt.bratavik.com.lite.utils.LogUtils

/**
 * 扫码页的埋点：华为扫码识别出结果、相册选图返回 (含取消) 时各记一条日志
 */
object ScanTracker {
    private const val TAG = "ScanTracker"

    fun onScanResult() {
        LogUtils.d(TAG, "scan result")
    }

    fun onImageResult() {
        LogUtils.d(TAG, "image result")
    }
}
