/*
 * Declares the Retrofit endpoints for driver and vehicle verification: profile and audit status,
 * bank card and payee details, real-name records, vehicle records, OCR, trailers and field
 * configuration. Callers share one proxy through instance, which is built lazily from the Retrofit
 * object returned by RequestUtils.getWechatVegaRetrofit(). Most requests go to a single router
 * path and pick the backend operation with the method query value; the rest use fixed
 * v1/cmm-driver-adapter paths. Nearly every call is a suspend function returning
 * BaseResponseEntity, while a few return an RxJava Observable or a Retrofit Call. The interface
 * keeps no state besides the proxy and requires no order between calls.
 */
package cmt.bratavik.com.lite.module.verification.net.api

import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.entity.CodeResponseEntity
import cmt.bratavik.com.lite.entity.PagedResultEntity
import cmt.bratavik.com.lite.entity.responses.CarTrailerInfoEntity
import cmt.bratavik.com.lite.entity.responses.DriverTrailerEntity
import cmt.bratavik.com.lite.module.verification.entity.AuditStatusEntity
import cmt.bratavik.com.lite.module.verification.entity.CacheEntity
import cmt.bratavik.com.lite.module.verification.entity.CarFileInfoResp
import cmt.bratavik.com.lite.module.verification.entity.CarInfoResponse
import cmt.bratavik.com.lite.module.verification.entity.CheckVerifyEntity
import cmt.bratavik.com.lite.module.verification.entity.DriverConfigsResp
import cmt.bratavik.com.lite.module.verification.entity.DriverFileInfoRespV2
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoResponse
import cmt.bratavik.com.lite.module.verification.entity.OcrResponseEntity
import cmt.bratavik.com.lite.module.verification.entity.TruckCertShowRst
import cmt.bratavik.com.lite.module.verification.entity.TryBindRespEntity
import cmt.bratavik.com.lite.module.verification.entity.UserVerifyStatusEntity
import cmt.chinaway.com.lite.network.RequestUtils

import com.fasterxml.jackson.databind.JsonNode

