/*
 * Forwards vehicle-creation fields to DriverAuthApi, building a new service proxy from
 * getWechatVegaRetrofit on each call instead of reading the companion instance; the source field
 * keeps its default of 1.
 */
package cmt.bratavik.com.lite.module.verification.driverauth

import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.chinaway.com.lite.network.RequestUtils

import com.fasterxml.jackson.databind.JsonNode

object VerificationRepository {

    /**
     * Sends the request to the createCar router operation via DriverAuthApi.createCar, not to the
     * API method of the same name.
     */
    suspend fun createCarInQuickClaim(
        infoTypes: String,
        licenseNumber: String,
        ocrLicenseNumber: String,
        vehicleLength: String,// 长度
        licensePlateColor: String,// 车牌颜色
        roadOperatingPermit: String// 道路运输经营许可证号
    ):BaseResponseEntity<JsonNode>{
        return RequestUtils.getWechatVegaRetrofit()
            .create(DriverAuthApi::class.java)
            .createCar(
                infoTypes,
                licenseNumber, ocrLicenseNumber, vehicleLength, licensePlateColor, roadOperatingPermit)
    }


    /**
     * Calls DriverAuthApi.createCarInQuickClaim, which posts to the createFirstAuditCar router
     * operation; the arguments pass through in the same order.
     */
    suspend fun createFirstAuditCar(
        infoTypes: String,
        licenseNumber: String,
        ocrLicenseNumber: String,
        vehicleLength: String,// 长度
        licensePlateColor: String,// 车牌颜色
        roadOperatingPermit: String// 道路运输经营许可证号
    ): BaseResponseEntity<JsonNode> {
        return RequestUtils.getWechatVegaRetrofit()
            .create(DriverAuthApi::class.java)
            .createCarInQuickClaim(
                infoTypes,
                licenseNumber, ocrLicenseNumber, vehicleLength, licensePlateColor, roadOperatingPermit)
    }
}
