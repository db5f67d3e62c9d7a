/*
 * Wraps a non-null array of waybill ids; the array itself is required.
 */
package cmt.bratavik.com.lite.entity.params

data class MarkExpNavParams(
        val waybill_ids: Array<String>)
