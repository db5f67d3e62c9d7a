package cmt.chinaway.com.lite.api.service;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The fields are uid, contents and title. The reply is a raw BaseResponseEntity with no typed
 * data.
 */
public interface FeedbackApi {
    /**
     * 反馈
     *
     * @param uid      车主ID
     * @param contents 内容
     * @param title    标题
     * @return
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/driver/feedback")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity> submitFeedback(
            @Field("uid") String uid,
            @Field("contents") String contents, @Field("title") String title);
}
