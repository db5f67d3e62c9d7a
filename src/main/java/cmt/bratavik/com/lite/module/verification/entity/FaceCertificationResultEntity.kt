/*
 * Pairs a numeric face certification status with a failure message.
 */
package cmt.bratavik.com.lite.module.verification.entity

data class FaceCertificationResultEntity(
    var status: Int,
    var failedMessage: String
)
