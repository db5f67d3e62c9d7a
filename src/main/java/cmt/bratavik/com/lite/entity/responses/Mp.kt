/*
 * Gson maps each field to its JSON key through SerializedName, so the key names can be changed
 * without renaming the properties.
 */
package cmt.bratavik.com.lite.entity.responses

import com.google.gson.annotations.SerializedName

/**
 * carnum and start_point are typed Any?, so Gson fills them with its generic values: strings,
 * Doubles, maps or lists.
 */
data class Mp(
    @SerializedName("access_code")
    val access_code: Int,
    @SerializedName("b_basic_id")
    val b_basic_id: String?,
    @SerializedName("carnum")
    val carnum: Any?,
    @SerializedName("end_point")
    val end_point: String?,
    @SerializedName("mp_id")
    val mp_id: String?,
    @SerializedName("start_point")
    val start_point: Any?,
    @SerializedName("line_id")
    val line_id: String?,
    @SerializedName("std_route_id")
    val std_route_id: String?,
    @SerializedName("group_id")
    val group_id: String?
)
