/*
 * Declares the event-report calls. One pair turns a coordinate into an address, reportEvent
 * submits an event's details, and two calls upload the event's photos and voice clips as multipart
 * parts. reportEvent sends photo_num and voice_num with the event. Each upload call carries its
 * data in a part map, with extra values in the query string.
 */
package cmt.chinaway.com.lite.api.service;

import cmt.chinaway.com.lite.entity.AddressResponseEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * getAddress and getAddressByUid post to the same path and differ only in the added uid field. In
 * reportEvent the parameter event_id is sent as field eventid. Its coordinates come longitude
 * first, then latitude, while getAddress takes latitude first. Each part-map key becomes the name
 * of its part, and each query-map entry becomes one query parameter.
 */
public interface EventReportApi {
    /**
     * 获取地址
     *
     * @param lat 纬度
     * @param lng 经度
     * @return
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/geo/addr")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<AddressResponseEntity>> getAddress(
            @Field("lat") double lat,
            @Field("lng") double lng);

    /**
     * 获取地址
     *
     * @param uid
     * @param lat 纬度
     * @param lng 经度
     * @return
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/geo/addr")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<AddressResponseEntity>> getAddressByUid(
            @Field("uid") String uid,
            @Field("lat") double lat,
            @Field("lng") double lng);

    /**
     * 上传事件信息
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/event/report/info")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity> reportEvent(@Field("uid") String uid,
            @Field("eventid") String event_id,
            @Field("event_type") String event_type,
            @Field("event_lng") double event_lng,
            @Field("event_lat") double event_lat,
            @Field("event_time") String event_time,
            @Field("remark") String remark,
            @Field("photo_num") int photo_num,
            @Field("voice_num") int voice_num,
            @Field("weight") String weight,
            @Field("carnum") String carnum,
            @Field("taskcode") String taskcode);

    /**
     * 上传事件照片
     */
    @Multipart
    @POST("v1/truck-driver-lite/event/report/photo")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity> uploadEventPhoto(@PartMap Map<String, RequestBody> map,
            @QueryMap Map<String, String> queryParams);

    /**
     * 上传事件语音
     */
    @Multipart
    @POST("v1/truck-driver-lite/event/report/voice")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity> uploadEventVoice(@PartMap Map<String, RequestBody> map,
            @QueryMap Map<String, String> queryParams);


}
