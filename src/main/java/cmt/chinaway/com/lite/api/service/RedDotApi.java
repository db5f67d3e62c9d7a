/*
 * Declares one form-encoded call that clears a red-dot marker, identified by an integer code and a
 * string value, for an orgcode.
 */
package cmt.chinaway.com.lite.api.service;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The reply wrapper has no payload type, so only its status can be read.
 */
public interface RedDotApi {
    /**
     * 清除红点信息
     * @param code
     * @param val
     * @param orgcode 车主ID
     * @return
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/red/dot/clear")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity> clearRedDot(
            @Field("code") int code,
            @Field("val") String val,
            @Field("orgcode") String orgcode
    );
}
