/*
 * Maps waybill and driver-role codes to single-character labels, and picks a settlement badge
 * style (text, text color, background color). The two settle functions read different sources: one
 * uses the numeric finance settle state, the other the denied flag and payComplete. Each call
 * builds a new style object.
 */
package cmt.bratavik.com.lite.module.waybill.cyt

import android.graphics.Color

import cmt.bratavik.com.lite.module.waybill.entity.CytData
import cmt.bratavik.com.lite.module.waybill.entity.Waybill

object WaybillMarkHelper {
    /**
     * Only the codes 1, 3, 5 and 7 have a label. A null or any other id yields null.
     */
    fun getWaybillMark(id: String?): String? {
        return when (id) {
            "1" -> "干"
            "3" -> "驳"
            "5" -> "送"
            "7" -> "提"
            else -> null
        }
    }

    /**
     * A null cytData, a null ext or an unmatched role all fall through to null.
     */
    fun getDriverRole(cytData: CytData?): String? {
        return when (cytData?.cytDataExt?.driver_role) {
            "driver" -> "主"
            "assistant" -> "副"
            "escort" -> "押"
            else -> null
        }
    }

    /**
     * Sealed, so the eight nested subclasses are the only styles. Each fixes its text and parsed
     * opaque colors in its constructor call.
     */
    sealed class SettleStateStyle(
            private val content: String,
            private val contentColor: Int,
            private val bgColor: Int
    ) {

        fun getBgColor(): Int {
            return bgColor
        }

        fun getContent(): String {
            return content
        }

        fun getContentColor(): Int {
            return contentColor
        }

        class NoNeedSettleStateStyle : SettleStateStyle("无需结算", Color.parseColor("#1D2129"), Color.parseColor("#F2F3F5"))
        class WillSettleStateStyle : SettleStateStyle("未结算", Color.parseColor("#FF7D00"), Color.parseColor("#FFF7E8"))
        class PartSettleStateStyle : SettleStateStyle("部分结算", Color.parseColor("#136AF1"), Color.parseColor("#E8F5FF"))
        class FinishSettleStateStyle : SettleStateStyle("已结算", Color.parseColor("#36B084"), Color.parseColor("#EBF7F3"))
        class WillPaySettleStateStyle : SettleStateStyle("待支付", Color.parseColor("#FF7D00"), Color.parseColor("#FFF7E8"))
        class PartPaySettleStateStyle : SettleStateStyle("部分支付", Color.parseColor("#136AF1"), Color.parseColor("#E8F5FF"))
        class FinishPaySettleStateStyle : SettleStateStyle("已支付", Color.parseColor("#36B084"), Color.parseColor("#EBF7F3"))
        class RejectPaySettleStateStyle : SettleStateStyle("投诉中", Color.parseColor("#FF7D00"), Color.parseColor("#FFF7E8"))
    }

    /**
     *  待结算 WAIT_SETTLE = 10
     *  部分结算 PART_SETTLE = 15
     *  结算完成 FINISH_SETTLE = 20
     */
    fun getSettleStateStyleByCYT(cytData: CytData?): SettleStateStyle? {
        // A null cytData or a code other than 10, 15 and 20 gives no style.
        return when (cytData?.financeSettleStateDnEs) {
            10 -> {
                SettleStateStyle.WillSettleStateStyle()
            }
            15 -> {
                SettleStateStyle.PartSettleStateStyle()
            }
            20 -> {
                SettleStateStyle.FinishSettleStateStyle()
            }
            else -> {
                null
            }
        }
    }

    /**
     *  0 或为空：待支付
     *  1：已支付
     *  2：部分支付
     */
    fun getSettleStateStyleBYG7s(waybill: Waybill): SettleStateStyle? {
        // The denied check runs first, so a denied waybill shows the complaint style even when
        // payComplete is 1.
        if (waybill.isDenied) {
            return SettleStateStyle.RejectPaySettleStateStyle()
        }
        // A null payComplete falls to the pending-pay style at the end. A non-null value outside
        // 0, 1 and 2, such as 3, returns null instead.
        if (waybill.payComplete != null) {
            when (waybill.payComplete) {

                0 -> {
                    return SettleStateStyle.WillPaySettleStateStyle()
                }
                1 -> {
                    return SettleStateStyle.FinishPaySettleStateStyle()
                }
                2 -> {
                    return SettleStateStyle.PartPaySettleStateStyle()
                }
            }
            return null
        }
        return SettleStateStyle.WillPaySettleStateStyle()
    }

}
