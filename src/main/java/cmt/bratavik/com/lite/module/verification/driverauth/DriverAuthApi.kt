/*
 * Declares the Retrofit service behind driver and vehicle verification. Each method maps to one
 * HTTP call, and nearly every path hits a single router resource whose method query parameter
 * names the backend operation. Suspend functions serve coroutine callers, while
 * queryDriverCarFileInfosCall returns an RxJava Observable for the same request as
 * queryDriverCarFileInfos. Form-encoded POSTs send their arguments as @Field pairs in the body,
 * and GETs send them as @Query pairs. The companion builds one proxy lazily, and callers share it
 * through instance.
 */
package cmt.bratavik.com.lite.module.verification.driverauth

import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.entity.CodeResponseEntity
import cmt.bratavik.com.lite.module.verification.common.CheckCarAndDriverRst
import cmt.bratavik.com.lite.module.verification.entity.AuditStatusEntity
import cmt.bratavik.com.lite.module.verification.entity.CacheEntity
import cmt.bratavik.com.lite.module.verification.entity.CarFileInfoResp
import cmt.bratavik.com.lite.module.verification.entity.CarInfoResponse
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoResponse
import cmt.bratavik.com.lite.module.verification.entity.OcrResponseEntity
import cmt.bratavik.com.lite.module.verification.entity.TryBindRespEntity
import cmt.bratavik.com.lite.module.verification.entity.UserVerifyStatusEntity
import cmt.chinaway.com.lite.network.RequestUtils

