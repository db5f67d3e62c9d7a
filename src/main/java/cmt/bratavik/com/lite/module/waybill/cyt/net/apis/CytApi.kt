/*
 * Declares the Retrofit endpoints used by the waybill module, split between cyt paths and
 * v1/cmm-driver-adapter driver paths. Many cyt calls send a single form field named req and wrap
 * their result in CytResponse, often as an untyped JsonNode that the caller reads field by field,
 * while the driver-adapter calls return BaseResponseEntity. Each method uses one calling style: a
 * suspend function for coroutines, an RxJava Observable, or a Retrofit Call that the caller
 * executes. For CytResponse results, success() reports errno 0, which is the check that decides
 * whether res can be used.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net.apis

import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.entity.responses.CalcFpsRst
import cmt.bratavik.com.lite.entity.responses.CheckDriverForPlanRst
import cmt.bratavik.com.lite.entity.responses.CheckVehicleRst
import cmt.bratavik.com.lite.entity.responses.SaveVehicleTypeRst
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytResponse
import cmt.bratavik.com.lite.module.waybill.cyt.net.model.PhotoAuthRes
import cmt.bratavik.com.lite.oss.entity.CytOssReqV3
import cmt.bratavik.com.lite.oss.entity.OssConfigData
import cmt.bratavik.com.lite.oss.entity.OssSdkConfigData

import com.fasterxml.jackson.databind.JsonNode

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Paths are relative and resolve against the base URL of the Retrofit instance that creates this
 * interface; getCommonFile is the exception. The two batchAddAntiCounterfeitCode methods post the
 * same items field to the same path and differ only in their return type: a Call for synchronous
 * execution or an Observable.
 */
interface CytApi {

    /**
     * 查框架协议的是否签署的状态
     */
    @POST("cyt/api/Driver/DrOrder/getNoteDrRequired")
    @FormUrlEncoded
    suspend fun getNoteDrRequired(@Field("req") req: String): CytResponse<JsonNode>

    /**
     * 获取司机是否需要签署框架协议
     */
    @POST("cyt/api/Driver/DrOrder/getSetting4Dr")
    @FormUrlEncoded
    suspend fun getSetting4Dr(@Field("req") req: String): CytResponse<JsonNode>

    /**
     * 获取调用h5 的 securityKeys的数据
     */
    @POST("cyt/api/h5/driverAuth/quickCreateWithoutCert")
    @FormUrlEncoded
    fun quickCreateWithoutCert(@Field("req") req: String): Observable<CytResponse<Any>>

    /**
     * 按照状态重新排序行程列表
     */
    @POST("cyt/japi/cyt-batch/batch/alterStatusWithCheck")
    @FormUrlEncoded
    suspend fun alterStatusWithCheck(@Field("req") req: String): CytResponse<JsonNode>

    /**
     * 切换行程规划,规划任务是否需要同步接口
     */
    @POST("cyt/japi/cyt-batch/batch/reachSpotPlatformValid")
    @FormUrlEncoded
    suspend fun reachSpotPlatformValid(@Field("req") req: String): CytResponse<JsonNode>

    /**
     * 从其他平台到掌运通,需要校验和处理的任务需要告知我们
     */
    @POST("cyt/japi/cyt-batch/batch/departCheck")
    @FormUrlEncoded
    suspend fun departCheck(@Field("req") req: String): CytResponse<JsonNode>

    /**
     * 最近使用过的车辆,校验车辆和挂车是否可以准备出发,还有空箱校验
     */
    @POST("cyt/japi/cyt-batch/batch/driverCanDepartCheck")
    @FormUrlEncoded
    suspend fun driverCanDepartCheck(@Field("req") req: String): CytResponse<JsonNode>

    /**
     * 删除计划任务是否需要同步
     */
    @POST("cyt/japi/cyt-batch/batchPlan/deletePlanTask")
    @FormUrlEncoded
    suspend fun deletePlanTask(@Field("req") req: String): CytResponse<JsonNode>

    /**
     * Unlike the form endpoints, req travels as a URL query parameter. The raw ResponseBody comes
     * back unparsed, so the caller decides how to read the content.
     */
    @GET("cyt/japi/cyt-basic/resource/content")
    fun getFileContent(@Query("req") req: String): Observable<ResponseBody>