import io.reactivex.Observable

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface VerificationApiNew {

    /**
     * Lets callers reach the interface without building a Retrofit proxy themselves.
     */
    companion object {
        /**
         * SYNCHRONIZED mode means concurrent first reads wait on one lock, so create runs only
         * once and every caller gets the same proxy. Any exception thrown while building it
         * propagates from that first read.
         */
        val instance: VerificationApiNew by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            // create turns the annotated methods below into HTTP calls, so each method's
            // annotations alone decide its path, query and form fields.
            RequestUtils.getWechatVegaRetrofit().create(
                VerificationApiNew::class.java
            )
        }

    }

    /**
     * 查询认证相关信息
     *
     * @return 结果实体[UserVerifyStatusEntity]
     */
    @GET("router?method=capacity-scraping.DriverProfileService.driverProfileNew")
    suspend fun getUserVerifyStatus(): BaseResponseEntity<UserVerifyStatusEntity>

    /**
     * 查询是否有审核失败的车辆司机
     *
     * @return 结果实体[CheckVerifyEntity]
     */
    @GET("router?method=capacity-scraping.DriverProfileService.checkHasAuditFailed")
    @Deprecated("已完成替换，不再使用")
    fun getVerifyCheckInfo(): Observable<BaseResponseEntity<CheckVerifyEntity>>

    /**
     * 查询是否有审核失败的车辆司机
     *
     * @return 结果实体[CheckVerifyEntity]
     */
    @GET("router?method=capacity-scraping.DriverProfileService.checkHasAuditFailed")
    @Deprecated("已完成替换，不再使用")
    fun getVerifyCheckInfoSync(): Call<BaseResponseEntity<CheckVerifyEntity>>

    /**
     * 查询是否有审核失败的车辆司机
     *
     * @return 结果实体[CheckVerifyEntity]
     */
    @GET("router?method=capacity-scraping.DriverProfileService.checkHasAuditFailed")
    @Deprecated("已完成替换，不再使用")
    suspend fun sycGetVerifyCheckInfo(): BaseResponseEntity<CheckVerifyEntity>

    /**
     * 查询网络缓存
     */
    @GET("router?method=capacity-scraping.DriverCacheService.queryCache")
    suspend fun getNetCache(@Query("type") type: Int): BaseResponseEntity<CacheEntity>

    /**
     * 绑定银行卡
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverProfileService.confirmBankCard")
    suspend fun confirmBankCard(
        @Field("uid") uid: String,
        @Field("bankCardNumber") bankCardNumber: String
    ): BaseResponseEntity<JsonNode>

    /**
     * Uses the same backend method as queryDriverCarFileInfos, but suspends instead of returning
     * an Observable. Both parse the reply into AuditStatusEntity.
     */
    @GET("router?method=capacity-scraping.DriverProfileService.queryDriverCarFileInfos")
    suspend fun suspendQueryDriverCarFileInfos(): BaseResponseEntity<AuditStatusEntity>

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("v1/cmm-driver-adapter/driver/configs")
    suspend fun suspendQueryDriverCarStatus(
        @Query("licenseNumber") licenseNumber: String,
        @Query("orgCode") orgCode: String,
        @Query("baseCode") baseCode: String,
        @Query("companyId") companyId: String?,
        @Query("batchId") batchId: String?,
        @Query("type") type: Int = 2
    ): BaseResponseEntity<DriverConfigsResp>

    /**
     * 调用接口全部返回JsonNode
     */
    @GET("router?method=capacity-scraping.CertificationService.queryCarRoadOperatingPermit")
    suspend fun suspendQueryCarRoadOperatingPermit(
        @Query("licenseNumber") licenseNumber: String,
        @Query("licensePlateColor") licensePlateColor: String
    ): BaseResponseEntity<JsonNode>

    /**
     * Takes no arguments, so the request carries only the router method name.
     */
    @GET("router?method=capacity-scraping.DriverProfileService.queryDriverFileInfo")
    suspend fun queryDriverFileInfo(): BaseResponseEntity<DriverFileInfoRespV2>

    /**
     * Returns an Observable, so the request is sent only when something subscribes to it.
     */
    @GET("router?method=capacity-scraping.DriverProfileService.queryDriverCarFileInfos")
    fun queryDriverCarFileInfos(): Observable<BaseResponseEntity<AuditStatusEntity>>

    /**
     * A null licenseNumber drops the query parameter, and the request then carries only the router
     * method name.
     */
    @GET("router?method=capacity-scraping.DriverProfileService.queryCarFileInfo")
    suspend fun suspendQueryCarFileInfo(@Query("licenseNumber") licenseNumber: String?): BaseResponseEntity<CarFileInfoResp>

    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverRealAuthV2Service.update")
    suspend fun updateAll(
        @Field("infoTypes") infoTypes:String,
        @Field("driverCard") idNo:String,
        @Field("licenseNumber") carNo:String?,
        @Field("ocrLicenseNumber") ocrCarNo:String?,
        @Field("dealType") dealType:Int,
        @Field("businessType") businessType:Int,
        @Field("source") source:Int=1,
        @Field("vehicleLength") carLength:String?,
        @Field("licensePlateColor") plateColor:String?,
        @Field("roadOperatingPermit") roadBisCertNo:String?,
        @Field("oldLicenseNumber") oldCarNo:String?,
    ):BaseResponseEntity<JsonNode>

    /**
     * driverCard and driverName default to an empty string rather than null, so they are still
     * posted, as empty values, unless the caller passes null explicitly. Only a null drops them.
     * loginPhone must always be given, and verifiedType and source both default to 1.
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverRealAuthV2Service.tryBind")
    suspend fun tryBind(
        @Field("driverCard") driverCard: String? = "",
        @Field("driverName") driverName: String? = "",
        @Field("loginPhone") loginPhone: String,
        @Field("verifiedType") verifiedType: Int = 1,
        @Field("source") source: Int = 1
    ): BaseResponseEntity<TryBindRespEntity>

    /**
     * All three fields are non-null and are always posted. The reply is kept as an untyped
     * JsonNode inside BaseResponseEntity, so callers read its keys themselves.
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/contractQuery")
    suspend fun contractQuery(
        @Field("companyId") companyId: String,
        @Field("driverCard") driverCard: String,
        @Field("driverPhone") driverPhone: String
    ): BaseResponseEntity<JsonNode>

    /**
     * Shorter overload of the method below for the same endpoint. It posts only companyId,
     * savePayee and checkDigitalWallet, which defaults to 1, and sends no payee or driver fields.
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/driverCreateOrUpdateCommon")
    suspend fun driverCreateOrUpdateCommon(
        @Field("companyId") companyId: String,
        @Field("savePayee") savePayee: String,
        @Field("checkDigitalWallet") checkDigitalWallet: Int = 1
    ): BaseResponseEntity<JsonNode>

    /**
     * Every text field is nullable, and Retrofit drops null fields from the form. This lets one
     * call send only the payee details that are known. checkDigitalWallet is always posted and is
     * 1 unless overridden.
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/driverCreateOrUpdateCommon")
    suspend fun driverCreateOrUpdateCommon(
        @Field("companyId") companyId: String?,
        @Field("savePayee") savePayee: String?,
        @Field("driverCard") driverCard: String?,
        @Field("update") update: String?,
        @Field("payeeBankCardNumber") payeeBankCardNumber: String?,
        @Field("payeeBankName") payeeBankName: String?,
        @Field("payeeMobile") payeeMobile: String?,
        @Field("payeeName") payeeName: String?,
        @Field("payeeCard") payeeCard: String?,
        @Field("checkDigitalWallet") checkDigitalWallet: Int = 1
    ): BaseResponseEntity<JsonNode>

    /**
     * Only companyId may be null and so be left out of the form. Kotlin's null checks make the
     * caller supply every payee field and driverCard.
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/driverRealAuthV2ServiceSubmitPayeeInfo")
    suspend fun driverRealAuthV2ServiceSubmitPayeeInfo(
        @Field("companyId") companyId: String?,
        @Field("savePayee") savePayee: String,
        @Field("driverCard") driverCard: String,
        @Field("payeeBankCardNumber") payeeBankCardNumber: String,
        @Field("payeeBankName") payeeBankName: String,
        @Field("payeeMobile") payeeMobile: String,
        @Field("payeeName") payeeName: String,
        @Field("payeeCard") payeeCard: String
    ): BaseResponseEntity<JsonNode>

    /**
     * Carries the whole real-name submission in one form: driver identity, vehicle and plate
     * details. When left at their null defaults, trailerLicenseNumber and uploadCarHeadNextTime
     * are not sent at all. A non-null needCarHeadImage is converted to text, so it is posted as
     * true or false. dealType, source and businessType default to 1. verifiedType has no default,
     * so callers must pass it, even as null.
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/driverRealAuthV2ServiceCreate")
    suspend fun driverRealAuthV2ServiceCreate(
        @Field("infoTypes") infoType: String,
        @Field("companyId") companyId: String?,
        @Field("driverName") driverName: String,
        @Field("driverCard") idNo: String,
        @Field("driverPhone") driverPhone: String,
        @Field("verifiedType") verifiedType: Int?,
        @Field("licenseNumber") carNo: String,
        @Field("ocrLicenseNumber") ocrCarNo: String?,
        @Field("vehicleLength") carLen: String,
        @Field("licensePlateColor") plateColor: String,
        @Field("roadOperatingPermit") roadCertNo: String?,
        @Field("dealType") dealType: Int = 1,
        @Field("source") source: Int = 1,
        @Field("businessType") businessType: Int = 1,
        @Field("trailerLicenseNumber") trailerLicenseNumber: String? = null,
        @Field("uploadCarHeadNextTime") needCarHeadImage: Boolean? = null
    ): BaseResponseEntity<JsonNode>

    /**
     * 根据司机库查询司机信息
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.driver.findOne")
    suspend fun syncFindDriverInfo(
        @Field("driverCard") driverCard: String,
        @Field("global") global: String = "true"
    ): DriverInfoResponse

    /**
     * 根据车辆库查询车辆信息
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.car.findOne")
    suspend fun findCarInfo(
        @Field("licenseNumber") licenseNumber: String,
        @Field("global") global: String = "true"
    ): CarInfoResponse

    /**
     * 认证车辆库创建
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverRealAuthV2Service.createCar")
    suspend fun createCar(
        @Field("infoTypes") infoType: String,
        @Field("licenseNumber") carNo: String,
        @Field("ocrLicenseNumber") ocrCarNo: String,
        @Field("vehicleLength") carLen: String,
        @Field("licensePlateColor") plateColor: String,
        @Field("roadOperatingPermit") roadBisCertNo: String,
        @Field("source") source: Int = 1,
        @Field("trailerLicenseNumber") trailerLicenseNumber: String? = null,
        @Field("uploadCarHeadNextTime") uploadCarHeadNextTime: Boolean? = null
    ): BaseResponseEntity<JsonNode>


    /**
     * 车辆库更新信息
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverRealAuthV2Service.updateCar")
    suspend fun updateCar(
        @Field("infoTypes") infoTypes: String,
        @Field("driverCard") idNo: String,
        @Field("licenseNumber") carNo: String?,
        @Field("ocrLicenseNumber") ocrCarNo: String?,
        @Field("source") source: Int = 1,
        @Field("vehicleLength") carLength: String?,
        @Field("licensePlateColor") plateColor: String?,
        @Field("roadOperatingPermit") roadBisCertNo: String?,
        @Field("oldLicenseNumber") oldCarNo: String?
    ): BaseResponseEntity<JsonNode>

    /**
     * 首次审核库创建
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverRealAuthV2Service.createFirstAuditCar")
    suspend fun createCarInQuickClaim(
        @Field("infoTypes") infoType: String,
        @Field("licenseNumber") carNo: String,
        @Field("ocrLicenseNumber") ocrCarNo: String,
        @Field("vehicleLength") carLen: String,
        @Field("licensePlateColor") plateColor: String,
        @Field("roadOperatingPermit") roadBisCertNo: String,
        @Field("source") source: Int = 1
    ): BaseResponseEntity<JsonNode>

    /**
     * 车辆库：新增/编辑
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.car.createOrUpdateCommon")
    suspend fun createOrUpdateCar(
        @FieldMap params: Map<String, String>
    ): CodeResponseEntity

    /**
     * 调用OCR接口
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.OcrDataService.identifyPic")
    suspend fun ocr(
        @Field("type") type: Int,
        @Field("infoType") infoType: String,
        @Field("picUrl") url: String,
        @Field("licenseNumber") carNo: String? = null,
        @Field("ocrLicenseNumber") ocrCarNo: String? = null,
        @Field("driverCard") idNo: String? = null,
        @Field("licensePlateColor") plateColor: String? = null
    ): BaseResponseEntity<OcrResponseEntity>

    /**
     * 检查是否存在车辆挂车
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.TrailerService.queryCarTrailerInfo")
    suspend fun queryCarTrailerInfo(
        @Field("licenseNumber") licenseNumber: String
    ): BaseResponseEntity<CarTrailerInfoEntity>

    /**
     * 增加挂车
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.TrailerService.addTrailer")
    suspend fun addTrailer(
        @Field("uid") uid: Int? = null,
        @Field("licenseNumber") licenseNumber: String
    ): BaseResponseEntity<String>

    /**
     * 删除挂车
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.TrailerService.deleteTrailer  ")
    suspend fun deleteTrailer(
        @Field("uid") uid: Int? = null,
        @Field("licenseNumber") licenseNumber: String
    ): BaseResponseEntity<String>

    /**
     * 查询当前用户全部挂车
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.TrailerService.driverTrailerList  ")
    suspend fun driverTrailerList(
        @Field("uid") uid: Int? = null,
        @Field("pageNum") pageNum: Int,
        @Field("pageSize") pageSize: Int = 20
    ): BaseResponseEntity<PagedResultEntity<ArrayList<DriverTrailerEntity>?>>

    /**
     * 根据车牌号查询司机/车辆认证项信息
     * @param source 用户来源
     * @param carNo 车牌号
     * @param plateColor 车牌颜色
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CarOperatorService.fieldsConfig")
    suspend fun fieldsConfig(
        @Field("source") source: String = "sxb",
        @Field("licenseNumber") number: String,
        @Field("licensePlateColor") colorType: String
    ): BaseResponseEntity<TruckCertShowRst>


    /**
     * 提车流程-司机/车辆字段配置
     * @driverCard
     * @address 住址
     * @driverLicenseAddress 驾驶证住址
     * @issuingUnit 发证机关
     * @driverLicenseQuasiDrivingModel 准驾车型
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverOperateService.fieldsConfig")
    suspend fun driverFieldsConfig(
        @Field("driverCard") driverCard: String,
        @Field("address") address: String,
        @Field("driverLicenseAddress") driverLicenseAddress: String,
        @Field("issuingUnit") issuingUnit: String,
        @Field("driverLicenseQuasiDrivingModel") driverLicenseQuasiDrivingModel: String,
        @Field("source") source: String = "sxb"
    ): BaseResponseEntity<TruckCertShowRst>

    /**
     * 校验司机车辆挂车配置
     * @dispatchCompanyId 派车公司代码
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("v1/cmm-driver-adapter/driver/checkDriver")
    suspend fun cytCheckDriver(
        @Query("dispatchCompanyId") dispatchCompanyId: String
    ): BaseResponseEntity<JsonNode>
}
