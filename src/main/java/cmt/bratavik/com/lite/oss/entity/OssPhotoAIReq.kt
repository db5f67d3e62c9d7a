/*
 * Bundles a list of Image entries with imageType, licenseNumber, orgcode, time and waybill fields.
 */
package cmt.bratavik.com.lite.oss.entity

data class OssPhotoAIReq(
    val imageType: String,
    val images: List<Image>,
    val licenseNumber: String,
    val orgcode: String,
    val time: Long,
    val waybillKey: String,
    val waybillType: String
)
