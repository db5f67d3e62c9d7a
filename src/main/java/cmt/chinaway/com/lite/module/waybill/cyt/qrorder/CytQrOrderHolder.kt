package cmt.chinaway.com.lite.module.waybill.cyt.qrorder

import android.net.Uri

/**
 * Keeps the order QR code the driver met last until the certification or order flow that it
 * started reads it; a login clears it.
 */
object CytQrOrderHolder {

    @Volatile
    private var mCache: QrOrderInfo? = null

    fun saveCytQrOrderInfo(companyId: String?, groupId: String?, planId: String?, source: String) {
        mCache = QrOrderInfo(companyId, groupId, planId, source)
    }

    /**
     * @return the kept order, or one with no ids when none is kept
     */
    fun getCacheCytQrOrderInfo(): QrOrderInfo = mCache ?: QrOrderInfo()

    fun clearCytQrOrderInfo() {
        mCache = null
    }

    /**
     * The order that a link names in its companyId, groupId and planId parameters.
     */
    fun getCytQrOrderInfo(uri: Uri): QrOrderInfo = QrOrderInfo(
        uri.getQueryParameter("companyId"),
        uri.getQueryParameter("groupId"),
        uri.getQueryParameter("planId")
    )
}
