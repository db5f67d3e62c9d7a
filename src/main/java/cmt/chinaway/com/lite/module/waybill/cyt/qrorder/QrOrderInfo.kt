package cmt.chinaway.com.lite.module.waybill.cyt.qrorder

/**
 * A transport plan's order QR code: the company, group and plan it names, and where it was met
 * (source: "cytSign" from a scanned contract code, "cytTakeOrder" from an order link).
 */
class QrOrderInfo(
    @JvmField val companyId: String? = null,
    @JvmField val groupId: String? = null,
    @JvmField val planId: String? = null,
    @JvmField val source: String? = null
)
