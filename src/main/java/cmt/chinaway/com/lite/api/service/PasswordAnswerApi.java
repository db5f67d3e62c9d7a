/*
 * Declares one call that posts a password-recovery answer.
 */
package cmt.chinaway.com.lite.api.service;

import cmt.chinaway.com.lite.module.password.entity.AnswerResponseData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PasswordAnswerApi {
    /**
     * Everything travels in the single data field, so the caller encodes the payload. The reply
     * wraps an AnswerResponseData.
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/forgot/password/answer")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<AnswerResponseData>> submitAnswer(
            @Field("data") String data);
}
