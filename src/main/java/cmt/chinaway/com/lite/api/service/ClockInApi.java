/*
 * Declares the two clock-in endpoints. punchCard posts the driver's position, plate number and
 * card type as form fields and returns the recorded punch. listClockNumbers returns a list of
 * plate entries for a given uid.
 */
package cmt.chinaway.com.lite.api.service;

import cmt.bratavik.com.lite.module.clockin.entity.ClockNumResponseEntity;
import cmt.bratavik.com.lite.module.clockin.entity.ClockResponseEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * punchCard takes lat before lng, the reverse of EventReportApi.reportEvent, so swapped
 * coordinates still compile.
 */
public interface ClockInApi {
    /**
     * 添加打卡记录
     *
     * @param uid
     * @param lat
     * @param lng
     * @param carnum
     * @param cardType
     * @return
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/event/punch/card")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<ClockResponseEntity>> punchCard(@Field("uid") String uid,
            @Field("lat") double lat,
            @Field("lng") double lng,
            @Field("carnum") String carnum,
            @Field("cardType") String cardType);

    /**
     * 获取打卡车牌号
     *
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/event/punch/carnum")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<List<ClockNumResponseEntity>>> listClockNumbers(
            @Field("uid") String uid);
}
