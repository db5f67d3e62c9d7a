/*
 * Retrofit interface for reporting an event. One form-encoded POST sends the event details, and
 * separate multipart POSTs send its photos and its voice recordings; each call emits a
 * BaseResponseEntity through an RxJava Observable. The photo_num and voice_num counts in the
 * detail request describe the media sent for the same event, but the interface itself imposes no
 * order between the calls. Two getAddress overloads post coordinates to the same geocoding path,
 * and one of them also sends a uid.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.chinaway.com.lite.entity.AddressResponseEntity;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

public interface EventReportApi {

    /**
     * These paths are relative, so Retrofit resolves them against the base URL of the Retrofit
     * instance that creates this interface.
     */
    String METHOD_BODY = "v1/truck-driver-lite/event/report/info";
    String METHOD_PHOTO = "v1/truck-driver-lite/event/report/photo";
    String METHOD_VOICE = "v1/truck-driver-lite/event/report/voice";
    String METHOD_GET_ADDRESS = "v1/truck-driver-lite/geo/addr";

    /**
     * Form keys are sent exactly as annotated, so "eventid" has no underscore while "event_type",
     * "event_lng" and "event_lat" do. The double and int values are sent as their string forms, so
     * lng 116.4 goes out as "116.4" and photoNum 3 as "3".
     */
    @FormUrlEncoded
    @POST(METHOD_BODY)
    Observable<BaseResponseEntity> reportBody(@Field("uid") String uid,
                                              @Field("eventid") String event_id,
                                              @Field("event_type") String type,
                                              @Field("event_lng") double lng,
                                              @Field("event_lat") double lat,
                                              @Field("event_time") String time,
                                              @Field("remark") String remark,
                                              @Field("photo_num") int photoNum,
                                              @Field("voice_num") int voiceNum,
                                              @Field("weight") String weight,
                                              @Field("carnum") String carnum,
                                              @Field("taskcode") String taskcode);

    /**
     * The caller's maps supply every part name and query parameter. Retrofit adds one multipart
     * part per PartMap entry and appends each QueryMap entry to the URL.
     */
    @Multipart
    @POST(METHOD_PHOTO)
    Observable<BaseResponseEntity> reportPhoto(@PartMap Map<String, RequestBody> params, @QueryMap Map<String, String> query);

    @Multipart
    @POST(METHOD_VOICE)
    Observable<BaseResponseEntity> reportVoice(@PartMap Map<String, RequestBody> params, @QueryMap Map<String, String> query);

    @FormUrlEncoded
    @POST(METHOD_GET_ADDRESS)
    Observable<BaseResponseEntity<AddressResponseEntity>> getAddress(@Field("lat") double lat,
                                                    @Field("lng") double lng);

    /**
     * This overload uses the same endpoint as the two-argument one. Java tells them apart by the
     * leading String parameter, and the only difference in the request is the extra uid form
     * field.
     */
    @FormUrlEncoded
    @POST(METHOD_GET_ADDRESS)
    Observable<BaseResponseEntity<AddressResponseEntity>> getAddress(@Field("uid") String uid,
                                                       @Field("lat") double lat,
                                                       @Field("lng") double lng);

}
