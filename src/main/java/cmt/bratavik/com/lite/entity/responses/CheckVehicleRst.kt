/*
 * Gson-mapped vehicle check response, with one check for whether a tip about a missing vehicle
 * model should show.
 */
package cmt.bratavik.com.lite.entity.responses

import com.google.gson.annotations.SerializedName

data class CheckVehicleRst(
    @SerializedName(value = "licenseNumber")
    val licenseNumber: String?,
    @SerializedName(value = "needSelect")
    val needSelect: Boolean?,
    @SerializedName("canSelect")
    val canSelect: Boolean?,
    @SerializedName("vehicleModel")
    val vehicleModel: String?,
    @SerializedName("vehicleModelList")
    val vehicleModelList: List<String>?,
) {
    fun needShowUnFillTip(): Boolean {
        // A null canSelect counts as false, and a null or empty vehicleModel counts as not filled
        // in.
        return canSelect == true && vehicleModel.isNullOrEmpty()
    }
}
