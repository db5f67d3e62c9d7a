/*
 * Carries one photo's timestamp, date and time text, place text, coordinates and source type, with
 * optional upload, size and AI-album fields set after construction.
 */
package com.mitenia.medialib.bean

// 图片数据类
data class PhotoLocation(
    var timeDateStr: Long = 0L,
    var timeStr: String = "",
    var dateStr: String = "",
    var locationStr : String = "",
    var addressStr : String = "",
    var idStr: String = "",

    var lng : Double,
    var lat : Double,
    var fromType : FromServiceForOss
) {

    var mFileMd5: String? = null
    var mOssPath: String? = null
    var mCytType: String? = null
    var mCytName: String? = null
    var mSrcPath: String? = null

    var height : Int? = null
    var width : Int? = null

    object PhotoLocationFactory{
        /**
         * Returns a new placeholder on each call, at coordinates 0.0, 0.0 with source cyt.
         */
        fun obtainDefault() : PhotoLocation{
            return PhotoLocation(lng = 0.0, lat = 0.0,fromType = FromServiceForOss.cyt)
        }
    }

    //AI智能相册使用
    var origin: OssPhotoAIReqOrigin? = null

}
