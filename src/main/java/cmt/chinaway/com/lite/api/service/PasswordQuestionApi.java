/*
 * Declares the call that fetches the password-recovery question.
 */
package cmt.chinaway.com.lite.api.service;

import cmt.chinaway.com.lite.module.password.entity.QuestionDataEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PasswordQuestionApi {
    /**
     * Like the answer call, it sends one data string and returns a QuestionDataEntity inside the
     * generic wrapper.
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/forgot/password/question")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<QuestionDataEntity>> getPasswordQuestion(
            @Field("data") String data);
}
