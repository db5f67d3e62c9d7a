/*
 * Declares the values an implementer supplies for waybill filtering: a creation date, a search
 * key, a settlement status, a team-mode flag and a sort key.
 */
package cmt.bratavik.com.lite.module.waybill.fragment

import cmt.bratavik.com.lite.module.waybill.view.popupmywindow.SettlementStatus
import cmt.bratavik.com.lite.module.waybill.view.popupmywindow.WaybillCreateDate

interface IWayBillLFilterListener {
    /**
     * 获取 运单创建时间
     */
    fun obtainWaybillCreateDate(): WaybillCreateDate
    /**
     * 获取 搜索关键字
     */
    fun obtainSearchKey(): String

    /**
     * 获取 结算状态
     */
    fun obtainSettlementStatus(): SettlementStatus

    /**
     * 是否为车队模式
     */
    fun ifTeamMode(): Boolean

    /**
     * 排序字段，无则为 null
     */
    fun getSelectSortKey(): String?
}
