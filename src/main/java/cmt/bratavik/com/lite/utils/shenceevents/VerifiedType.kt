/*
 * Maps server integer codes to verification types; only codes 5 and 6 have dedicated constants.
 */
package cmt.bratavik.com.lite.utils.shenceevents

/**
 * @param type 认证类型，1=三要素，5=人脸识别，6=本人拍照
 */
enum class VerifiedType(
    val type: Int
) {
    THREE_MATCH(1), /* 默认三要素认证 */
    FACE_RECON(5),
    MAN_PHOTO(6);

    companion object {
        /**
         * Null, 1 and any unknown code all give THREE_MATCH; for example, parseType(2) returns
         * THREE_MATCH, so the original code cannot be recovered.
         */
        fun parseType(type: Int?): VerifiedType {
            return when (type) {
                null -> THREE_MATCH
                5 -> FACE_RECON
                6 -> MAN_PHOTO
                else -> THREE_MATCH
            }
        }
    }

}