    /**
     * 校验司机车辆是否可以跑的计划
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("v1/cmm-driver-adapter/driver/checkDriverForPlan")
    suspend fun cytCheckDriverForPlan(
        @Query("dispatchCompanyId") dispatchCompanyId: String,
        @Query("planId") planId: String
    ): BaseResponseEntity<CheckDriverForPlanRst>

    /**
     * 批量上传图片通过OCR获得的预填内容结果
     */
    @POST("v1/cmm-driver-adapter/driver/batchRecognizeReceiptImages")
    @FormUrlEncoded
    fun batchRecognizeReceiptImagesSync(@Field("items") tab: String): Call<BaseResponseEntity<PhotoAuthRes>>

    /**
     *  校验司机车辆号牌与车辆类型是否相符
     *  兼容补充轮胎参数校验 取值 车辆类型和轮胎数参数校验
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("v1/cmm-driver-adapter/driver/checkVehicleModel")
    suspend fun checkVehicleModel(
        @Query("licenseNumber") licenseNumber: String, // 车牌
        @Query("batchBasicId") batchBasicId: String, // 行程ID
        @Query("batchPlanId") batchPlanId: String, // 计划ID
        @Query("companyId") companyId: String // houseId
    ): BaseResponseEntity<CheckVehicleRst>

    /**
     *  更新司机车辆号牌与车辆类型
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("v1/cmm-driver-adapter/driver/saveVehicleModel")
    suspend fun saveVehicleModel(
        @Query("licenseNumber") licenseNumber: String, // 车牌
        @Query("vehicleModel") vehicleModel: String // 车辆类型
    ): BaseResponseEntity<SaveVehicleTypeRst>


    /**
     * 批量添加运单上的防伪码
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/batchAddAntiCounterfeitCode")
    fun batchAddAntiCounterfeitCodeSync(@Field("items") tab: String): Call<BaseResponseEntity<PhotoAuthRes>>

    /**
     * 通过运单ID获取防伪码,如果已有则返回已有的绑定关系,否则返回新建立的关系数据
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/batchAddAntiCounterfeitCode")
    fun batchAddAntiCounterfeitCode(@Field("items") tab: String): Observable<BaseResponseEntity<PhotoAuthRes>>

    /**
     * The CytOssReqV3 is sent as the request body through the Retrofit converter, not as a form
     * field, and OssConfigData returns inside the CytResponse envelope.
     */
    @POST("cyt/japi/cyt-basic/resource/getAuthKey")
    fun getAuthKey(@Body req: CytOssReqV3): Observable<CytResponse<OssConfigData>>

    /**
     * Takes the same request type as getAuthKey but returns OssSdkConfigData from the STS key
     * path.
     */
    @POST("cyt/japi/cyt-basic/resource/getStsAuthKey")
    fun getStsAuthKey(@Body req: CytOssReqV3): Observable<CytResponse<OssSdkConfigData>>

    @GET
    fun getCommonFile(@Url url: String): Observable<ResponseBody>

    /**
     * bBasicId may be null, in which case Retrofit leaves the b_basic_id query parameter out of
     * the request.
     */
    @GET("cyt/japi/cyt-batch/order/listOfBatch")
    suspend fun listOfBatch(@Query("b_basic_id") bBasicId: String?): CytResponse<JsonNode>

    /**
     * Follows the single req form field pattern and returns untyped JsonNode.
     */
    @POST("cyt/api/Driver/DrBatch/getTaskTable")
    @FormUrlEncoded
    suspend fun getTaskTable(@Field("req") req: String): CytResponse<JsonNode>

    /**
     * 计算运费券 ,获得预估金额
     */
    @POST("cyt/api/h5/truckAuth/clacFps")
    @FormUrlEncoded
    fun clacFps(
        @Field("companyId") companyId: String,
        @Field("trNums") cardNums: String
    ): Observable<BaseResponseEntity<CalcFpsRst>>

    /**
     * Called with no arguments, it posts pageSize=100 and pageNum=1; pass other values to request
     * further pages.
     */
    @POST("v1/cmm-driver-adapter/driver/waybillPayeeConfirmingList")
    @FormUrlEncoded
    fun cytPayeeConfirmationList(
        @Field("pageSize") pageSize: Int = 100,
        @Field("pageNum") pageNum: Int = 1
    ): Observable<BaseResponseEntity<JsonNode>>


}
