/*
 * Declares the SMS-code request on inside.php, with f selecting driverMessageCode.
 */
package cmt.chinaway.com.lite.api.service;

import cmt.chinaway.com.lite.entity.ResultEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Mobile, code type and access token are posted as form fields. The reply is a plain ResultEntity,
 * not the generic wrapper.
 */
public interface MessageCodeApi {
    /**
     * 获取短信验证码
     * @param mobile
     * @param type 验证码类型
     * @param accessToken
     * @return
     */
    @FormUrlEncoded
    @POST("inside.php?t=json&m=mobileinfo&f=driverMessageCode")
    io.reactivex.Observable<ResultEntity> sendMessageCode(@Field("mobile") String mobile, @Field("type") String type,
            @Field("_TOKEN") String accessToken);
}
