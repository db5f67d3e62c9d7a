/*
 * Lists the waybill date-range choices: last 3, 7 or 30 days, or no limit.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

enum class WaybillCreateDateStatus {
    /**
     * 近3天
     */
    DAY3,

    /**
     * 近7天
     */
    DAY7,

    /**
     * 近30天
     */
    DAY30,

    /**
     * 不限
     */
    DAY0
}
