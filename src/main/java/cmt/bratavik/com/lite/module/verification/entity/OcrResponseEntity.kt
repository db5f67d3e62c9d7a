/*
 * Carries OCR results parsed by Jackson, which ignores unknown properties; the JSON keys
 * licenseNumber and quasiDrivingModel are read into carNo and qualifiedCarType.
 */
package cmt.bratavik.com.lite.module.verification.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * ocrType has no JsonProperty annotation and defaults to "1"; because it is a var, callers can
 * change it after parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class OcrResponseEntity(

    @JsonProperty("driverCard")
    val driverCard: String?,

    @JsonProperty("roadOperatingPermit")
    val roadOperatingPermit: String?,

    @JsonProperty("driverName")
    val driverName: String?,

    @JsonProperty("licenseNumber")
    val carNo: String?,

    @JsonProperty("issuingUnit")
    val issuingUnit: String?,

    @JsonProperty("driverCardAddress")
    val driverCardAddress: String?,

    @JsonProperty("quasiDrivingModel")
    val qualifiedCarType: String?,

    @JsonProperty("driverLicenseAddress")
    val driverLicenseAddress: String?,

    /**是否挂车*/

    @JsonProperty("isTrailer")
    val isTrailer: Boolean? = null,

    @JsonProperty("carHeadIsMatch")
    val carHeadIsMatch: Boolean? = null,

    var ocrType: String = "1"
)
