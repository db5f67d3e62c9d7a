/*
 * Declares the password-change call on inside.php, where the f query parameter selects
 * driverUpdatePassword.
 */
package cmt.chinaway.com.lite.api.service;

import cmt.chinaway.com.lite.entity.ResultEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The reply is a plain ResultEntity, not the generic wrapper, so RxRequestHelper.subscribeEntity
 * does not apply to it.
 */
public interface DriverPasswordApi {

    /**
     * 更新新密码
     */
    @FormUrlEncoded
    @POST("inside.php?t=json&m=mobileinfo&f=driverUpdatePassword")
    io.reactivex.Observable<ResultEntity> updatePassword(@Field("_TOKEN") String accessToken,
            @Field("oldpassword") String oldPassword,
            @Field("newpassword") String newPassword,
            @Field("twopassword") String confirmPassword);
}
