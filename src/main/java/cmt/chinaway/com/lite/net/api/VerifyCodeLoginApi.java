package cmt.chinaway.com.lite.net.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.chinaway.com.lite.entity.VerifyCodeLoginEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 验证码登录api
 */
public interface VerifyCodeLoginApi {

    /**
     * 验证码登录，手机号未注册时同时完成注册
     *
     * @param mobile  手机号
     * @param captcha 短信验证码
     * @return 登录结果：token、用户id、手机号
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-contract.contract.loginOrRegisterByPhoneAndCode")
    Observable<BaseResponseEntity<VerifyCodeLoginEntity>> login(@Field("phone") String mobile,
                                                                @Field("captcha") String captcha);
}
