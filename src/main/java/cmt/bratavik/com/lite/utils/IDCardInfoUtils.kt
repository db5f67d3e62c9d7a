package cmt.bratavik.com.lite.utils

class IDCardInfoUtils {

    companion object {
        var name = ""
        var idCard = ""
        var idCardBegin = ""
        var idCardEnd = ""
        var authority = ""
        var address = ""
        val refreshPath = "app/driverbaby-h5/info/edit"

        /**
         * Resets every field to an empty string; refreshPath is a val and stays unchanged.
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
