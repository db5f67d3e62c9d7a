/*
 * Declares Retrofit endpoints for fetching OSS upload signatures and configuration, and download
 * details for stored keys. The perpetual-signature endpoint is exposed three ways: as an RxJava
 * Observable, as a coroutine suspend call, and as a Call that can be run blocking or enqueued. The
 * temporary-signature endpoint is exposed only as an Observable. The "getOssKey4Sxb" pair sends a
 * form-encoded req field plus gid, app_info and logid query parameters. The ossDownload pair posts
 * the keys form field.
 */
package cmt.bratavik.com.lite.oss.api

import cmt.bratavik.com.lite.oss.entity.CytAppInfoReq
import cmt.bratavik.com.lite.oss.entity.CytOssReq
import cmt.bratavik.com.lite.oss.entity.OssCytResponse
import cmt.bratavik.com.lite.oss.entity.OssFileInfoResponse
import cmt.bratavik.com.lite.oss.entity.OssResponse

import com.google.gson.Gson

import io.reactivex.Observable

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface OssApi {

    @POST("router?method=ntocc-capacity.common.imagePerpetualOssSignature")
    fun queryPermanetConfig(): Observable<OssResponse>

    @POST("router?method=ntocc-capacity.common.imagePerpetualOssSignature")
    suspend fun suspendQueryPerpetualConfig(): OssResponse

    @POST("router?method=ntocc-capacity.common.imagePerpetualOssSignature")
    fun syncQueryPerpetualConfig(): Call<OssResponse>


    @POST("router?method=ntocc-capacity.common.imageOssSignature")
    fun queryTemporaryConfig(): Observable<OssResponse>


    /**
     * Kotlin evaluates these default arguments on each call, so req and app_info are serialized
     * again every time and logid carries the call time in milliseconds followed by the literal
     * "110".
     */
    @FormUrlEncoded
    @POST("cyt/api/Basic/File/getOssKey4Sxb")
    fun queryCytOSSConfig(
        @Field("req") req: String = Gson().toJson(CytOssReq.createDefault("5.22.1")),
        @Query("gid") gid: String = "",
        @Query("app_info") app_info: String = Gson().toJson(CytAppInfoReq()),
        @Query("logid") logid: String = "${System.currentTimeMillis()}110"
    ): Observable<OssCytResponse>

    /**
     * Takes the same defaults and parameters as queryCytOSSConfig, but suspends and returns the
     * parsed body instead of an Observable.
     */
    @FormUrlEncoded
    @POST("cyt/api/Basic/File/getOssKey4Sxb")
    suspend fun suspendQueryCytOSSConfig(
        @Field("req") req: String = Gson().toJson(CytOssReq.createDefault("5.22.1")),
        @Query("gid") gid: String = "",
        @Query("app_info") app_info: String = Gson().toJson(CytAppInfoReq()),
        @Query("logid") logid: String = "${System.currentTimeMillis()}110"
    ): OssCytResponse

    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.common.ossDownload")
    fun queryOssFileInfo(
        @Field("keys") keys: String
    ): Observable<OssFileInfoResponse>

    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.common.ossDownload")
    fun syncQueryOssFileInfo(
        @Field("keys") keys: String
    ): Call<OssFileInfoResponse>
}
