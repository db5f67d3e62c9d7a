/*
 * Declares two Retrofit calls to the same geocoding route that take a longitude-latitude string
 * plus fixed default form values; they differ only in how the result is delivered.
 */
package cmt.bratavik.com.lite.network.api

import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.entity.responses.LocationResolveRst

import io.reactivex.Observable

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LocationApi {
    @FormUrlEncoded
    @POST("router?method=ntocc-route.addressSearchService.geoCode")
    fun geoCode(
        @Field("lnglat") lnglat: String,
        @Field("coordType") coordType: String = "2",
        @Field("code") code: String = "0",
        @Field("useCache") useCache: String = "0",
        @Field("getRoad") getRoad: String = "1"
    ): Observable<BaseResponseEntity<LocationResolveRst?>>

    /**
     * Sends the same request as geoCode but returns a Retrofit Call, so a caller can run it with
     * execute on its own thread instead of subscribing to an Observable.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-route.addressSearchService.geoCode")
    fun geoCodeBySnc(
        @Field("lnglat") lnglat: String,
        @Field("coordType") coordType: String = "2",
        @Field("code") code: String = "0",
        @Field("useCache") useCache: String = "0",
        @Field("getRoad") getRoad: String = "1"
    ): Call<BaseResponseEntity<LocationResolveRst?>>
}
