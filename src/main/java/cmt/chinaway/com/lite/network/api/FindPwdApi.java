/*
 * Makes one form-encoded POST that sends a ticket and a password value to the driverGetPassword
 * function, which the query string in the path selects, and emits a SetPwdResponseEntity.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.chinaway.com.lite.module.password.entity.SetPwdResponseEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FindPwdApi {
    @FormUrlEncoded
    @POST("inside.php?t=json&m=mobileinfo&f=driverGetPassword")
    Observable<SetPwdResponseEntity> setPwd(@Field("ticket") String ticket,
                                            @Field("password") String encode);
}
