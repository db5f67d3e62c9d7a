/*
 * Verification status read from JSON, with helpers that turn a missing failure reason and the
 * expiry code into display strings.
 */
package cmt.bratavik.com.lite.module.verification.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class StatusInfo(

    /**
     *认证状态
     */

    val auditStatus: Int?,

    /**
     *失败原因
     */
    val failureReason: String?,

    val infoType: Int?,

    /**
     * 司机名字
     */

    val fullName: String?,

    /**
     *证件有效期状态
     *  - 1 临期
     *  - 2 过期
     *  - 0 正常
     */
    val expireStatus: Int? = 0
) {

    val reasonStr: String
        get() {
            return failureReason ?: ""
    }

    val periodOfValidityStr:String
    get() {
        // Maps 1 to the near-expiry text and 2 to the expired text; 0, null or any other value
        // gives an empty string.
        return when(expireStatus) {
            1 -> "临期"
            2 -> "过期"
            else -> ""
        }
    }


}
