/*
 * Declares Retrofit endpoints for the driver contract service, all sent to the same router path
 * with the remote operation named in the method query value. Form-encoded methods send their
 * arguments as body fields, the GET method sends its argument as a URL query value, and methods
 * without parameters send nothing beyond the route. Most return RxJava Observables;
 * queryContractCall and hasUnbindContract return Retrofit Calls that callers execute or enqueue
 * themselves.
 */
package cmt.bratavik.com.lite.module.verification.driverauth;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.module.verification.entity.ContactExpireEntity;
import cmt.bratavik.com.lite.module.verification.entity.ContractResponse;
import cmt.bratavik.com.lite.module.verification.entity.ContractStatusResponse;
import cmt.bratavik.com.lite.module.verification.entity.SupplementaryContractEntity;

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
     * Sends the phone and driver card as form fields; Retrofit leaves a null argument out of the
     * body instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-contract.app.verifyDriverCard")
    Observable<BaseResponseEntity<JsonNode>> verifyDriverCard(
            @Field("phone") String phone,
            @Field("driverCard") String driverCard
    );

    /**
     * 获取合同详情
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-contract.contract.query")
    Observable<ContractStatusResponse> queryContractStatus(
            @Field("driverCard") String driverCard,
            @Field("driverPhone") String driverPhone
    );

    /**
     * Same queryContract operation as queryContract below, but as a Call; each Call object runs
     * only once, so retrying needs clone().
     */
    @POST("router?method=ntocc-contract.contract.queryContract")
    Call<ContractResponse> queryContractCall();

    /**
     * 获取合同详情
     */
    @POST("router?method=ntocc-contract.contract.queryContract")
    Observable<ContractResponse> queryContract();

    /**
     * 检查补充协议是否可展示
     */
    @GET("router?method=ntocc-contract.contract.checkPreviewSupplement")
    Observable<BaseResponseEntity<SupplementaryContractEntity>> checkPreviewSupplement(@Query("referer") String referer);

    /**
     * 合同是否即将过期
     */
    @POST("router?method=ntocc-contract.contract.contractWillExpire")
    Observable<BaseResponseEntity<ContactExpireEntity>> contractWillExpire();

    /**
     * 是否存在未解绑的合同
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-contract.app.hasUnbindContract")
    Call<BaseResponseEntity<JsonNode>> hasUnbindContract(
            @Field("phone") String phone
    );

    /**
     * 签署补充协议
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-contract.contract.signSupplement")
    Observable<BaseResponseEntity<JsonNode>> signSupplement(
            @Field("referer") String referer
    );
}
