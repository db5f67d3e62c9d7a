/*
 * Describes one failed item from a verification check, such as a photo, its reason, its ids and a
 * licence number; Jackson maps the JSON names onto shorter properties.
 */
package cmt.bratavik.com.lite.module.verification.entity

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Every field is nullable, and without ignoreUnknown, unknown keys follow the mapper's own
 * setting.
 */
data class FailedDetailEntity(
    /**
     * 失败照片链接
     */
    @JsonProperty("fileFullName")
        val url: String?,
    /**
     * 失败原因
     */
    @JsonProperty("failureReasons")
        val reason: String?,
    /**
     * 待补充图片的id集合
     */
    @JsonProperty("infoId")
        val infoId: String?,
    /**
     * 须补充审核记录的id集合
     */
    @JsonProperty("auditId")
        val auditId: String?,
    /**
     * 图片类型
     */
    @JsonProperty("infoType")
        val infoType: Int?,
    @JsonProperty("driverCard")
        val driverCard: String?,
    /**
     * 车牌号
     */
    @JsonProperty("licenseNumber")
        val carNo: String?,
    @JsonProperty("audit")
        val audit: Int?
) : Serializable {
  /**
   * Computed on each read: a null reason gives a fixed prompt to re-upload the document, while an
   * empty string is returned unchanged.
   */
  val reasonStr: String
    get() = (reason ?: "请重新上传证件")
}
