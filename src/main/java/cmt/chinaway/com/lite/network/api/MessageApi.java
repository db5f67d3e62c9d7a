/*
 * Handles a user's messages through form-encoded POSTs that all send uid: listing messages,
 * deleting messages and updating one message's status. The list call adds a fixed version query to
 * its path.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.module.main.entity.MessageListResponseEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MessageApi {

    String METHOD_MESSAGE_LIST = "v1/truck-driver-lite/message/list";
    String METHOD_MESSAGE_DELETE = "v1/truck-driver-lite/message/delete";
    String METHOD_MESSAGE_STATUS = "v1/truck-driver-lite/message/status";

    /**
     * The "?version=v2" suffix is joined to the path constant at compile time, so every list
     * request carries it in the URL. The uid, msgType, sentTime, limit and direction values go in
     * the form body.
     */
    @FormUrlEncoded
    @POST(METHOD_MESSAGE_LIST + "?version=v2")
    Observable<BaseResponseEntity<MessageListResponseEntity>> msgList(@Field("uid") String uid,
                                                                      @Field("msgType") int msgType,
                                                                      @Field("sentTime") String sentTime,
                                                                      @Field("limit") int limit,
                                                                      @Field("direction") int direction);

    /**
     * msgIds is a single String field, so to delete several messages the caller has to pack all
     * their ids into that one value.
     */
    @FormUrlEncoded
    @POST(METHOD_MESSAGE_DELETE)
    Observable<BaseResponseEntity> delMsgList(@Field("uid") String uid,
                                              @Field("msgIds") String msgIds);

    /**
     * This call takes a single msgId, while the delete call takes the combined msgIds value.
     */
    @FormUrlEncoded
    @POST(METHOD_MESSAGE_STATUS)
    Observable<BaseResponseEntity> udpateMsgStatus(@Field("uid") String uid,
                                                   @Field("msgId") String msgId);

}
