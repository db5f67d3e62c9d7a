/*
 * Gson-mapped order prerequisites held as Int flags under snake_case JSON keys; a key missing from
 * the JSON reads as 0.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net.model

import com.google.gson.annotations.SerializedName

data class CytOrderBeforeConfig(
    @SerializedName("cert_required")
    val certRequired: Int = 0,
    @SerializedName("g7s_cert")
    val g7sCert: Int = 0,
    @SerializedName("payee_required")
    val payeeRequired: Int = 0
)
