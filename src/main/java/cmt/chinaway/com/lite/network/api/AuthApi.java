/*
 * Declares Retrofit calls to the "router" endpoint, where the method query parameter picks the
 * server operation. The calls cover account binding, verification codes and phone registration
 * checks. Every argument is sent as a URL query parameter, so these POSTs carry no body.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthApi {

    @POST("router?method=ntocc-contract.contract.verifiedCode")
    Observable<BaseResponseEntity<ObjectNode>> bindAccount(@Query("captcha") String captcha, @Query("unionId") String unionId, @Query("phone") String phone);


    @POST("router?method=ntocc-contract.contract.sendVerificationCode")
    Observable<BaseResponseEntity<JsonNode>> sendVerifyCode(@Query("phone") String phone);

    /**
     * The new number goes in "phone" and the previous one in "oldPhone", so the order of arguments
     * matters.
     */
    @POST("router?method=ntocc-contract.contract.sendCommonVerificationCode")
    Observable<BaseResponseEntity<JsonNode>> sendChangePhoneVerifyCode(@Query("phone") String newPhone, @Query("oldPhone") String oldPhone,
                                                                       @Query("type") String type);

    /**
     * The Boolean payload is the server's answer for the given phone.
     */
    @POST("router?method=ntocc-contract.contract.registerByPhone")
    Observable<BaseResponseEntity<Boolean>> checkRegisterPhone(@Query("phone") String phone);
}
