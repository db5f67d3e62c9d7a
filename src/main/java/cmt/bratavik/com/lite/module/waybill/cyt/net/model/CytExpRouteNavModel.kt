/*
 * Route start point, end point and mpid, read from JSON through Gson and passed between Android
 * components as a Parcelable.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CytExpRouteNavModel(
    @SerializedName("sPoint")
    val sPoint: String,
    @SerializedName("ePoint")
    val ePoint: String,
    @SerializedName("mpid")
    val mpid: String
) : Parcelable
