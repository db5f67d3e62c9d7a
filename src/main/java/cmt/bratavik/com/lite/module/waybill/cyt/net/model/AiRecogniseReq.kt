package cmt.bratavik.com.lite.module.waybill.cyt.net.model

/**
 * 票据识别上传请求
 */
data class AiRecogniseReq(
    val imageType: String,
    val images: List<Image>,
    val licenseNumber: String,  //车牌号
    val orgcode: String,
    val time: Long,              //时间戳
    val waybillKey: String,
    val waybillType: String
)
