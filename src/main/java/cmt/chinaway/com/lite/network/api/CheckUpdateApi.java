/*
 * Declares the version-check call: a form-encoded POST to "rest/service.php" carrying app key,
 * version code and method name.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.module.upgrade.entity.CheckUpdateResponseEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 检测版本更新api
 */

public interface CheckUpdateApi {

    /**
     * These constants are the literal form field names used below, so renaming one changes what
     * the server receives.
     */
    String PARAM_APP_KEY = "appkey";
    String PARAM_VERSION_CODE = "versioncode";
    String PARAM_METHOD = "method";

    @FormUrlEncoded
    @POST("rest/service.php")
    Observable<CheckUpdateResponseEntity> check(
            @Field(PARAM_APP_KEY) String appkey,
            @Field(PARAM_VERSION_CODE) int versionCode,
            @Field(PARAM_METHOD) String method
            );

}
