/*
 * Collects analytics entry points for events, pages, buttons, verification types and uploads. For
 * UploadMeasure, it calls printDebug. trackOnlyOnce writes a debug log when the event name is
 * already in onlyTrackOnceList.
 */
package cmt.bratavik.com.lite.utils

import android.util.Log

import cmt.bratavik.com.lite.module.login.entity.LoginInfoEntity
import cmt.bratavik.com.lite.oss.OcrMeasure
import cmt.bratavik.com.lite.oss.UploadMeasure

object ShenceUtils {
    private val TAG = "ShenceUtils"

    /**
     * Holds the event names that trackOnlyOnce treats as already sent.
     */
    private val onlyTrackOnceList = mutableListOf<String>()

    fun track(eventName: String) {

    }

    fun tracePage(pageName: String) {

    }

    fun traceBtn(pageName: String, btnName: String) {

    }


    fun traceVerifyType(type: Int?) {

        if (type == null) {
            return
        }

        if (type == 6 || type == 5) {
        } else {
            type
        }
    }


    fun trackOnlyOnce(eventName: String) {
        if (onlyTrackOnceList.contains(eventName)) {
            // The log line is written only for names found in the list.
            Log.d(TAG, "event ALREADY tracked : $eventName ---> PASS")
        }
    }

    @JvmStatic
    fun upgradeTrace(type: Int, isBegin: Boolean, mLoginInfo: LoginInfoEntity?) {

    }

    fun traceUploadImage(uploadMeasure: UploadMeasure) {
        uploadMeasure.printDebug()
    }

    fun traceUploadImage(ocrMeasure: OcrMeasure) {

    }
}
