/*
 * Wraps a single nullable driver audit status code, ignoring other keys.
 */
package cmt.bratavik.com.lite.module.verification.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class DriverFileInfoRespV2(
    val driverAuditStatus: Int?
)
