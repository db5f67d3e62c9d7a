/*
 * Queries truck stops for an org code and car number. One call pages through the stop list by
 * pageNo, and the other looks up a single stop by its stop time. Both are form-encoded POSTs; the
 * page comes back as StopPointDataEntity and the single lookup as StopPointEntity, each inside
 * BaseResponseEntity.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.StopPointDataEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.StopPointEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 停车点api
 */

public interface StopPointApi {

    /**
     * Both paths sit under bill/. Whatever the Java parameter names, the values go out under the
     * lower-case keys "orgcode" and "carnum".
     */
    String METHOD_STOP_POINT_LIST = "v1/truck-driver-lite/bill/truckStop";
    /**
     * stopTime is a String, so the caller decides its format, and Retrofit sends it unchanged
     * apart from form encoding.
     */
    String METHOD_GET_STOP_POINT_BY_TIME = "v1/truck-driver-lite/bill/truckStopAddr";

    /**
     * 车辆停车点
     */
    @FormUrlEncoded
    @POST(METHOD_STOP_POINT_LIST)
    Observable<BaseResponseEntity<StopPointDataEntity>> getStopList(@Field("orgcode") String orgCode,
                                                                    @Field("carnum") String carNum,
                                                                    @Field("pageNo") int pageNumber);

    /**
     * 通过时间查询停车点
     */
    @FormUrlEncoded
    @POST(METHOD_GET_STOP_POINT_BY_TIME)
    Observable<BaseResponseEntity<StopPointEntity>> getStopPointByTime(@Field("orgcode") String orgCode,
                                                                       @Field("carnum") String carNum,
                                                                       @Field("stopTime") String stopTime);

}
