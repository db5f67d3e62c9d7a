/*
 * Gson model of three integer settings mapped from snake_case JSON keys, each defaulting to 0.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net.entity

import com.google.gson.annotations.SerializedName

data class CytOrderBeforeConfig(
        @SerializedName("cert_required") val certRequired: Int = 0,
        @SerializedName("g7s_cert") val g7sCert: Int = 0,
        @SerializedName("payee_required") val payeeRequired: Int = 0
)
