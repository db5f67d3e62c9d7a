package cmt.bratavik.com.lite.module.verification.net.api

import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.chinaway.com.lite.network.RequestUtils

import com.fasterxml.jackson.databind.JsonNode

object VerifyNewApiAdapter {
    suspend fun createCar(infoType:String?, carNo:String?, ocrCarNo: String?, carLen: String?, plateColor: String?, roadCertNo: String?, trailerLicenseNumber: String? = null, uploadCarHeadNextTime: Boolean? = null): BaseResponseEntity<JsonNode> {
        // A new service proxy is created on every call. The last two arguments default to null and
        // are passed by name.
        return RequestUtils.getWechatVegaRetrofit().create(VerificationApiNew::class.java).createCar(infoType, carNo, ocrCarNo, carLen, plateColor, roadCertNo, trailerLicenseNumber = trailerLicenseNumber, uploadCarHeadNextTime = uploadCarHeadNextTime)
    }

    /**
     * Unlike createCar, this takes no trailer number or head-upload flag.
     */
    suspend fun createCarInQuickClaim(infoType:String?, carNo:String?, ocrCarNo: String?, carLen: String?, plateColor: String?, roadCertNo: String?) : BaseResponseEntity<JsonNode> {
        return RequestUtils.getWechatVegaRetrofit().create(VerificationApiNew::class.java).createCarInQuickClaim(infoType, carNo, ocrCarNo, carLen, plateColor, roadCertNo)
    }
}
