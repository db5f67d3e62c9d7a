/*
 * Keeps the current verification session in memory: token, name, ID card number and method. None
 * of it is persisted. The reset methods are independent: clearToken leaves the method set, and
 * resetVerifiedType leaves the token.
 */
package cmt.chinaway.com.lite.s.verify

object VerifyState {
  private var token: String? = null
  private var name: String? = null
  private var idCard: String? = null
  private var verifiedType: VerifiedType = VerifiedType.THREE_MATCH

  fun resetVerifiedType() {
    verifiedType = VerifiedType.THREE_MATCH
  }

  fun setToken(value: String?) {
    this.token = value
  }

  fun getToken(): String? {
    return token
  }

  fun clearToken() {
    token = null
  }

  fun setName(value: String?) {
    this.name = value
  }

  fun setIdCard(value: String?) {
    this.idCard = value
  }

  fun setVerifiedType(value: VerifiedType) {
    this.verifiedType = value
  }

  /**
   * The method check accepts all three VerifiedType constants, and verifiedType is never null. The
   * result is therefore true exactly when a token is set.
   */
  fun isVerified(): Boolean {
    val hasToken = this.token != null
    return hasToken && (
        verifiedType == VerifiedType.THREE_MATCH ||
            verifiedType == VerifiedType.FACE_RECON ||
            verifiedType == VerifiedType.MAN_PHOTO
        )
  }

  fun trackAuthorizeHandled(success: Boolean, handleType: HandleType) {
  }

  fun trackProtocolHandled(success: Boolean, checked: Boolean, handleType: HandleType) {
  }

  fun trackVerifyStart() {
  }

  fun trackVerifyResult(success: Boolean) {
  }

  fun trackThreeMatchStart() {
  }

  fun trackThreeMatchSubmit() {
  }

  fun trackFaceReconStart() {
  }

  fun trackFaceReconSubmit() {
  }

  fun trackManPhotoStart() {
  }

  fun trackManPhotoSubmit() {
  }

  fun trackVerifyCancel() {
  }

  fun trackVerifyExit() {
  }

  fun trackVerifySkip() {
  }

  fun trackVerifyRetry() {
  }
}
