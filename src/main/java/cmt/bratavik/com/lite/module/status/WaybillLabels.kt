/*
 * Maps waybill fields to one-character Chinese badge texts and to StatusItem colour sets for
 * display. The string helpers return null for null input or any unlisted code, and the status
 * helpers return null for values outside their tables. Callers therefore have to handle a missing
 * badge. Each StatusItem subclass fixes one label and parses its text and background colours from
 * hex strings when it is constructed.
 */
package cmt.bratavik.com.lite.module.status

import android.graphics.Color
import cmt.bratavik.com.lite.module.waybill.entity.CytData
import cmt.bratavik.com.lite.module.waybill.entity.Waybill

object WaybillLabels {

    fun getDriverRoleLabel(data: CytData?): String? {
        val driverRole = data?.cytDataExt?.driver_role
        var label: String? = null
        if (driverRole != null ) {
            // Unknown roles fall to else, which yields the still-null label. For example, any role
            // other than the three listed returns null.
            label = when (driverRole) {
                "driver" -> "主"
                "escort" -> "押"
                "assistant" -> "副"
                else -> label
            }
        }
        return label
    }

    fun getPayStatus(waybill: Waybill): StatusItem? {
        // Denial is checked first, so a denied waybill shows as disputed whatever payComplete
        // holds. Otherwise, null and 0 both mean pending, 1 means paid and 2 means partially paid.
        // Any other value, such as 3, returns null.
        return when {
            waybill.isDenied -> StatusItem.DisputedStatus()
            waybill.payComplete == null || waybill.payComplete == 0 -> StatusItem.PendingPaymentStatus()
            waybill.payComplete == 1 -> StatusItem.PaidStatus()
            waybill.payComplete == 2 -> StatusItem.PartiallyPaidStatus()
            else -> null
        }
    }

    fun getSettleStatus(data: CytData?): StatusItem? {
        val financeSettleStateDnEs = data?.financeSettleStateDnEs
        // Only 10, 15 and 20 map to a status. Null data or any other value returns null.
        return when (financeSettleStateDnEs) {
            10 -> StatusItem.UnsettledStatus()
            15 -> StatusItem.PartiallySettledStatus()
            20 -> StatusItem.SettledStatus()
            else -> null
        }
    }

    fun getWaybillTypeLabel(orderType: String?): String? {
        var label: String? = null
        if (orderType != null) {
            // Codes are compared as strings. For example, "2" or "1 " (with a trailing space)
            // returns null.
            label = when(orderType) {
                "1" -> "干"
                "3" -> "驳"
                "5" -> "送"
                "7" -> "提"
                else -> label
            }
        }
        return label
    }

    /**
     * Each call creates a new instance, which parses its colours again. The unsettled, pending and
     * disputed states share one orange pair; the partial states share a blue pair; the completed
     * states share a green pair.
     */
    sealed class StatusItem(val label: String, val textColor: Int, val backgroundColor: Int) {

        class UnsettledStatus :
            StatusItem(
                "未结算",
                Color.parseColor("#FF7D00"),
                Color.parseColor("#FFF7E8")
            )

        class PartiallySettledStatus : StatusItem(
            "部分结算",
            Color.parseColor("#136AF1"),
            Color.parseColor("#E8F5FF")
        )

        class SettledStatus : StatusItem(
            "已结算",
            Color.parseColor("#36B084"),
            Color.parseColor("#EBF7F3")
        )

        class PendingPaymentStatus :
            StatusItem(
                "待支付",
                Color.parseColor("#FF7D00"),
                Color.parseColor("#FFF7E8")
            )

        class PartiallyPaidStatus : StatusItem(
            "部分支付",
            Color.parseColor("#136AF1"),
            Color.parseColor("#E8F5FF")
        )

        class PaidStatus : StatusItem(
            "已支付",
            Color.parseColor("#36B084"),
            Color.parseColor("#EBF7F3")
        )

        class DisputedStatus :
            StatusItem("投诉中", Color.parseColor("#FF7D00"), Color.parseColor("#FFF7E8"))
    }

}
