/*
 * Holds one selectable filter option, with either a settlement status or a creation-date range,
 * and factories that build the preset option lists. Each factory call creates new instances, so
 * select flags changed in one list do not affect another. Each list has exactly one option
 * preselected.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

open class FilterEntity(open val title: String, var select: Boolean = false) {

    /**
     * Set only on options built by getWayBillPayStatusData.
     */
    var settlementStatus: SettlementStatus? = null

    /**
     * Set only on options built by getWayBillCreateDateData.
     */
    var waybillCreateDate: WaybillCreateDate? = null

    companion object FilterEntityPresets {
        fun getWayBillPayStatusData(): List<FilterEntity> {
            val list = mutableListOf<FilterEntity>()
            FilterEntity("未结算").apply {
                settlementStatus = SettlementStatus.None
            }.run {
                list.add(this)
            }
            FilterEntity("部分结算").apply {
                settlementStatus = SettlementStatus.Part
            }.run {
                list.add(this)
            }
            FilterEntity("已结算").apply {
                settlementStatus = SettlementStatus.Done
            }.run {
                list.add(this)
            }
            FilterEntity("全部").apply {
                // The option carrying SettlementStatus.All is the default selection.
                select = true
                settlementStatus = SettlementStatus.All
            }.run {
                list.add(this)
            }
            return list
        }

        fun getWayBillCreateDateData(): List<FilterEntity> {
            val list = mutableListOf<FilterEntity>()
            FilterEntity("近3天").apply {
                waybillCreateDate = WaybillCreateDate(WaybillCreateDateStatus.DAY3)
            }.run {
                list.add(this)
            }
            FilterEntity("近7天").apply {
                waybillCreateDate = WaybillCreateDate(WaybillCreateDateStatus.DAY7)
            }.run {
                list.add(this)
            }
            FilterEntity("近30天").apply {
                // The DAY30 option is the default selection.
                select = true
                waybillCreateDate = WaybillCreateDate(WaybillCreateDateStatus.DAY30)
            }.run {
                list.add(this)
            }
            // This title is the same text as TitleWayBillCreateCustom, and it is paired with DAY0.
            FilterEntity("自定义").apply {
                waybillCreateDate = WaybillCreateDate(WaybillCreateDateStatus.DAY0)
            }.run {
                list.add(this)
            }
            return list
        }
    }
}
