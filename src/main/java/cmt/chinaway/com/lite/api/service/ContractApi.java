/*
 * Declares contract-service calls on a single router path, where the method value fixed in each
 * annotation chooses the server operation. Every argument is sent with @Query, so the values
 * travel in the URL query string and these POSTs carry no form body. Replies are read as Jackson
 * trees (JsonNode or ObjectNode) or as a Boolean, which leaves field lookup to the caller.
 */
package cmt.chinaway.com.lite.api.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Because the values sit in the URL, Retrofit leaves out a null argument entirely. Phone numbers
 * and captchas also appear in the request URLs.
 */
public interface ContractApi {
    /**
     * 发送手机验证码
     *
     * @param phone
     * @return
     */
    @POST("router?method=ntocc-contract.contract.sendVerificationCode")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<JsonNode>> sendVerificationCode(
            @Query("phone") String phone);

    /**
     * 手机号注册
     *
     * @param phone
     * @return
     */
    @POST("router?method=ntocc-contract.contract.registerByPhone")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<Boolean>> registerByPhone(
            @Query("phone") String phone);

    /**
     * 通过微信code授权
     *
     * @param code
     * @return
     */
    @POST("router?method=ntocc-contract.contract.authByWeChatCode&type=1")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<ObjectNode>> authByWeChatCode(
            @Query("code") String code);

    /**
     * 发送通用短信验证码
     * @param phone 手机号
     * @param oldPhone
     * @param type 操作类型
     * @return
     */
    @POST("router?method=ntocc-contract.contract.sendCommonVerificationCode")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<JsonNode>> sendCommonVerificationCode(
            @Query("phone") String phone, @Query("oldPhone") String oldPhone,
            @Query("type") String type);
            
    /**
     * 校验验证码
     * @param captcha 验证码
     * @param unionId
     * @param phone 手机号
     * @return
     */
    @POST("router?method=ntocc-contract.contract.verifiedCode")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<ObjectNode>> verifyCode(
            @Query("captcha") String captcha, @Query("unionId") String unionId,
            @Query("phone") String phone);
}
