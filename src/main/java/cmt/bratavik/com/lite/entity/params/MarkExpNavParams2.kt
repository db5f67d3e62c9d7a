/*
 * Pairs a required list of basic ids with the driver's phone number.
 */
package cmt.bratavik.com.lite.entity.params

data class MarkExpNavParams2(
        val b_basic_ids: List<String>,
        val driver_phone: String)
