/*
 * Declares Retrofit suspend endpoints for password and phone login, token-based relogin, token
 * checks, system cookie lookup and login configuration. Each returns a Retrofit Response wrapping
 * ApiResult, so callers check the HTTP status and then the envelope codes. ApiServiceByDriver
 * extends this interface and redeclares several methods.
 */
package com.g7e6.clogin.net.api

import com.g7e6.clogin.net.CheckUcTokenReqParams
import com.g7e6.clogin.net.CheckUcTokenRes
import com.g7e6.clogin.net.ConfReqParams
import com.g7e6.clogin.net.ConfResModel
import com.g7e6.clogin.net.IfAuthReqParams
import com.g7e6.clogin.net.IfAuthReqParamsByUcToken
import com.g7e6.clogin.net.IfAuthRes
import com.g7e6.clogin.net.LoginByPhoneReqParams
import com.g7e6.clogin.net.LoginByPwdReqParams
import com.g7e6.clogin.net.LoginByPwdResModel
import com.g7e6.clogin.net.ObtainAppTokenReqParams
import com.g7e6.clogin.net.SystemCookieRes
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ApiService1 {

    /**
     * Paths here begin with a slash, so Retrofit resolves them from the host root and drops any
     * path segment the base URL carries.
     */
    @POST("/v1/uc-unified-user/app/login/login_by_pwd")
    suspend fun login_by_pwd(@Body body: LoginByPwdReqParams): Response<ApiResult<LoginByPwdResModel>>

    @POST("/v1/uc-unified-session-api/login/relogin_app_by_uc_token")
    suspend fun relogin_app_by_uc_token(@Body body: IfAuthReqParamsByUcToken): Response<ApiResult<IfAuthRes>>

    /**
     * The uc token travels in the g7e6-uc-token header rather than in the body.
     */
    @POST("/v1/uc-unified-session-api/token/get_system_cookie_by_uc_token")
    suspend fun get_system_cookie_by_uc_token(
        @Header("g7e6-uc-token") ucToken: String,
        @Body body: ObtainAppTokenReqParams,
    ): Response<ApiResult<SystemCookieRes>>

    @POST("/v1/uc-unified-session-api/token/check_token")
    suspend fun check_token(@Body body: CheckUcTokenReqParams): Response<ApiResult<CheckUcTokenRes>>

    @POST("/v1/uc-unified-session-api/login/relogin_app_by_system_backend_token")
    suspend fun relogin_app_by_system_backend_token(@Body body: IfAuthReqParams): Response<ApiResult<IfAuthRes>>

    /**
     * Only this call is a GET; the map entries become query parameters.
     */
    @GET("/v1/uc-unified-user/login/phone_verify_code")
    suspend fun phone_verify_code(@QueryMap queryMap: Map<String, String>): Response<ApiResult<Any>>

    @POST("/v1/uc-unified-user/app/login/login_by_phone")
    suspend fun login_by_phone(@Body body: LoginByPhoneReqParams): Response<ApiResult<LoginByPwdResModel>>

    /**
     * Callers may omit the body, and the driver override keeps this default, since Kotlin
     * overrides inherit default arguments and may not restate them.
     */
    @POST("/v1/uc-unified-user/app/login/conf")
    suspend fun conf(@Body body: ConfReqParams = ConfReqParams()): Response<ApiResult<ConfResModel>>

}
