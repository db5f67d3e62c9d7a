/*
 * Makes two form-encoded POSTs keyed by the user's uid. One returns a list of
 * GetRedDotResponseEntity items from the red dot list path, and the other returns a list of
 * SettingManualEntity items from the setting manual path; both wrap the list in
 * BaseResponseEntity.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.GetRedDotResponseEntity;
import cmt.bratavik.com.lite.entity.SettingManualEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetRedDotApi {

    String METHOD = "v1/truck-driver-lite/red/dot/list";
    String METHOD_MANUAL = "v1/truck-driver-lite/setting/manual";

    /**
     * Both methods send the parameter named uuid under the form key "uid".
     */
    @FormUrlEncoded
    @POST(METHOD)
    Observable<BaseResponseEntity<List<GetRedDotResponseEntity>>> get(@Field("uid") String uuid);

    @FormUrlEncoded
    @POST(METHOD_MANUAL)
    Observable<BaseResponseEntity<List<SettingManualEntity>>> getManualInfo(@Field("uid") String uuid);

}
