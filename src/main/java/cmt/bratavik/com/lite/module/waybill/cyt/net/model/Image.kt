/*
 * One picture in AiRecogniseReq.images: its path, pixel width and height, and its OssPhotoAIReq
 * origin.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net.model

import cmt.bratavik.com.lite.oss.entity.OssPhotoAIReq

data class Image(
    val height: Int,
    val origin: OssPhotoAIReq,
    val path: String,
    val width: Int
)
