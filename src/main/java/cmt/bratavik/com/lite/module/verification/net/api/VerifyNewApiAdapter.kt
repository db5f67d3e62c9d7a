/*
 * Wraps two suspend car-creation calls on the VerificationApiNew Retrofit service and returns each
 * call's response unchanged. Null string arguments are turned into empty strings before sending.
 */
package cmt.bratavik.com.lite.module.verification.net.api

import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.chinaway.com.lite.network.RequestUtils

import com.fasterxml.jackson.databind.JsonNode

object VerifyNewApiAdapter {
    /**
     * The trailer licence number and reOpen are passed on as given, so they may be null; reOpen is
     * sent as uploadCarHeadNextTime.
     */
    suspend fun createCar(infoTypes:String?, plateNo:String?, ocrLicencePlateNo: String?, carLength: String?, plateColor: String?, certNo: String?, trailerLicenceNo: String? = null, reOpen: Boolean? = null): BaseResponseEntity<JsonNode> {
        // A new service proxy is built from RequestUtils' Retrofit on every call.
        return RequestUtils.getWechatVegaRetrofit().create(VerificationApiNew::class.java).createCar(infoTypes.orEmpty(), plateNo.orEmpty(), ocrLicencePlateNo.orEmpty(), carLength.orEmpty(), plateColor.orEmpty(), certNo.orEmpty(), trailerLicenseNumber = trailerLicenceNo, uploadCarHeadNextTime = reOpen)
    }

    /**
     * Uses the same empty-string conversion as createCar, but sends no trailer or reopen values.
     */
    suspend fun createCarInQuickClaim(infoTypes:String?, plateNo:String?, ocrLicencePlateNo: String?, carLength: String?, plateColor: String?, certNo: String?) : BaseResponseEntity<JsonNode> {
        return RequestUtils.getWechatVegaRetrofit().create(VerificationApiNew::class.java).createCarInQuickClaim(infoTypes.orEmpty(), plateNo.orEmpty(), ocrLicencePlateNo.orEmpty(), carLength.orEmpty(), plateColor.orEmpty(), certNo.orEmpty())
    }
}
