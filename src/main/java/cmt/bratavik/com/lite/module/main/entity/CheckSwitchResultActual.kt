/*
 * A time window bounded by nullable Long fromTime and endTime values.
 */
package cmt.bratavik.com.lite.module.main.entity

data class CheckSwitchResultActual(
    val fromTime: Long?,
    val endTime: Long?
)
