/*
 * Vehicle details from a verification response, together with the car's document entries; Jackson
 * skips unknown JSON fields. filterErrors keeps the entries with auditStatus 3, the same rule that
 * AuditStatusEntity.filterCarError applies.
 */
package cmt.bratavik.com.lite.module.verification.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class CarFileInfoResp(
    val licenseNumber: String?,             //车牌号
    val licensePlateColor: String?,         //车牌颜色
    val vehicleLength: String?,             //车长
    val carAuditStatus: Int?,               //车辆审核状态
    val roadOperatingPermit: String?,       //道路运输许可证
    val carFiles: List<StatusInfo>?
) {
    /**
     * A null carFiles gives an empty list. The result is a new list, in input order.
     */
    fun filterErrors(): List<StatusInfo> {
        val list = mutableListOf<StatusInfo>()
        carFiles?.also {
            for (i in it) {
                if (i.auditStatus == 3) {
                    list.add(i)
                }
            }
        }
        return list
    }
}
