/*
 * Declares Retrofit endpoints for version checks, update counting, file URL lookup and login limit
 * info. All are form-encoded POSTs to the same "router" path, with the operation chosen by the
 * method query parameter. Each sends product and platform fields, which default to "driver_min"
 * and "and", plus deviceBrand, and returns an Observable of BaseResponseEntity.
 */
package cmt.bratavik.com.lite.module.waybill.net

import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.entity.responses.LoginLimitInfoEntity

import com.ycbjie.ycupdatelib.config.CheckVersionOssRst
import com.ycbjie.ycupdatelib.config.CheckVersionRst

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@JvmSuppressWildcards
interface CommonSxApi {
    /**
     * Kotlin callers may omit product and platform; localVersion, deviceBrand and appChannel have
     * no defaults and must always be passed.
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.appService.checkVersion")
    fun checkVersion(@Field("product") product: String = "driver_min", @Field("platform") platform: String = "and",
                     @Field("localVersion") localVersion: String,
                     @Field("deviceBrand") deviceBrand: String,
                     @Field("appChannel") appChannel: String)
            : Observable<BaseResponseEntity<CheckVersionRst>>


    /**
     * Sends updateVersion where checkVersion sends localVersion; the reply carries no typed
     * payload.
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.appService.statUpdateCount")
    fun statUpdateCount(@Field("product") product: String = "driver_min", @Field("platform") platform: String = "and",
                        @Field("updateVersion") updateVersion: String,
                        @Field("deviceBrand") deviceBrand: String, @Field("appChannel") appChannel: String)
            : Observable<BaseResponseEntity<Any>>


    /**
     * Adds fileKey to the updateVersion fields; the reply is parsed as CheckVersionOssRst.
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.appService.getFileUrl")
    fun getFileUrl(@Field("product") product: String = "driver_min", @Field("platform") platform: String = "and",
                   @Field("updateVersion") updateVersion: String, @Field("fileKey") fileKey: String,
                   @Field("deviceBrand") deviceBrand: String, @Field("appChannel") appChannel: String)
            : Observable<BaseResponseEntity<CheckVersionOssRst>>

    @FormUrlEncoded
    @POST("router?method=waybill-app.appService.getLimitInfo")
    fun getLimitInfo(@Field("product") product: String = "driver_min", @Field("platform") platform: String = "and",
                     @Field("localVersion") localVersion: String,
                     @Field("deviceBrand") deviceBrand: String,
                     @Field("longitude") longitude: String? = null,
                     @Field("latitude") latitude: String? = null,
                     @Field("province") province: String,
                     @Field("city") city: String,
                     @Field("area") area: String,
                     @Field("signalStrength") signalStrength: String,
                     @Field("phone") phone: String,
                     @Field("network") network: String
    ): Observable<BaseResponseEntity<LoginLimitInfoEntity>>

}
