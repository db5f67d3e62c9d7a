/*
 * Declares the message-centre calls. listMessages fetches messages of one type,
 * updateMessageStatus changes the status of one message, and deleteMessages removes several
 * messages in a single request.
 */
package cmt.chinaway.com.lite.api.service;

import cmt.bratavik.com.lite.module.main.entity.MessageListResponseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * listMessages posts to the v2 form of the list path and takes a sentTime, a limit and a direction
 * instead of a page number. deleteMessages carries every id in the one string field msgIds, so the
 * caller joins them into that string.
 */
public interface MessageApi {
    /**
     * 获取消息列表
     *
     * @param uid
     * @param msgType
     * @param sentTime
     * @param limit
     * @param direction
     * @return
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/message/list?version=v2")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<MessageListResponseEntity>> listMessages(@Field("uid") String uid,
            @Field("msgType") int msgType, @Field("sentTime") String sentTime,
            @Field("limit") int limit, @Field("direction") int direction);

    /**
     * 更新消息状态
     *
     * @param uid
     * @param mid
     * @return
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/message/status")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity> updateMessageStatus(@Field("uid") String uid,
            @Field("msgId") String mid);

    /**
     * 删除消息
     *
     * @param uid
     * @param mids
     * @return
     */
    @FormUrlEncoded
    @POST("v1/truck-driver-lite/message/delete")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity> deleteMessages(@Field("uid") String uid,
            @Field("msgIds") String mids);

}
