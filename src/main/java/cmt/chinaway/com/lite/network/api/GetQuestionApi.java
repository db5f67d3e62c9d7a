/*
 * Fetches password-recovery question data with one form-encoded POST and emits it as a
 * BaseResponseEntity holding a QuestionDataEntity.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.chinaway.com.lite.module.password.entity.QuestionDataEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetQuestionApi {

    String METHOD = "v1/truck-driver-lite/forgot/password/question";

    /**
     * The parameter named type is sent under the form key "data", not "type".
     */
    @FormUrlEncoded
    @POST(METHOD)
    Observable<BaseResponseEntity<QuestionDataEntity>> getQuestion(@Field("data") String type);

}
