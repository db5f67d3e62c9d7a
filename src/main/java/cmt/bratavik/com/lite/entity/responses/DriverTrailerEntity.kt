/*
 * Holds a trailer's required license number plus optional plate color and vehicle type.
 */
package cmt.bratavik.com.lite.entity.responses

data class DriverTrailerEntity(
    val licenseNumber: String,
    val licensePlateColor: String?,
    val vehicleType: String?,
)
