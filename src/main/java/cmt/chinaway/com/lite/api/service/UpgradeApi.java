/*
 * Declares the update check, which posts an app key, version code and method name to
 * rest/service.php.
 */
package cmt.chinaway.com.lite.api.service;

import cmt.bratavik.com.lite.module.upgrade.entity.CheckUpdateResponseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpgradeApi {
    /**
     * The method field selects the server operation. UpgradeChecker passes a fixed operation name
     * here.
     */
    @FormUrlEncoded
    @POST("rest/service.php")
    io.reactivex.Observable<CheckUpdateResponseEntity> checkUpdate(@Field("appkey") String appkey,
            @Field("versioncode") int versionCode, @Field("method") String method);
}
