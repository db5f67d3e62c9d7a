/*
 * Request model for a photo file with its location, capture time, MD5 and type; width and height
 * default to null.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net.model

import com.mitenia.medialib.bean.OssPhotoAIReqOrigin

data class PhotoAuthReq(
    val address: String,
    val code: String,
    val file: String,
    val height: Int? = null,
    val lat: String,
    val lng: String,
    val md5: String,
    val time: Long,
    val type: String,
    val width: Int? = null
) {
    /**
     * Body properties, so equals, hashCode, copy and toString ignore them.
     */
    var cytType: String? = null
    var name: String? = null
    var origin: OssPhotoAIReqOrigin? = null
}
