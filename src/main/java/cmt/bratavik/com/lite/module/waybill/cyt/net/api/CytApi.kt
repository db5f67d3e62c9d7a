/*
 * Declares the Retrofit endpoints for the waybill's batch, order, driver and payee services. Most
 * calls are form posts that carry one JSON string in a field named req and return a CytResponse
 * wrapping a raw Jackson JsonNode, so parsing is left to callers. Other calls use
 * BaseResponseEntity. Three calls return RxJava Observables that run only when subscribed, and the
 * rest are suspend functions that must be called from a coroutine.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net.api

import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.entity.responses.CalcFpsRst
import cmt.bratavik.com.lite.entity.responses.CheckDriverForPlanRst
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytResponse

import com.fasterxml.jackson.databind.JsonNode

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface CytApi {
    /**
     * Both values go as separate form fields, and trNums is sent as one string exactly as the
     * caller passes it.
     */
    @FormUrlEncoded
    @POST("cyt/api/h5/truckAuth/clacFps")
    fun calcFps(@Field("companyId") companyId: String, @Field("trNums") trNums: String): Observable<BaseResponseEntity<CalcFpsRst>>

    /**
     * Paging is by pageSize and pageNum, and the body stays an untyped JsonNode inside the
     * wrapper.
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/waybillPayeeConfirmingList")
    fun waybillPayeeConfirmingList(@Field("pageSize") pageSize: Int,
                                   @Field("pageNum") pageNum: Int): Observable<BaseResponseEntity<JsonNode>>

    /**
     * Retrofit omits a null req from the form body rather than sending an empty field.
     */
    @FormUrlEncoded
    @POST("cyt/api/Driver/DrBatch/getTaskTable")
    suspend fun getTaskTable(@Field("req") req: String?): CytResponse<JsonNode>

    @FormUrlEncoded
    @POST("cyt/japi/cmm-batch/batch/alterStatusWithCheck")
    suspend fun alterStatusWithCheck(@Field("req") req: String?): CytResponse<JsonNode>

    /**
     * This call is not form-encoded: the content type header is set by hand, both ids travel as
     * URL query parameters, and a null id is left out of the URL.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("v1/cmm-driver-adapter/driver/checkDriverForPlan")
    suspend fun checkDriverForPlan(@Query("dispatchCompanyId") dispatchCompanyId: String?, @Query("planId") batchPlanId: String?): BaseResponseEntity<CheckDriverForPlanRst>

    @FormUrlEncoded
    @POST("cyt/japi/cmm-batch/batch/driverCanDepartCheck")
    suspend fun driverCanDepartCheck(@Field("req") req: String?): CytResponse<JsonNode>

    /**
     * This is a GET, so the batch id goes in the query string, and a null id is omitted.
     */
    @GET("cyt/japi/cmm-batch/order/listOfBatch")
    suspend fun listOfBatch(@Query("b_basic_id") batchBasicId: String?): CytResponse<JsonNode>

    @FormUrlEncoded
    @POST("cyt/api/Driver/DrOrder/getNoteDrRequired")
    suspend fun getNoteDrRequired(@Field("req") req: String?): CytResponse<JsonNode>

    /**
     * Unlike the other req endpoints, req here is non-null, so the field is always present.
     */
    @FormUrlEncoded
    @POST("cyt/api/Driver/DrOrder/getSetting4Dr")
    suspend fun getSetting4Dr(@Field("req") req: String): CytResponse<JsonNode>

    @FormUrlEncoded
    @POST("cyt/japi/cmm-batch/batchPlan/deletePlanTask")
    suspend fun deletePlanTask(@Field("req") req: String?): CytResponse<JsonNode>

    /**
     * This is not suspend and returns Observable, so callers must subscribe or await it themselves.
     */
    @FormUrlEncoded
    @POST("cyt/api/h5/driverAuth/quickCreateWithoutCert")
    fun quickCreateWithoutCert(@Field("req") req: String?): Observable<CytResponse<Any>>

    @FormUrlEncoded
    @POST("cyt/japi/cmm-batch/batch/reachSpotPlatformValid")
    suspend fun reachSpotPlatformValid(@Field("req") req: String?): CytResponse<JsonNode>
}
