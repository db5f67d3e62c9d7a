/*
 * Posts a token as the "_TOKEN" form field to the driverTicketByToken function and emits the
 * result as a ResultDataEntity wrapping GeLiInstantTokenResponseData.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.chinaway.com.lite.entity.GeLiInstantTokenResponseData;
import cmt.chinaway.com.lite.entity.ResultDataEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GeLiApi {

    @FormUrlEncoded
    @POST("inside.php?t=json&m=mobileinfo&f=driverTicketByToken")
    Observable<ResultDataEntity<GeLiInstantTokenResponseData>> getInstantToken(
            @Field("_TOKEN") String token
    );

}
