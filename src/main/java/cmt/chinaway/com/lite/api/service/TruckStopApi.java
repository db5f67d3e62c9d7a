/*
 * Declares two truck-stop lookups for a given orgcode and plate number. listTruckStops returns one
 * page of stops, and listTruckStopAddrs returns stops for a given stop time.
 */
package cmt.chinaway.com.lite.api.service;

import cmt.bratavik.com.lite.module.cashbook.entity.StopPointDataEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.StopPointEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Both calls post form fields. listTruckStops sends its page argument as pageNo, and
 * listTruckStopAddrs sends stopTime as a string exactly as the caller formats it.
 */
public interface TruckStopApi {
    /**
     * 获取服务点分页
     *
     * @param orgcode
     * @param carnum
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/bill/truckStop")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<StopPointDataEntity>> listTruckStops(
            @Field("orgcode") String orgcode,
            @Field("carnum") String carnum, @Field("pageNo") int page);

    /**
     * 获取服务点列表
     *
     * @param orgcode
     * @param carnum
     * @param stopTime
     * @return
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/bill/truckStopAddr")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<StopPointEntity>> listTruckStopAddrs(
            @Field("orgcode") String orgcode,
            @Field("carnum") String carnum, @Field("stopTime") String stopTime);

}
