/*
 * Declares two driver lookups. getDriverInfo posts a user id and device type and returns the user
 * and organisation record. getConfig posts uid, orgcode and a version string and returns the
 * organisation configuration.
 */
package cmt.chinaway.com.lite.api.service;

import cmt.bratavik.com.lite.entity.OrgConfigResponseEntity;
import cmt.bratavik.com.lite.entity.UserOrgResponseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * In getDriverInfo the first parameter is named orgcode but is sent as field uid, and orgSource is
 * sent as deviceType.
 */
public interface DriverInfoApi {
    /**
     * 获取司机信息
     *
     * @param orgcode   车主ID
     * @param orgSource 设备类型
     * @return
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/driver/info")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<UserOrgResponseEntity>> getDriverInfo(@Field("uid") String orgcode,
            @Field("deviceType") int orgSource);


    /**
     * 获取司机配置文件
     *
     * @param uid
     * @param orgcode    车主ID
     * @param version    版本号
     * @return
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/driver/config")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<OrgConfigResponseEntity>> getConfig(@Field("uid") String uid,
            @Field(
                    "orgcode") String orgcode,
            @Field("version") String version);
}
