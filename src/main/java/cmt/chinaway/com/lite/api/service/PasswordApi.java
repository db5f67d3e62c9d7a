/*
 * Declares three password and account calls on inside.php, each chosen by its f query parameter.
 */
package cmt.chinaway.com.lite.api.service;

import cmt.chinaway.com.lite.module.password.entity.SetPwdResponseEntity;

import com.fasterxml.jackson.databind.JsonNode;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PasswordApi {
    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("inside.php?t=json&m=mobileinfo&f=driverRegisterSetPassword")
    io.reactivex.Observable<SetPwdResponseEntity> registerSetPassword(@Field("ticket") String ticket,
            @Field("password") String password);

    /**
     * Resets the password for a mobile number, authorised by the _TOKEN field, with the new
     * password and its repeat. Unlike registerSetPassword, it returns the generic wrapper around a
     * JsonNode.
     */
    @FormUrlEncoded
    @POST("inside.php?t=json&m=mobileinfo&f=resetPasswordByMobile")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<JsonNode>> resetPasswordByMobile(
            @Field("_TOKEN") String accessToken,
            @Field("mobile") String mobile, @Field("newpassword") String password,
            @Field("twopassword") String confirmed);

    /**
     * Posts only the access token and returns the account state as a JsonNode for the caller to
     * read.
     */
    @FormUrlEncoded
    @POST("inside.php?t=json&m=mobileinfo&f=checkAccountState")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<JsonNode>> checkAccountState(
            @Field("_TOKEN") String accessToken);
}
