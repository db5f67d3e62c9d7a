/*
 * Result of saving a vehicle type, holding the license number and car model, either of which may
 * be null.
 */
package cmt.bratavik.com.lite.entity.responses

import com.google.gson.annotations.SerializedName

data class SaveVehicleTypeRst(
    @SerializedName("licenseNumber")
    val licenseNumber: String?,
    @SerializedName("carModel")
    val carModel: String?
)
