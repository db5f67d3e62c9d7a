/*
 * Verification methods with numeric codes. fromCode maps 1, 5 and 6 to their constants and
 * anything else, including null or 2, to THREE_MATCH.
 */
package cmt.chinaway.com.lite.s.verify

enum class VerifiedType(code: Int) {
  THREE_MATCH(1),
  FACE_RECON(5),
  MAN_PHOTO(6);

  companion object {
    fun fromCode(code: Int?): VerifiedType {
      return when (code) {
        1 -> THREE_MATCH
        5 -> FACE_RECON
        6 -> MAN_PHOTO
        else -> THREE_MATCH
      }
    }
  }
}
