/*
 * Declares Retrofit suspend calls that all hit one router path and pick the server operation
 * through its method query parameter, each returning a BaseResponseEntity wrapper. The calls cover
 * listing, deleting and defaulting payees, previewing contracts, checking and adding a collecting
 * agent, and looking one up by payeeCard. Form-encoded POSTs send their values as body fields,
 * while the other calls send them as query parameters.
 */
package cmt.bratavik.com.lite.module.collectionAgent.model

import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.utils.UserInfoManager

import com.fasterxml.jackson.databind.JsonNode

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CollectionAgentApi {

    /**
     * Each map entry becomes an extra query parameter next to method, so an empty map sends method
     * alone.
     */
    @GET("router?method=ntocc-capacity.wechat.getPayeeList")
    suspend fun getCollectionAgentList(@QueryMap query: Map<String, String>): BaseResponseEntity<ArrayList<CollectionAgentEntity>>

    /**
     * Without FormUrlEncoded, this POST sends uid and cid in the URL query string, not in a body.
     */
    @POST("router?method=ntocc-capacity.wechat.delPayee")
    suspend fun deleteAgent(@Query(value = "uid") uid: String, @Query(value = "cid") cid: Int): BaseResponseEntity<JsonNode>

    /**
     * uid defaults to UserInfoManager.getUserId(), read on each call, so callers can pass only cid
     * by name.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.wechat.setDefaultPayee")
    suspend fun setDefaultAgent(@Field("uid") uid: String = UserInfoManager.getUserId(), @Field("cid") cid: Int): BaseResponseEntity<JsonNode>

    @GET("router?method=ntocc-capacity.wechat.getRemainder")
    suspend fun getRemainder(): BaseResponseEntity<Int>

    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.wechat.signCollectContract")
    suspend fun signProtocolFromH5(@Field("driverCard") driverCard: String, @Field("payeeCard") payeeCard: String): BaseResponseEntity<JsonNode>

    /**
     * The payload is parsed into ProtocolEntity, whereas the similar preview below returns raw
     * JsonNode.
     */
    @GET("router?method=ntocc-contract.CollectionContract.preview")
    suspend fun getProtocol(
        @Query("driverCard") driverCard: String, @Query("driverName") driverName: String,
        @Query("payeeCard") payeeCard: String, @Query("driverPhone") driverPhone: String,
        @Query("payeeName") payeeName: String, @Query("payeePhone") payeePhone: String
    ): BaseResponseEntity<ProtocolEntity>

    /**
     * The Kotlin parameter idCard is sent under the name driverCard.
     */
    @GET("router?method=ntocc-contract.collectionContract.preview")
    suspend fun getCollectionContract(
        @Query("contractNo") contractNo: String,
        @Query("driverCard") idCard: String,
        @Query("driverName") driverName: String,
        @Query("payeeCard") payeeCard: String,
        @Query("payeeName") payeeName: String
    ): BaseResponseEntity<JsonNode>

    /**
     * Posts the same eight values that checkPayee sends, here as form fields.
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-capacity.wechat.addCollectingAgent")
    suspend fun signProtocol(
        @Field("driverCard") driverCard: String, @Field("driverName") driverName: String,
        @Field("driverPhone") driverPhone: String, @Field("payeeCard") payeeCard: String,
        @Field("payeeName") payeeName: String, @Field("payeePhone") payeePhone: String,
        @Field("bankName") bankName: String, @Field("bankCardNumber") bankCardNumber: String
    ): BaseResponseEntity<JsonNode>

    /**
     * Sends eight values as query parameters and returns an untyped JsonNode payload.
     */
    @GET("router?method=ntocc-capacity.wechat.beforeCheck")
    suspend fun checkPayee(
        @Query("driverCard") driverCard: String, @Query("driverName") driverName: String,
        @Query("driverPhone") driverPhone: String, @Query("payeeCard") payeeCard: String,
        @Query("payeeName") payeeName: String, @Query("payeePhone") payeePhone: String,
        @Query("bankName") bankName: String, @Query("bankCardNumber") bankCardNumber: String
    ): BaseResponseEntity<JsonNode>

    /**
     * The payload is one CollectingInfoEntity.
     */
    @GET("router?method=ntocc-capacity.wechat.queryCollectPayee")
    suspend fun getCollectingAgent(@Query("payeeCard") payeeCard: String): BaseResponseEntity<CollectingInfoEntity>
}
