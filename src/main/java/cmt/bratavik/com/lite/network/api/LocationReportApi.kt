/*
 * Retrofit declaration that posts one location fix as form fields: device number, coordinates, fix
 * time, coordinate source and scene code. The response's data is untyped and may be null.
 */
package cmt.bratavik.com.lite.network.api

import cmt.bratavik.com.lite.entity.BaseResponseEntity

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LocationReportApi {

    @FormUrlEncoded
    @POST("router?method=waybill-app.sxbLocationService.report")
    fun report(
        @Field("gpsNo") gpsNo: String,
        @Field("longitude") longitude: Double,
        @Field("latitude") latitude: Double,
        @Field("locationTime") locationTime: Long,
        @Field("lonlatFrom") lonlatFrom: String,
        @Field("scene") scene: Int
    ): Observable<BaseResponseEntity<Any?>>

}
