/*
 * Exposes two static entry points for a step identified by TransEventType with its Waybill. The
 * failure variant also takes an error message.
 */
package cmt.bratavik.com.lite.utils.shenceevents

import cmt.bratavik.com.lite.module.waybill.entity.Waybill

object ShenceTransSDKUtil {

    @JvmStatic
    fun uploadSuccess(type: TransEventType, waybill: Waybill?) {

    }

    @JvmStatic
    fun uploadFailed(type: TransEventType, waybill: Waybill?, errMsg: String?) {

    }
}
