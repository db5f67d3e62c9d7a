package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.module.clockin.entity.ClockNumResponseEntity;
import cmt.bratavik.com.lite.module.clockin.entity.ClockResponseEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 打卡api
 */

public interface ClockInApi {

    /**
     * clockIn sends lat as "lat", lng as "lng" and taskcode as "cardType", so callers pass latitude
     * first.
     */
    String METHOD_CLOCK_IN = "v1/truck-driver-lite/event/punch/card";
    String METHOD_PUNCH_CARNUM = "v1/truck-driver-lite/event/punch/carnum";

    /**
     * 打卡
     *
     * @param uid      司机uid
     * @param lat      纬度
     * @param lng      经度
     * @param carnum   车牌号
     * @param taskcode 打卡类型
     * @return 打卡结果
     */
    @POST(METHOD_CLOCK_IN)
    @FormUrlEncoded
    Observable<BaseResponseEntity<ClockResponseEntity>> clockIn(@Field("uid") String uid, @Field("lat") double lat,
                                                                @Field("lng") double lng, @Field("carnum") String carnum,
                                                                @Field("cardType") String taskcode);

    /**
     * Only uid is sent. The result is a list inside BaseResponseEntity.
     */
    @POST(METHOD_PUNCH_CARNUM)
    @FormUrlEncoded
    Observable<BaseResponseEntity<List<ClockNumResponseEntity>>> punchCarnum(@Field("uid") String uid);

}
