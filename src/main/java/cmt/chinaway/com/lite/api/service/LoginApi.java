/*
 * Declares login calls against two endpoints. Router calls use a method parameter that names a
 * contract-service operation, and an inside.php call is selected by its f parameter. telecomLogin
 * and loginOrRegister return the generic wrapper around a VerifyCodeLoginEntity. Password login
 * and getLoginInfo return their own response types without that wrapper.
 */
package cmt.chinaway.com.lite.api.service;

import cmt.chinaway.com.lite.entity.VerifyCodeLoginEntity;
import cmt.bratavik.com.lite.module.login.entity.LoginInfoResponse;
import cmt.bratavik.com.lite.module.login.entity.LoginResponseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * loginOrRegister sends its mobile argument as field phone. getLoginInfo, the only GET here, sends
 * accountId as the uid query parameter instead of a form field.
 */
public interface LoginApi {

    /**
     * 电信手机号登录
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-contract.contract.chinaTelecomPhoneLogin")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<VerifyCodeLoginEntity>> telecomLogin(@Field("accessCode") String accessCode,
            @Field("authCode") String authCode);

    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("inside.php?t=json&m=mobileinfo&f=driverLogin")
    io.reactivex.Observable<LoginResponseEntity> login(@Field("mobile") String mobile,
            @Field("password") String password,
            @Field("equipment") String equipment);

    /**
     * 登陆或注册
     *
     * @param mobile
     * @param captcha
     * @return
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-contract.contract.loginOrRegisterByPhoneAndCode")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<VerifyCodeLoginEntity>> loginOrRegister(@Field("phone") String mobile,
            @Field("captcha") String captcha);

    /**
     * 获取司机登录信息
     *
     * @param accountId
     * @return
     */
    @GET("router?method=ntocc-contract.contract.getLoginInfo")
    io.reactivex.Observable<LoginInfoResponse> getLoginInfo(@Query("uid") String accountId);
}
