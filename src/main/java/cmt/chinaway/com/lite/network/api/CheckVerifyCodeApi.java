package cmt.chinaway.com.lite.network.api;

import cmt.chinaway.com.lite.entity.CheckVerifyCodeResponseEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 验证验证码是否正确 api
 */

public interface CheckVerifyCodeApi {

    /**
     * 验证验证码是否正确
     *
     * @param type     验证码类型
     * @param mobile   手机号
     * @param captcha  验证码
     * @return 验证结果
     */
    @POST("inside.php?t=json&m=mobileinfo&f=driverVerification")
    @FormUrlEncoded
    Observable<CheckVerifyCodeResponseEntity> checkVerifyCode(@Field("type") String type, @Field("mobile") String mobile,
                                                              @Field("captcha") String captcha, @Field("_TOKEN") String TOKEN);
}
