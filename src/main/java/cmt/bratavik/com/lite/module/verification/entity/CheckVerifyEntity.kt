/*
 * Holds a verification check response read by Jackson, mapping the JSON keys reasons,
 * checkAuditResp, oldData and needSupply onto clearer Kotlin property names.
 */
package cmt.bratavik.com.lite.module.verification.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Unknown JSON keys are skipped; both lists are nullable, so callers must handle null as well as
 * empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CheckVerifyEntity(
    @JsonProperty("reasons")
        val failedReasons: ArrayList<FailedReasonEntity>?,
    @JsonProperty("checkAuditResp")
        val auditInfo: ArrayList<AuditInfo>?,
    @JsonProperty("oldData")
        val isOldData: Boolean,
    @JsonProperty("needSupply")
        val needSupply: Boolean
) : Serializable
