/*
 * Describes a media file by path and showName; size, origin and isHDMode may be null.
 */
package cmt.bratavik.com.lite.oss.entity

import com.mitenia.medialib.bean.OssPhotoAIReqOrigin

data class OssMediaRst(
    val path: String,
    val showName: String,
    val height: Int?,
    val width: Int?,
    val origin: OssPhotoAIReqOrigin?,
    val isHDMode: Boolean?,
)
