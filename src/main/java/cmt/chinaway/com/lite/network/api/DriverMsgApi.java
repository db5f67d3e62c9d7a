/*
 * Declares two router calls for driver messages: fetching the list that needs a popup, and marking
 * a message as read.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.DriverMessageConfig;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface DriverMsgApi {
    /**
     * A GET with no parameters besides the method query already in the path.
     */
    @GET("router?method=capacity-scraping.DriverMsgService.getNeedPopupMsgList")
    Observable<BaseResponseEntity<List<DriverMessageConfig>>> getNeedPopupMsgList();

    /**
     * Sends the message id as the form field "messageId". The payload type is Object, so the
     * caller gets it untyped.
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.DriverMsgService.readMsg")
    Observable<BaseResponseEntity<Object>> readMsg(@Field("messageId") String messageId);
}
