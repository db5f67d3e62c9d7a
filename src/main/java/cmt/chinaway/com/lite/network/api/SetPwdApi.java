/*
 * Handles password changes with form posts: checking account state with a token, setting a
 * password during registration with a ticket, and resetting a password by mobile. The token calls
 * return BaseResponseEntity wrapping a raw Jackson JsonNode, so callers must read the payload
 * fields themselves. The registration call returns SetPwdResponseEntity.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.chinaway.com.lite.module.password.entity.SetPwdResponseEntity;

import com.fasterxml.jackson.databind.JsonNode;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SetPwdApi {
    @FormUrlEncoded
    @POST("inside.php?t=json&m=mobileinfo&f=checkAccountState")
    Observable<BaseResponseEntity<JsonNode>> checkHasPwd(@Field("_TOKEN") String token);

    @FormUrlEncoded
    @POST("inside.php?t=json&m=mobileinfo&f=driverRegisterSetPassword")
    Observable<SetPwdResponseEntity> setPwd(@Field("ticket") String ticket,
                                            @Field("password") String encode);

    /**
     * Both newpassword and twopassword are sent exactly as given. Nothing here compares the two
     * values.
     */
    @FormUrlEncoded
    @POST("inside.php?t=json&m=mobileinfo&f=resetPasswordByMobile")
    Observable<BaseResponseEntity<JsonNode>> setNewPwd(@Field("_TOKEN") String token,
                                                       @Field("mobile") String mobile,
                                                       @Field("newpassword") String newPassword,
                                                       @Field("twopassword") String twoPassword);
}
