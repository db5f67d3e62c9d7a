/*
 * Needs the driver's phone number; installation_id is optional and defaults to null.
 */
package cmt.bratavik.com.lite.entity.params

data class navigate_endParams(
        val driver_phone: String,
        val installation_id: String? = null
)
