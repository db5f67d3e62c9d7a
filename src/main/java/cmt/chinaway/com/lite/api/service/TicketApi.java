/*
 * Declares the exchange of an access token for a ticket on inside.php.
 */
package cmt.chinaway.com.lite.api.service;

import cmt.chinaway.com.lite.entity.GeLiInstantTokenResponseData;
import cmt.chinaway.com.lite.entity.ResultDataEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The token goes in the _TOKEN field. The reply uses ResultDataEntity, a different wrapper from
 * BaseResponseEntity.
 */
public interface TicketApi {

    /**
     * 通过token获取ticket
     */
    @FormUrlEncoded
    @POST("inside.php?t=json&m=mobileinfo&f=driverTicketByToken")
    io.reactivex.Observable<ResultDataEntity<GeLiInstantTokenResponseData>> getTicketByToken(
            @Field("_TOKEN") String accessToken);
}
