package cmt.bratavik.com.lite.module.waybill.cyt.net.model

/**
 * 文件上传请求
 */
data class CytUpLoadFileReq(
    val type: String,
    val filename: String,
    val showname: String
)
