/*
 * Turns a date-range filter choice into formatted start and end creation times, both at local
 * midnight.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

import cmt.bratavik.com.lite.utils.TimeUtils
import java.util.Calendar

data class WaybillCreateDate(val status: WaybillCreateDateStatus) {
    var startCreateTime: String = ""
    var endCreateTime: String = ""

    fun refreshCreateTime() {
        // DAY0 returns early and leaves both times unchanged, so they stay empty unless set
        // elsewhere.
        if (status == WaybillCreateDateStatus.DAY0) {
            return
        }

        // The end is today's midnight and the start is that midnight moved back; on the 10th, DAY7
        // gives end 10th 00:00 and start 3rd 00:00.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        endCreateTime = TimeUtils.SDF_ALL.format(calendar.time)
        when (status) {
            WaybillCreateDateStatus.DAY3 -> {
                calendar.add(Calendar.DAY_OF_MONTH, -3)
            }
            WaybillCreateDateStatus.DAY7 -> {
                calendar.add(Calendar.DAY_OF_MONTH, -7)
            }
            WaybillCreateDateStatus.DAY30 -> {
                calendar.add(Calendar.DAY_OF_MONTH, -30)
            }
            else -> {
            }
        }
        startCreateTime = TimeUtils.SDF_ALL.format(calendar.time)
    }
}
