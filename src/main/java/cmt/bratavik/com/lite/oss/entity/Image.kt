/*
 * Holds one image's height, width, path and required OssPhotoAIReqOrigin value.
 */
package cmt.bratavik.com.lite.oss.entity

import com.mitenia.medialib.bean.OssPhotoAIReqOrigin

data class Image(
    val height: Int,
    val width: Int,
    val origin: OssPhotoAIReqOrigin,
    val path: String
)
