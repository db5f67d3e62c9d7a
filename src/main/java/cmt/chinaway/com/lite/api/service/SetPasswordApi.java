/*
 * Declares the call that sets a password using a ticket, posted to inside.php with
 * f=driverSetPassword.
 */
package cmt.chinaway.com.lite.api.service;

import cmt.chinaway.com.lite.entity.ResultEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * It differs from PasswordApi.registerSetPassword only in its f value and its reply type, which is
 * ResultEntity here.
 */
public interface SetPasswordApi {
    /**
     * 设置密码
     *
     * @param ticket   ticket
     * @param password 密码
     * @return
     */
    @FormUrlEncoded
    @POST("inside.php?t=json&m=mobileinfo&f=driverSetPassword")
    io.reactivex.Observable<ResultEntity> setPassword(
            @Field("ticket") String ticket, @Field("password") String password);

}
