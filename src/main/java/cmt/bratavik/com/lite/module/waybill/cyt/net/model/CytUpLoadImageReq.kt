package cmt.bratavik.com.lite.module.waybill.cyt.net.model

/**
 * 图片上传请求
 */
data class CytUpLoadImageReq(
    val type: String,
    val path: String,
    val name: String
)
