package cmt.bratavik.com.lite.module.waybill.cyt.net.entity

import e.j.c.y.c_2

/**
 * With every parameter defaulted, Kotlin also generates a no-arg constructor. Both flags are false
 * unless set.
 */
data class CytDriverSyncConfig(
        @c_2("checked") val checked: Boolean = false,
        @c_2("syncDriver") val syncDriver: Boolean = false
)
