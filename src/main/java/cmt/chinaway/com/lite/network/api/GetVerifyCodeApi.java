/*
 * Requests a verification code for a mobile number through the driverMessageCode function. It
 * posts mobile, type and the "_TOKEN" value as form fields and emits a ResultEntity.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.chinaway.com.lite.entity.ResultEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 获取验证码Api
 */

public interface GetVerifyCodeApi {

    @FormUrlEncoded
    @POST("inside.php?t=json&m=mobileinfo&f=driverMessageCode")
    Observable<ResultEntity> getVerifyCode(@Field("mobile") String mobile,
                                        @Field("type") String type,
                                        @Field("_TOKEN") String _token);
}
