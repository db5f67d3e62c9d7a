/*
 * Posts a user's feedback title and body as form fields and emits the server's BaseResponseEntity
 * through an RxJava Observable.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FeedbackApi {

    String METHOD = "v1/truck-driver-lite/driver/feedback";

    /**
     * The "uid" key is filled from the parameter named uuid, and the content parameter is sent
     * under the plural key "contents".
     */
    @FormUrlEncoded
    @POST(METHOD)
    Observable<BaseResponseEntity> feedback(@Field("uid") String uuid,
                                            @Field("contents") String content,
                                            @Field("title") String title);

}
