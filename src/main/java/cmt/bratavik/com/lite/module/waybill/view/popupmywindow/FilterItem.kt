/*
 * A selectable filter option with a title, a selection flag and an optional status or time range.
 * The factory builds the two preset lists: four time ranges with the 30-day entry selected, and
 * four settlement statuses with the all entry selected. Each entry sets only one of the two
 * payloads, so the other stays null.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

/**
 * @name: FilterItem
 */
open class FilterItem(open val title: String, var selected: Boolean = false) {
    var status: StatusFilter? = null
    var timeRange: WaybillCreateDate? = null

    companion object FilterItemFactory {
        /**
         * Every call builds a fresh list of new items, so changing the selection in one list does
         * not touch another.
         */
        fun createTimeFilters(): List<FilterItem> {
            return ArrayList<FilterItem>().apply {
                add(FilterItem("近3天").apply {
                    timeRange = WaybillCreateDate(WaybillCreateDateStatus.DAY3)
                })
                add(FilterItem("近7天").apply {
                    timeRange = WaybillCreateDate(WaybillCreateDateStatus.DAY7)
                })
                add(FilterItem("近30天").apply {
                    selected = true
                    timeRange = WaybillCreateDate(WaybillCreateDateStatus.DAY30)
                })
                add(FilterItem("自定义").apply {
                    timeRange = WaybillCreateDate(WaybillCreateDateStatus.DAY0)
                })
            }
        }

        fun createStatusFilters(): List<FilterItem> {
            return ArrayList<FilterItem>().apply {
                add(FilterItem("未结算").apply {
                    status = StatusFilter.None
                })
                add(FilterItem("部分结算").apply {
                    status = StatusFilter.Part
                })
                add(FilterItem("已结算").apply {
                    status = StatusFilter.Done
                })
                add(FilterItem("全部").apply {
                    selected = true
                    status = StatusFilter.All
                })
            }
        }
    }
}
