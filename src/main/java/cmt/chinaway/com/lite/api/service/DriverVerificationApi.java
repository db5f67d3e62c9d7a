/*
 * Declares one form-encoded call that checks an SMS captcha for a mobile number and verification
 * type, sending the access token as _TOKEN.
 */
package cmt.chinaway.com.lite.api.service;

import cmt.chinaway.com.lite.entity.CheckVerifyCodeResponseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DriverVerificationApi {
    /**
     * Returns CheckVerifyCodeResponseEntity directly rather than inside BaseResponseEntity.
     */
    @FormUrlEncoded
    @POST("inside.php?t=json&m=mobileinfo&f=driverVerification")
    io.reactivex.Observable<CheckVerifyCodeResponseEntity> checkVerification(@Field("type") String type,
            @Field("mobile") String mobile, @Field("captcha") String captcha,
            @Field("_TOKEN") String accessToken);
}
