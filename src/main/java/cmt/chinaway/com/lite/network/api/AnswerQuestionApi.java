/*
 * Declares one Retrofit call that posts a single form field "data" to the forgot-password answer
 * path. It returns the answer result wrapped in BaseResponseEntity.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.chinaway.com.lite.module.password.entity.AnswerResponseData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 回答密保问题api
 */

public interface AnswerQuestionApi {

    /**
     * A relative path, resolved against the base URL of whatever Retrofit instance creates this
     * interface.
     */
    String METHOD = "v1/truck-driver-lite/forgot/password/answer";

    @POST(METHOD)
    @FormUrlEncoded
    Observable<BaseResponseEntity<AnswerResponseData>> answer(@Field("data") String data);

}
