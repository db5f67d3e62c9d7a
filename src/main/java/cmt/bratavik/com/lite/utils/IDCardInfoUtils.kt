/*
 * Holds one process-wide set of identity-card details (name, number, validity begin and end,
 * issuing authority, address) in companion properties, so every caller reads and writes the same
 * copy. The put setters carry JVM names because a function called setName would clash with the
 * property's own generated setter. The values stay until clearInfo resets all six to empty
 * strings.
 */
package cmt.bratavik.com.lite.utils

class IDCardInfoUtils {

    companion object {
        var name = ""
        var idCard = ""
        var idCardBegin = ""
        var idCardEnd = ""
        var authority = ""
        var address = ""
        /**
         * A val gets a generated getRefreshPath getter, so the explicit getRefreshPath below needs
         * the JVM name refreshPathOf to avoid the same clash.
         */
        val refreshPath = "app/driverbaby-h5/info/edit"

        // The setter form the Flutter handler (CardInfoCertificationRequestHandler) calls.
        @JvmName("putName") fun setName(value: String) { name = value }
        @JvmName("putIdCard") fun setIdCard(value: String) { idCard = value }
        @JvmName("putIdCardBegin") fun setIdCardBegin(value: String) { idCardBegin = value }
        @JvmName("putIdCardEnd") fun setIdCardEnd(value: String) { idCardEnd = value }
        @JvmName("putAuthority") fun setAuthority(value: String) { authority = value }
        @JvmName("putAddress") fun setAddress(value: String) { address = value }
        @JvmName("refreshPathOf") fun getRefreshPath(): String = refreshPath

        /**
         * refreshPath is not reset here because it is a constant.
         */
        fun clearInfo() {
            name = ""
            idCard = ""
            idCardBegin = ""
            idCardEnd = ""
            authority = ""
            address = ""
        }
    }

}
