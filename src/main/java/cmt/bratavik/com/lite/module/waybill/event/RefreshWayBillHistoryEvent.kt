/*
 * Holds an optional mutable id string, null unless one is passed in.
 */
package cmt.bratavik.com.lite.module.waybill.event

class RefreshWayBillHistoryEvent @JvmOverloads constructor(var autoClickStartCarByWayBillId: String? = null)
