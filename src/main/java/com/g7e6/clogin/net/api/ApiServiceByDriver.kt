/*
 * Declares the driver endpoints: login-way check, one-click, code, captcha, password and WeChat
 * login, WeChat binding, a login tracking form post and the config call. It redeclares several
 * ApiService1 methods so the same calls reach driver paths. No path has a leading slash, so
 * Retrofit appends each to the base URL's path; with a base path ending in api/, v1/x becomes
 * api/v1/x.
 */
package com.g7e6.clogin.net.api

import com.g7e6.clogin.net.CheckLoginWayByDriver
import com.g7e6.clogin.net.CheckLoginWayResModel
import com.g7e6.clogin.net.CheckUcTokenReqParams
import com.g7e6.clogin.net.CheckUcTokenRes
import com.g7e6.clogin.net.ConfReqParams
import com.g7e6.clogin.net.ConfResModel
import com.g7e6.clogin.net.LoginBindWxReqParams
import com.g7e6.clogin.net.LoginBindWxResModel
import com.g7e6.clogin.net.LoginByCodeReqParams
import com.g7e6.clogin.net.LoginByOneKeyReqParams
import com.g7e6.clogin.net.LoginByPhoneReqParams
import com.g7e6.clogin.net.LoginByPwdReqParams
import com.g7e6.clogin.net.LoginByPwdResModel
import com.g7e6.clogin.net.LoginByWxReqParams
import com.g7e6.clogin.net.ObtainAppTokenReqParams
import com.g7e6.clogin.net.SystemCookieRes
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 司机端(Driver)接口，继承于 [ApiService1]，并以司机端路径重写其中部分接口方法。
 */
interface ApiServiceByDriver : ApiService1 {
    /**
     * Unlike the driver login calls, this one returns CheckLoginWayResModel rather than
     * LoginByPwdResModel.
     */
    @POST("v1/uc-unified-user/login/driver/check_login_by_pwd")
    suspend fun check_login_by_pwd(@Body body: CheckLoginWayByDriver): Response<ApiResult<CheckLoginWayResModel>>

    /**
     * 一键登录
     */
    @POST("v1/uc-unified-user/login/driver/login_by_one_click")
    suspend fun login_by_one_click(@Body body: LoginByOneKeyReqParams): Response<ApiResult<LoginByPwdResModel>>

    /**
     * 短信登录
     */
    @POST("v1/uc-unified-user/login/driver/login_by_code")
    suspend fun login_by_code(@Body body: LoginByCodeReqParams): Response<ApiResult<LoginByPwdResModel>>

    @POST("v1/uc-unified-user/login/driver/login_by_pwd")
    override suspend fun login_by_pwd(@Body body: LoginByPwdReqParams): Response<ApiResult<LoginByPwdResModel>>

    /**
     * Same path as the base declaration minus the leading slash, so only its resolution against
     * the base URL changes.
     */
    @POST("v1/uc-unified-session-api/token/get_system_cookie_by_uc_token")
    override suspend fun get_system_cookie_by_uc_token(
        @Header("g7e6-uc-token") ucToken: String,
        @Body body: ObtainAppTokenReqParams,
    ): Response<ApiResult<SystemCookieRes>>

    @POST("v1/uc-unified-session-api/token/check_token")
    override suspend fun check_token(@Body body: CheckUcTokenReqParams): Response<ApiResult<CheckUcTokenRes>>

    /**
     * Phone login is redeclared to the captcha endpoint, which pairs with send_captcha below.
     */
    @POST("v1/uc-unified-user/login/driver/login_by_captcha")
    override suspend fun login_by_phone(@Body body: LoginByPhoneReqParams): Response<ApiResult<LoginByPwdResModel>>

    /**
     * Redeclared from a GET with query parameters to a POST that sends the map as the request
     * body; the parameter keeps the name queryMap.
     */
    @POST("v1/uc-unified-user/login/driver/send_captcha")
    override suspend fun phone_verify_code(@Body queryMap: Map<String, String>): Response<ApiResult<Any>>

    /**
     * Not suspend: it returns a Call that the caller must execute or enqueue itself.
     */
    @POST("v1/uc-unified-user/login/driver/v2/login_by_wechat")
    fun login_by_wechat(@Body body: LoginByWxReqParams): Call<ApiResult<LoginByPwdResModel>>

    @POST("v1/uc-unified-user/wechat/user/v2/bind")
    suspend fun login_bind_wechat(
        @Header("g7e6-uc-token") ucToken: String,
        @Body body: LoginBindWxReqParams,
    ): Response<ApiResult<LoginBindWxResModel>>

    /**
     * Each Field is sent as a form entry while the method selector stays fixed in the path's query
     * string; deviceType is "1" when omitted.
     */
    @FormUrlEncoded
    @POST("v2/isnb-openapi-proxy/wechat/router?method=ntocc-contract.contract.loginBuriedPoint")
    suspend fun loginBuriedPoint(
        @Header("g7e6-uc-token") ucToken: String,
        @Field("ua") ua: String,
        @Field("deviceId") deviceId: String,
        @Field("appVersion") appVersion: String,
        @Field("longitude") longitude: String,
        @Field("latitude") latitude: String,
        @Field("network") network: String,
        @Field("deviceType") deviceType: String = "1",
        @Field("loginType") loginType: String,
        @Field("account") account: String,
    ): Response<ApiResult<SystemCookieRes>>

    /**
     * Inherits the ConfReqParams() default from ApiService1, so conf() with no argument still
     * works through this interface.
     */
    @POST("v1/uc-unified-user/app/login/conf")
    override suspend fun conf(@Body body: ConfReqParams): Response<ApiResult<ConfResModel>>
}
