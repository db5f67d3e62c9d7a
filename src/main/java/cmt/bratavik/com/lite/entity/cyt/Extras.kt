/*
 * Holds the nullable sxb_url string, which Gson fills from the matching JSON key.
 */
package cmt.bratavik.com.lite.entity.cyt

import com.google.gson.annotations.SerializedName

data class Extras(
        @SerializedName("sxb_url") val sxb_url: String?
)
