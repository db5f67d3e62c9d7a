/*
 * Immutable value holder with four required strings, plus installation and device ids that default
 * to null when omitted.
 */
package cmt.bratavik.com.lite.entity.params

data class navigate_startParams(
    val driver_phone: String,

    val b_basic_id: String,

    val line_id: String,

    val std_route_id: String,

    val installation_id: String? = null,

    val device_id: String? = null
)
