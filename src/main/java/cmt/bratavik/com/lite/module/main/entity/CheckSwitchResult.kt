/*
 * Holds a real-time type, two CheckSwitchResultActual time windows and four day limits, all
 * nullable.
 */
package cmt.bratavik.com.lite.module.main.entity

data class CheckSwitchResult(
    val realTimeType: Int?,
    val actual: CheckSwitchResultActual?,
    val receipt: CheckSwitchResultActual?,
    val dayLimit: Int?,
    val dayLimitPd: Int?,
    val dayLimitMinutes: Int?,
    val dayLimitPdMinutes: Int?

)