import com.fasterxml.jackson.databind.JsonNode

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface DriverAuthApi {

    /**
     * Holds the shared service proxy; the proxy is not built until instance is first read.
     */
    companion object {
        /**
         * SYNCHRONIZED makes concurrent first reads wait on one lock, so the initializer runs once
         * and every thread gets the same proxy. Later reads return the cached value without
         * running the block again.
         */
        private val apiLazy: Lazy<DriverAuthApi> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                // This runs only inside the initializer, so the Retrofit client is requested on
                // the first use of instance and not when the companion is initialised.
                RequestUtils.getWechatVegaRetrofit().create(DriverAuthApi::class.java)
            }

        /**
         * Property delegation reads apiLazy.value, so every access returns the same DriverAuthApi
         * object.
         */
        val instance: DriverAuthApi by apiLazy
    }

    /**
     * A GET with no parameters. The fixed query string in the path names the operation, and the
     * payload is parsed into UserVerifyStatusEntity inside the shared BaseResponseEntity wrapper.
     */
    @GET("router?method=capacity-scraping.DriverProfileService.driverProfileNew")
    suspend fun queryDriverProfile(): BaseResponseEntity<UserVerifyStatusEntity>

    /**
     * 查询车辆详细信息（非首次添加车辆）
     */
    @GET("router?method=capacity-scraping.DriverProfileService.queryDriverCarFileInfos")
    suspend fun queryDriverCarFileInfos(): BaseResponseEntity<AuditStatusEntity>

    /**
     * 查询车辆详细信息（非首次添加车辆）
     */
    @GET("router?method=capacity-scraping.DriverProfileService.queryDriverCarFileInfos")
    fun queryDriverCarFileInfosCall(): Observable<BaseResponseEntity<AuditStatusEntity>>

    /**
     * 首次添加车辆
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverRealAuthV2Service.createFirstAuditCar")
    suspend fun createCarInQuickClaim(
        @Field("infoTypes") infoTypes: String,
        @Field("licenseNumber") licenseNumber: String,
        @Field("ocrLicenseNumber") ocrLicenseNumber: String,
        @Field("vehicleLength") vehicleLength: String,// 长度
        @Field("licensePlateColor") licensePlateColor: String,// 车牌颜色
        @Field("roadOperatingPermit") roadOperatingPermit: String,// 道路运输经营许可证号
        @Field("source") source: Int = 1
    ): BaseResponseEntity<JsonNode>

    /**
     * 添加车辆
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverRealAuthV2Service.createCar")
    suspend fun createCar(
        @Field("infoTypes") infoTypes: String,
        @Field("licenseNumber") licenseNumber: String,
        @Field("ocrLicenseNumber") ocrLicenseNumber: String,
        @Field("vehicleLength") vehicleLength: String,// 长度
        @Field("licensePlateColor") licensePlateColor: String,// 车牌颜色
        @Field("roadOperatingPermit") roadOperatingPermit: String,// 道路运输经营许可证号
        @Field("source") source: Int = 1
    ): BaseResponseEntity<JsonNode>

    /**
     * 添加车辆-快捷认领
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverRealAuthV2Service.create")
    suspend fun create(
        @Field("infoTypes") infoTypes: String,
        @Field("driverName") driverName: String,
        @Field("driverCard") driverCard: String,
        @Field("driverPhone") driverPhone: String,
        @Field("verifiedType") verifiedType: Int?,
        @Field("licenseNumber") licenseNumber: String,
        @Field("ocrLicenseNumber") ocrLicenseNumber: String,
        @Field("vehicleLength") vehicleLength: String,// 长度
        @Field("licensePlateColor") licensePlateColor: String,// 车牌颜色
        @Field("roadOperatingPermit") roadOperatingPermit: String,// 道路运输经营许可证号
        @Field("dealType") dealType: Int = 1, //#操作类型（1添加 2变更 3认领）
        @Field("source") source: Int = 1,
        @Field("businessType") businessType: Int = 1 // 业务类型
    ): BaseResponseEntity<JsonNode>

    /**
     * 查询是否有车辆(质控报告中的通过车牌号查询车辆信息)
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.car.findOne")
    suspend fun findCarInfo(
        @Field("licenseNumber") licenseNumber: String,
        @Field("global") global: String = "true"
    ): CarInfoResponse

    /**
     * 查绑当前司机状态
     */
    @GET("router?method=capacity-scraping.DriverProfileService.queryDriverCarStatus")
    suspend fun queryDriverCarStatus(
        @Query("licenseNumber") licenseNumber: String,
        @Query("orgcode") orgcode: String
    ): BaseResponseEntity<CheckCarAndDriverRst>

    /**
     * 根据车牌号查询关联的公路运输证号
     */
    @GET("router?method=capacity-scraping.CertificationService.queryCarRoadOperatingPermit")
    suspend fun queryCarRoadOperatingPermit(
        @Query("licenseNumber") licenseNumber: String,
        @Query("licensePlateColor") licensePlateColor: String
    ): BaseResponseEntity<JsonNode>

    /**
     * Retrofit URL-encodes licenseNumber and appends it after the method pair already in the path,
     * so the request reads router?method=...queryCarFileInfo&licenseNumber=<encoded plate>. The
     * payload is parsed as CarFileInfoResp.
     */
    @GET("router?method=capacity-scraping.DriverProfileService.queryCarFileInfo")
    suspend fun queryCarFileInfo(
        @Query("licenseNumber") licenseNumber: String
    ): BaseResponseEntity<CarFileInfoResp>

    /**
     * 认证过程中的图片识别结果记录
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.OcrDataService.identifyPic")
    suspend fun ocr(
        @Field("type") type: Int,       // 认证类型： 0 司机认证 1 车辆认证
        @Field("infoType") infoType: String,        // 信息类型： 1 身份证正面  2 身份证反面  3 行驶证正面  4 运输证正面 5 运输证副页
        @Field("picUrl") picUrl: String,//            图片要素路径
        @Field("licenseNumber") licenseNumber: String? = null,// 车牌
        @Field("ocrLicenseNumber") ocrLicenseNumber: String? = null,// ocr车牌
        @Field("driverCard") driverCard: String? = null,// 身份证
        @Field("licensePlateColor") licensePlateColor: String? = null,// 车牌颜色
    ): BaseResponseEntity<OcrResponseEntity>

    /**
     * 新增或者修改车辆
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.car.createOrUpdateCommon")
    suspend fun createOrUpdateCommon(@FieldMap params: Map<String, String>): CodeResponseEntity


    /**
     * 通过身份证号查询司机详细信息
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.driver.findOne")
    suspend fun syncFindDriverInfo(
        @Field("driverCard") driverCard: String,
        @Field("global") global: String = "true"
    ): DriverInfoResponse

    /**
     * 查询是否可自主申请
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverRealAuthV2Service.tryBind")
    suspend fun tryBind(
        @Field("driverCard") driverCard: String = "",
        @Field("driverName") driverName: String = "",
        @Field("loginPhone") loginPhone: String,
        @Field("verifiedType") verifiedType: Int = 1,
        @Field("source") source: Int = 1
    ): BaseResponseEntity<TryBindRespEntity>

    /**
     * 查询是否可自主申请
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("v1/cmm-driver-adapter/driver/checkDriver")
    suspend fun checkDriver(
        @Query("dispatchCompanyId") dispatchCompanyId: String
    ): BaseResponseEntity<JsonNode>

    /**
     * 变更车辆
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverRealAuthV2Service.update")
    suspend fun updateAll(
        @Field("infoTypes") infoTypes: String,
        @Field("driverCard") driverCard: String,
        @Field("licenseNumber") licenseNumber: String,
        @Field("ocrLicenseNumber") ocrLicenseNumber: String,
        @Field("dealType") dealType: Int,
        @Field("businessType") businessType: Int,
        @Field("source") source: Int = 1,
        @Field("vehicleLength") vehicleLength: String,// 长度
        @Field("licensePlateColor") licensePlateColor: String,// 车牌颜色
        @Field("roadOperatingPermit") roadOperatingPermit: String,// 道路运输经营许可证号
        @Field("oldLicenseNumber") oldLicenseNumber: String
    ): BaseResponseEntity<JsonNode>

    /**
     * 变更车辆
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverRealAuthV2Service.updateCar")
    suspend fun updateCar(
        @Field("infoTypes") infoTypes: String,
        @Field("driverCard") driverCard: String,
        @Field("licenseNumber") licenseNumber: String,
        @Field("ocrLicenseNumber") ocrLicenseNumber: String,
        @Field("source") source: Int = 1,
        @Field("vehicleLength") vehicleLength: String,// 长度
        @Field("licensePlateColor") licensePlateColor: String,// 车牌颜色
        @Field("roadOperatingPermit") roadOperatingPermit: String,// 道路运输经营许可证号
        @Field("oldLicenseNumber") oldLicenseNumber: String
    ): BaseResponseEntity<JsonNode>

    /**
     * ocr缓存
     */
    @GET("router?method=capacity-scraping.DriverCacheService.queryCache")
    suspend fun queryCache(
        @Query("type") type: Int
    ): BaseResponseEntity<CacheEntity>

}
