/*
 * Offers four ways to log in or get login data: a GET for login info, a password login, a
 * phone-plus-captcha login or register, and a one-tap login that posts access and auth codes. The
 * captcha and one-tap calls send the same device fields (ua, deviceId, appVersion, longitude,
 * latitude, network) and both emit BaseResponseEntity wrapping VerifyCodeLoginEntity, while the
 * password login emits LoginResponseEntity. Longitude and latitude are Strings here, so the caller
 * chooses their formatting. The paths mix the inside.php function style with the router method
 * style, all relative to the Retrofit base URL.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.chinaway.com.lite.entity.VerifyCodeLoginEntity;
import cmt.bratavik.com.lite.module.login.entity.LoginInfoResponse;
import cmt.bratavik.com.lite.module.login.entity.LoginResponseEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 密码登录api
 */

public interface LoginApi {

    /**
     * Because this call is a GET, the value goes in the query string rather than a form body.
     * Retrofit appends it after the method already in the path, as router?method=...&uid=value,
     * and URL-encodes it. The Java parameter is named equipment, the same name the password login
     * gives its own "equipment" field.
     */
    @GET("router?method=ntocc-contract.contract.getLoginInfo")
    Observable<LoginInfoResponse> getLoginInfo(@Query("uid") String equipment);

    // 登录
    @FormUrlEncoded
    @POST("inside.php?t=json&m=mobileinfo&f=driverLogin")
    Observable<LoginResponseEntity> login(@Field("mobile") String mobile,
                                          @Field("password") String pwd,
                                          @Field("equipment") String equipment);

    //验证码登录
    @FormUrlEncoded
    @POST("router?method=ntocc-contract.contract.loginOrRegisterByPhoneAndCode")
    Observable<BaseResponseEntity<VerifyCodeLoginEntity>> verifyLogin(@Field("phone") String mobile,
                                                                      @Field("captcha") String verifyCode,
                                                                      @Field("ua") String os,
                                                                      @Field("deviceId") String uuid,
                                                                      @Field("appVersion") String version,
                                                                      @Field("longitude") String lng,
                                                                      @Field("latitude") String lat,
                                                                      @Field("network") String netName);


    // 一键登录
    @FormUrlEncoded
    @POST("router?method=ntocc-contract.contract.chinaTelecomPhoneLogin")
    Observable<BaseResponseEntity<VerifyCodeLoginEntity>> oneBtnLogin(@Field("accessCode") String accessCode,
                                                                      @Field("authCode") String authCode,
                                                                      @Field("ua") String os,
                                                                      @Field("deviceId") String uuid,
                                                                      @Field("appVersion") String version,
                                                                      @Field("longitude") String lng,
                                                                      @Field("latitude") String lat,
                                                                      @Field("network") String netName);
}
