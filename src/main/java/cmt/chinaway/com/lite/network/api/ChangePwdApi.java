package cmt.chinaway.com.lite.network.api;

import cmt.chinaway.com.lite.entity.ResultEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 修改密码Api
 */

public interface ChangePwdApi {

    /**
     * 修改密码
     *
     * @param token       URI tonken
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param twoPassword 二次确认密码
     * @return 修改结果
     */
    @FormUrlEncoded
    @POST("inside.php?t=json&m=mobileinfo&f=driverUpdatePassword")
    Observable<ResultEntity> changePwd(@Field("_TOKEN") String token,
                                       @Field("oldpassword") String oldPassword,
                                       @Field("newpassword") String newPassword,
                                       @Field("twopassword") String twoPassword);

}
