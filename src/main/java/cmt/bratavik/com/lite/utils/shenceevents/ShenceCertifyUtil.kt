/*
 * Holds certification state in process memory: the verification type, a contract flag, and the
 * contract detail ID, driver card and phone fields. The mark and clear methods set or reset these
 * values. None of the state survives process death.
 */
package cmt.bratavik.com.lite.utils.shenceevents

object ShenceCertifyUtil {
    private var verifiedType: VerifiedType = VerifiedType.THREE_MATCH
    private var contractStatus: Int = 0
    var contractDetailId: String? = null
    var driverCard: String? = null
    var phone: String? = null

    /**
     * 是否需要做两次验证
     */
    fun needFaceAndTelephoneAuthorization(): Boolean {
        // With no contract detail ID the answer is always false.
        if (contractDetailId == null) return false
        // The three checked values are every VerifiedType constant, so the result depends only on
        // contractDetailId being non-null.
        return verifiedType == VerifiedType.THREE_MATCH
                || verifiedType == VerifiedType.FACE_RECON
                || verifiedType == VerifiedType.MAN_PHOTO

    }

    fun clearContractDetailId() {
        contractDetailId = null
    }

    fun markVerifiedType(verifiedType: VerifiedType) {
        this.verifiedType = verifiedType
    }

    fun markHasContract() {
        contractStatus = 1
    }

    fun clearVerifiedType() {
        // Resets to the same default the field starts with.
        verifiedType = VerifiedType.THREE_MATCH
    }

    fun clearHasContract() {
        // contractStatus toggles between 1, set by markHasContract, and 0.
        contractStatus = 0
    }

    /* 业务 可用性 上报 认证相关 _____________________ start */
    fun certificationBegin() {
    }

    fun certificationEnd() {
    }

    fun driverClaimBegin() {
    }

    fun driverClaimEnd(hasCar: Boolean, hasContract: Boolean, handleType: HandleType) {
    }

    fun carClaimBegin() {
    }

    fun carClaimEnd(hasContract: Boolean, handleType: HandleType) {
    }

    fun bankAddBegin() {
    }

    fun bankAddEnd(hasBank: Boolean) {
    }

    fun carAddBegin() {
    }

    fun carAddEnd() {
    }

    fun basicPageBegin() {
    }

    fun basicPageEnd() {
    }
    /* 业务 可用性 上报 认证相关 _____________________ end */


}
