/*
 * Declares one form-encoded POST that clears a red-dot marker, identified by an integer code, a
 * value string and an orgcode.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DismissRedDotApi {
    /**
     * A relative path, resolved against the Retrofit base URL.
     */
    String METHOD = "v1/truck-driver-lite/red/dot/clear";

    @POST(METHOD)
    @FormUrlEncoded
    Observable<BaseResponseEntity> dismiss(@Field("code") int code, @Field("val") String val, @Field("orgcode") String orgcode);

}
