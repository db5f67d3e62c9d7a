/*
 * Declares one call that fetches the settings-manual entries as a list.
 */
package cmt.chinaway.com.lite.api.service;

import cmt.bratavik.com.lite.entity.SettingManualEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SettingManualApi {
    /**
     * The parameter named orgcode is sent as field uid. The payload is a List of
     * SettingManualEntity.
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/setting/manual")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<List<SettingManualEntity>>> getSettingManual(@Field("uid") String orgcode);
}
