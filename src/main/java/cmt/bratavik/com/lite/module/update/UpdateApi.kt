/*
 * Declares three Retrofit form-encoded POST calls on one router path, chosen by the method query
 * parameter. The calls report an update, check the version and fetch a file URL. Each returns an
 * RxJava Observable of the shared response wrapper and sends product and platform fields with
 * Kotlin defaults.
 */
package cmt.bratavik.com.lite.module.update

import cmt.bratavik.com.lite.entity.BaseResponseEntity
import com.ycbjie.ycupdatelib.config.CheckVersionOssRst
import com.ycbjie.ycupdatelib.config.CheckVersionRst
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UpdateApi {
    /**
     * The product and platform defaults apply only to Kotlin callers. Java callers must pass all
     * five fields.
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.appService.statUpdateCount")
    fun statUpdateCount(
        @Field("product") product: String = "driver_min",
        @Field("platform") platform: String = "and",
        @Field("updateVersion") updateVersion: String,
        @Field("deviceBrand") deviceBrand: String,
        @Field("appChannel") appChannel: String
    ): Observable<BaseResponseEntity<Any>>

    /**
     * This call sends localVersion where the other two calls send updateVersion.
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.appService.checkVersion")
    fun checkVersion(
        @Field("product") product: String = "driver_min",
        @Field("platform") platform: String = "and",
        @Field("localVersion") localVersion: String,
        @Field("deviceBrand") deviceBrand: String,
        @Field("appChannel") appChannel: String

    ): Observable<BaseResponseEntity<CheckVersionRst>>

    /**
     * This is the only call that takes fileKey. The wrapper's payload type here is
     * CheckVersionOssRst.
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.appService.getFileUrl")
    fun getFileUrl(
        @Field("product") product: String = "driver_min",
        @Field("platform") platform: String = "and",
        @Field("updateVersion") updateVersion: String,
        @Field("fileKey") fileKey: String,
        @Field("deviceBrand") deviceBrand: String,
        @Field("appChannel") appChannel: String
    ): Observable<BaseResponseEntity<CheckVersionOssRst>>

}
