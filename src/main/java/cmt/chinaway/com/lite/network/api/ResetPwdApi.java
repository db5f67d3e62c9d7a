/*
 * Posts a ticket and a password value to the driverSetPassword function and emits a ResultEntity.
 * It has the same fields as FindPwdApi.setPwd but calls a different function and returns a
 * different type.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.chinaway.com.lite.entity.ResultEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ResetPwdApi {
    @FormUrlEncoded
    @POST("inside.php?t=json&m=mobileinfo&f=driverSetPassword")
    Observable<ResultEntity> setPwd(@Field("ticket") String ticket,
                                            @Field("password") String encode);
}
