/*
 * Uploads a head picture as a multipart POST whose parts and query parameters come entirely from
 * maps the caller builds. It emits UploadHeadPicResponseData inside BaseResponseEntity.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.UploadHeadPicResponseData;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

public interface UploadHeadPicApi {

    String METHOD = "v1/truck-driver-lite/driver/head";

    /**
     * Each PartMap entry becomes one part named by its key, and each QueryMap entry is appended to
     * the URL as a query parameter.
     */
    @Multipart
    @POST(METHOD)
    Observable<BaseResponseEntity<UploadHeadPicResponseData>> upload(@PartMap Map<String, RequestBody> params,
                                                                     @QueryMap Map<String, String> query);

}
