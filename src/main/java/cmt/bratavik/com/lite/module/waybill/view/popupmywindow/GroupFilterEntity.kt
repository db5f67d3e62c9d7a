/*
 * Groups filter options under a heading. getSxbFilter returns the settlement-status group first
 * and then the creation-time group, whose title matches TitleWayBillCreate.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

data class GroupFilterEntity(
    var title: String,
    var list: List<FilterEntity>
) {
    companion object GroupFilterEntityPresets {
        fun getSxbFilter(): List<GroupFilterEntity> {
            val list = mutableListOf<GroupFilterEntity>()
            list.add(GroupFilterEntity("运单结算状态", FilterEntity.getWayBillPayStatusData()))
            list.add(GroupFilterEntity("运单创建时间", FilterEntity.getWayBillCreateDateData()))
            return list
        }
    }
}
