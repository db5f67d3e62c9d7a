/*
 * Spot-check setting entry that maps its type string to a query type; showType sits outside the
 * constructor, so equals and copy ignore it.
 */
package cmt.bratavik.com.lite.module.waybill.entity

import java.util.Calendar

data class SettingSpotCheckItem(
        val status: Int,
        val label: String,
        val active: Boolean,
        /**
         * 添加时间点时用来记录时间戳
         */
        val type: String
) {
    /**
     * 这里用显示类型
     */
    var showType: Int = 0

    /**
     * 根据 type 得出查询类型
     */
    fun obtainQueryType(): Int {
        // "on_way" gives 2, "arrive" gives 3, and anything else gives 1.
        return if (type == "on_way") 2
        else if (type == "arrive") 3
        else 1
    }

    companion object factory {
        /**
         * 构建一个时间点
         */
        fun obtainPlace(showType: Int): SettingSpotCheckItem {
            // type holds the current epoch-millisecond timestamp as a string, so obtainQueryType
            // returns 1 for these items.
            val item = SettingSpotCheckItem(1, "", false, Calendar.getInstance().time.time.toString())
            item.showType = showType
            return item
        }
    }
}
