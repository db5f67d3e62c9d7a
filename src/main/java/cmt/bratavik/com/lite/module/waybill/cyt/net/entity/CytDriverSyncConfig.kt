/*
 * Gson model of two driver-sync flags, each defaulting to false.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net.entity

import com.google.gson.annotations.SerializedName

data class CytDriverSyncConfig(
        @SerializedName("checked") val checked: Boolean = false,
        @SerializedName("syncDriver") val syncDriver: Boolean = false
)
