/*
 * Holds one audit record read from JSON by Jackson, with mostly nullable fields. It covers the
 * driver's identity, the vehicle, the per-area audit values and the failed certification details.
 * Being Serializable lets it be placed in a Bundle or Intent.
 */
package cmt.bratavik.com.lite.module.verification.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import java.util.ArrayList

/**
 * Unknown JSON keys are ignored rather than failing parsing. Several Kotlin names differ from
 * their JSON keys, for example licenseNumber maps to carNo and auditId to audiId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AuditInfo(
    @JsonProperty("auditId") val audiId: String?,
    @JsonProperty("businessType") val businessType: Int?,
    @JsonProperty("subBusinessType") val subBusinessType: Int?,
    @JsonProperty("driverName") val driverName: String?,
    @JsonProperty("driverCard") val driverCard: String?,
    @JsonProperty("driverPhone") val driverPhone: String?,
    @JsonProperty("licenseNumber") val carNo: String?,
    @JsonProperty("vehicleLength") val carLen: Double?,
    @JsonProperty("licensePlateColor") val plateColor: String?,
    @JsonProperty("roadOperatingPermit") val roadBisCertNo: String?,
    @JsonProperty("verifiedType") val verifiedType: Int?,
    @JsonProperty("realNameAudit") val realNameAudit: Int?,
    @JsonProperty("driverAudit") val driverAudit: Int?,
    @JsonProperty("carAudit") val carAudit: Int?,
    @JsonProperty("allAudit") val allAudit: Int?,
    @JsonProperty("gmtCreate") val gmtCreate: String?,
    @JsonProperty("entrance") val entrance: Int,
    @JsonProperty("failedCertificationRespList") val failedDetails: ArrayList<FailedDetailEntity>?,
) : Serializable
