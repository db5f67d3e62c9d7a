/*
 * Gson-mapped pair of driver sync flags; since every parameter has a default, a field missing from
 * the JSON stays false.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net.model

import com.google.gson.annotations.SerializedName

data class CytDriverSyncConfig(
    @SerializedName("checked")
    val checked: Boolean = false,
    @SerializedName("syncDriver")
    val syncDriver: Boolean = false
)
