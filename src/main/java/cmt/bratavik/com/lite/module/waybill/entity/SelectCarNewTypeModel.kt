/*
 * Bundles a car number, type choices, current type and a Boolean result callback.
 */
package cmt.bratavik.com.lite.module.waybill.entity

data class SelectCarNewTypeModel(
        val carNo: String,
        val typeList: List<String>,
        val next: (Boolean) -> Unit,
        val sCarType: String?
)
