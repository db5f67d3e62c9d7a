/*
 * Declares Retrofit endpoints for contract checks and signing; every one hits the same router
 * path, with the method query parameter choosing the remote operation. Form-encoded calls send
 * their arguments as form fields, the one GET sends its argument as a query parameter, and two
 * endpoints return Retrofit Calls that can be executed synchronously while the rest return RxJava
 * Observables.
 */
package cmt.bratavik.com.lite.module.verification.net.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.module.verification.entity.ContactExpireEntity;
import cmt.bratavik.com.lite.module.verification.entity.ContractResponse;
import cmt.bratavik.com.lite.module.verification.entity.ContractStatusResponse;
import cmt.bratavik.com.lite.module.verification.entity.SupplementaryContractEntity;
import cmt.bratavik.com.lite.module.verification.entity.TBContractRst;

import com.fasterxml.jackson.databind.JsonNode;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ContractApi {

    /**
     * Sends no parameters of its own; syncQueryConstract below hits the same method as a Call for
     * callers that need the result on the current thread.
     */
    @POST("router?method=ntocc-contract.contract.queryContract")
    Observable<ContractResponse> queryConstract();
    @POST("router?method=ntocc-contract.contract.queryContract")
    Call<ContractResponse> syncQueryConstract();
    /**
     * Both values go as form fields; the payload stays a raw JsonNode for the caller to read.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-contract.app.verifyDriverCard")
    Observable<BaseResponseEntity<JsonNode>> verifyDriverCard(@Field("phone") String phone, @Field("driverCard") String driverCard);
    /**
     * Returned as a Call rather than an Observable, so the caller chooses between execute and
     * enqueue.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-contract.app.hasUnbindContract")
    Call<BaseResponseEntity<JsonNode>> hasUnbindContract(@Field("phone") String phone);

    /**
     * Calls the remote needSignContract operation with route id, waybill id and referer as form
     * fields, returning a TBContractRst payload.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-contract.contract.needSignContract")
    Observable<BaseResponseEntity<TBContractRst>> checkContractSigned(@Field("routeId") String routeId,
                                                                      @Field("waybillId") String waybillId,
                                                                      @Field("referer") String referer);

    //合同状态查询
    @FormUrlEncoded
    @POST("router?method=ntocc-contract.contract.query")
    Observable<ContractStatusResponse> queryContractStatus(@Field("driverCard") String driverCard,
                                                           @Field("driverPhone") String driverPhone);

    //合同过期检查
    @POST("router?method=ntocc-contract.contract.contractWillExpire")
    Observable<BaseResponseEntity<ContactExpireEntity>> isContractExpire();

    //补充协议查询
    @GET("router?method=ntocc-contract.contract.checkPreviewSupplement")
    Observable<BaseResponseEntity<SupplementaryContractEntity>> getSupplementary(@Query("referer") String referer);

    //补充协议同意、签署
    @FormUrlEncoded
    @POST("router?method=ntocc-contract.contract.signSupplement")
    Observable<BaseResponseEntity<JsonNode>> signSupplementary(@Field("referer") String referer);
}
