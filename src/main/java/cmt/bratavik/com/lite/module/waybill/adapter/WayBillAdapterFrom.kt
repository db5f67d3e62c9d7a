/*
 * Names the three origins a waybill adapter can come from.
 */
package cmt.bratavik.com.lite.module.waybill.adapter

enum class WayBillAdapterFrom {
    From_WayBill_List,
    From_Search,
    From_History
}
