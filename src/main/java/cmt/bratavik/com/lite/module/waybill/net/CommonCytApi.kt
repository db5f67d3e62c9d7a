/*
 * Declares Retrofit endpoints where each call is a form-encoded POST carrying one string field
 * named "req" and returns an RxJava Observable. Seven replies are parsed into
 * BaseCytResponseEntity with a typed or Any payload; mark_navigated alone returns its body as
 * plain Any.
 */
package cmt.bratavik.com.lite.module.waybill.net

import cmt.bratavik.com.lite.entity.BaseCytResponseEntity
import cmt.bratavik.com.lite.entity.responses.ExpRoutePreViewRst
import cmt.bratavik.com.lite.entity.responses.ExpRouteRst
import cmt.bratavik.com.lite.entity.responses.NaviAlarmConfig
import cmt.bratavik.com.lite.entity.responses.NaviNavInfoConfig

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Keeps Kotlin from emitting wildcard generic types in the Java signatures, so Retrofit sees the
 * declared response types exactly.
 */
@JvmSuppressWildcards
interface CommonCytApi {

    /**
     * The path is relative, so it resolves against the base URL of the Retrofit instance that
     * creates this interface.
     */
    @FormUrlEncoded
    @POST("cyt/japi/zngc2-service/app_event/generate_app_deviation_event")
    fun generate_app_deviation_event(@Field("req") req: String): Observable<BaseCytResponseEntity<Any>>

    @FormUrlEncoded
    @POST("cyt/japi/zngc2-service/app_event/get_alarm_config")
    fun get_alarm_config(@Field("req") req: String): Observable<BaseCytResponseEntity<NaviAlarmConfig>>

    @FormUrlEncoded
    @POST("cyt/japi/zngc2-service/app_event/navigate_end")
    fun navigate_end(@Field("req") req: String): Observable<BaseCytResponseEntity<Any>>

    @FormUrlEncoded
    @POST("cyt/japi/cyt-basic/line/std_route/get_std_route_track_and_risk_points")
    fun get_std_route_track_and_risk_points(@Field("req") req: String): Observable<BaseCytResponseEntity<ExpRoutePreViewRst>>

    /**
     * There is no BaseCytResponseEntity envelope here, so callers receive the converted body as
     * Any and must inspect it themselves.
     */
    @FormUrlEncoded
    @POST("cyt/japi/zngc2-service/line/std_route/mark_navigated")
    fun mark_navigated(@Field("req") req: String): Observable<Any>

    @FormUrlEncoded
    @POST("cyt/japi/zngc2-service/line/std_route/route_recovery")
    fun route_recovery(@Field("req") req: String): Observable<BaseCytResponseEntity<ExpRouteRst>>

    @FormUrlEncoded
    @POST("cyt/japi/zngc2-service/app_truck/get_navigate_info")
    fun get_navigate_info(@Field("req") req: String): Observable<BaseCytResponseEntity<NaviNavInfoConfig>>

    @FormUrlEncoded
    @POST("cyt/japi/zngc2-service/app_event/navigate_start")
    fun navigate_start(@Field("req") req: String): Observable<BaseCytResponseEntity<Any>>

}
