/*
 * Holds one driver's verification data: images of the ID card, licences, certificates and
 * insurance, plus identity, vehicle and payee bank details and a numeric verification type.
 * Jackson reads it while skipping unknown keys, and some fields use a different JSON name.
 * createByInfo builds it from a DriverInfoEntity and a CarInfoEntity, turns the check-type string
 * into a number and then sets the one property that sits outside the constructor.
 */
package cmt.bratavik.com.lite.module.verification.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Unknown JSON keys are skipped instead of failing. qualifiedCarType is read and written as
 * "quasiDrivingModel" and driverLicenseAddress as "drivingLicenseAddress".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CacheEntity(
        val idCardFrontPic: String?,//身份证正面（人像面）
        val idCardBackPic: String?,//身份证反面（国徽面）
        val driverLicensePic: String?,//司机驾驶证
        val vehicleLicensePic: String?,//车辆行驶证
        val qualificationCertificatePic: String?,//资质证
        val roadTransportCertificatePic: String?,//道路运输证
        val roadOperatingPermitPic: String?,//营运证
        val driverCarPic: String?,//驾驶员车照
        val insuranceCardPic: String?,//保单
        val profiledPic: String?,//档案人像

        val driverCard: String?,//身份证号
        val licenseNumber: String?,//车牌号
        val driverName: String?,//司机名
        val roadOperatingPermit: String?,//道路运输证号
        val licensePlateColor: String?,//车牌颜色
        val payeeName: String?,//银行卡姓名
        val payeeMobile: String?,//银行预留手机号
        val payeeBankName: String?,//开户行
        val payeeBankCardNumber: String?,//银行卡号
        val payeeCard: String?,//银行卡证件
        val fromCaptain: Boolean?,//是否来自船长认证
        val verifiedType: Int?,//认证类型：1：三身；5:人脸认证;6:档案认证
        val driverPhone: String?,//手机号
        val vehicleLength: String?,//车长
        val issuingUnit: String?,//车籍地（发证机关）
        val driverCardAddress: String?,//证件地址（身份证）
        @JsonProperty("quasiDrivingModel")
        val qualifiedCarType: String?,//准驾车型
        @JsonProperty("drivingLicenseAddress")
        val driverLicenseAddress: String?,//注册地址（驾驶证）
        @JsonProperty("vehicleLicenseVerificationPic")
        val vehicleLicenseVerificationPic: String?,//抓拍车辆行驶证正本
        @JsonProperty("roadTransportCertificateVerificationPic")
        val roadTransportCertificateVerificationPic: String?//抓拍经营许可
) : Serializable {
    // Declared in the body, so equals, hashCode, toString and copy ignore it, and a copy() starts
    // with it as null.
    var vehicleLicenseBackPic: String? = null//车辆行驶证副页
    companion object {
        /**
         * Arguments are positional, so their order must follow the constructor exactly; swapping
         * two String? values still compiles but fills the wrong fields. vehicleLength is turned
         * into text with toString().
         */
        fun createByInfo(driverInfo: DriverInfoEntity, carInfo: CarInfoEntity): CacheEntity {
            return CacheEntity(
                    driverInfo.driverCardImage,
                    driverInfo.driverCardImage2,
                    driverInfo.driverLicenseImage,
                    carInfo.drivingLicenseImage,
                    driverInfo.quaCertPhoto,
                    carInfo.roadTransportCertificateImage,
                    carInfo.roadOperatingPermitImage,
                    carInfo.driverCarImage,
                    carInfo.insuranceCardImage,
                    driverInfo.profileIdImage,
                    driverInfo.driverCard,
                    carInfo.licenseNumber,
                    driverInfo.driverName,
                    carInfo.roadOperatingPermit,
                    carInfo.licensePlateColor,
                    driverInfo.payeeName,
                    driverInfo.payeeMobile,
                    driverInfo.payeeBankName,
                    driverInfo.payeeBankCardNumber,
                    driverInfo.payeeIdCard,
                    driverInfo.isFromCaptain,
                    getVerifyTypeByStr(driverInfo.realNameCheckType),
                    driverInfo.driverPhone,
                    carInfo.vehicleLength.toString(),
                    carInfo.issueUnit,
                    driverInfo.idCardAddress,
                    driverInfo.permitCarType,
                    driverInfo.driverLicenseAddress,
                    carInfo.vehicleLicenseVerificationPic,
                    carInfo.roadTransportCertificateVerificationPic
            ).also {
                // also runs after construction and returns the same instance, so the caller gets
                // the back-page image already set.
                it.vehicleLicenseBackPic = carInfo.drivingLicenseSideImage
            }
        }

        //通过字符串获取认证类型
        private fun getVerifyTypeByStr(str: String): Int {
            // For example, "faceIdentification" gives 5 and "profileId" gives 6. Any string not
            // listed falls back to 1, the same as "identity3".
            return when (str) {
                "identity3" -> 1
                "faceIdentification" -> 5
                "profileId" -> 6
                else -> 1
            }
        }
    }
}
