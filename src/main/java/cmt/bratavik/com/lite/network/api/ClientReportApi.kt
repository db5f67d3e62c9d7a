/*
 * Retrofit declaration of a form-encoded POST that carries a report type, an app version, a
 * platform name and a data string, and emits the server's wrapped response as an RxJava
 * Observable.
 */
package cmt.bratavik.com.lite.network.api

import cmt.bratavik.com.lite.entity.BaseResponseEntity

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ClientReportApi {

    @FormUrlEncoded
    @POST("router?method=waybill-app.clientReportService.report")
    fun report(
        @Field("type") type: Int,
        @Field("sxbVersion") sxbVersion: String,
        @Field("sxbPlatform") sxbPlatform: String,
        @Field("data") data: String
    ): Observable<BaseResponseEntity<Any>>

}
