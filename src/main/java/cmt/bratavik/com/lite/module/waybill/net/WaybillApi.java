/*
 * Declares, for Retrofit, the HTTP calls the app makes for waybills: receiving, listing,
 * searching, cancelling, editing, shipping, receipt, images, scoring, confirmation, fleet
 * assignment and expiry checks. Paths are relative to the base URL of the Retrofit instance. They
 * come in two shapes: "router?method=..." URLs that name a backend operation in the query string,
 * and REST-style paths under "v1/cmm-driver-adapter/driver". Form-encoded methods send @Field
 * values in the body, while @Query methods append them to the URL. All but one method return an
 * RxJava Observable of BaseResponseEntity. The sync variant of the arrival check returns a Call
 * instead.
 */
package cmt.bratavik.com.lite.module.waybill.net;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.PagedResultEntity;
import cmt.bratavik.com.lite.module.verification.entity.TBContractRst;
import cmt.bratavik.com.lite.module.waybill.entity.FleetItemEntity;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.bratavik.com.lite.module.waybill.entity.WaybillHistoryEntity;

import com.fasterxml.jackson.databind.JsonNode;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WaybillApi {
    /**
     * 司机扫码揽运货物
     * @param uid 用户id
     * @param waybillID 运单id
     * @param trailerNum 车牌
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.TransportService.driverReceiveWaybill")
    Observable<BaseResponseEntity<JsonNode>> driverReceiveWaybill(
            @Field("waybillId") String waybillID,
            @Field("uid") String uid,
            @Field("trailerNum") String trailerNum);

    /**
     * The form key is monthStr even though the Java parameter is named dateStr, so the server sees
     * the value under monthStr. The result is a list of history entries for that month string.
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/transportCalendarCount")
    Observable<BaseResponseEntity<List<WaybillHistoryEntity>>> getWaybillCalendar(
            @Field("monthStr") String dateStr);

    /**
     * Posts one day string as dateStr and gets back the waybills the server returns for that day.
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/transportCalendar")
    Observable<BaseResponseEntity<List<Waybill>>> getWaybillHistoryByDay(
            @Field("dateStr") String dateStr);

    /**
     * 未卸货运单数量
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("v1/cmm-driver-adapter/driver/unDischargeWaybillTotal")
    Observable<BaseResponseEntity<Integer>> cytUnFinishedOrderCount();

    /**
     * All four waybillList overloads post to the same path and differ only in which optional form
     * fields are sent. For example, pageNum 2 and waybillStatus 1 produce the body
     * "pageNum=2&waybillStatus=1".
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/waybillList")
    Observable<BaseResponseEntity<PagedResultEntity<ArrayList<Waybill>>>> waybillList(
            @Field("pageNum") int pageNum,
            @Field("waybillStatus") int waybillStatus);

    /**
     * Adds routeId. If routeId is null the field is omitted, which gives the same body as the
     * two-argument overload.
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/waybillList")
    Observable<BaseResponseEntity<PagedResultEntity<ArrayList<Waybill>>>> waybillList(
            @Field("pageNum") int pageNum,
            @Field("waybillStatus") int waybillStatus,
            @Field("routeId") String routeId);

    /**
     * Adds sortKey and sortType for ordering. Their values are URL-encoded into the form body like
     * the other fields, and either one is dropped when null.
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/waybillList")
    Observable<BaseResponseEntity<PagedResultEntity<ArrayList<Waybill>>>> waybillList(
            @Field("pageNum") int pageNum,
            @Field("waybillStatus") int waybillStatus,
            @Field("sortKey") String sortKey,
            @Field("sortType") String sortType);

    /**
     * Sends routeId and the two sort fields together. Passing null for any of them falls back to
     * the body of a shorter overload.
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/waybillList")
    Observable<BaseResponseEntity<PagedResultEntity<ArrayList<Waybill>>>> waybillList(
            @Field("pageNum") int pageNum,
            @Field("waybillStatus") int waybillStatus,
            @Field("routeId") String routeId,
            @Field("sortKey") String sortKey,
            @Field("sortType") String sortType);

    /**
     * 根据查询条件搜索运单
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/waybillList")
    Observable<BaseResponseEntity<PagedResultEntity<ArrayList<Waybill>>>> waybillSearch(
            @Field("pageNum") int pageNum,
            @Field("query") String query,
            @Field("cytWaybillStatus") int status);

    /**
     * 司机车长批量运单列表
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/captain/waybillList")
    Observable<BaseResponseEntity<PagedResultEntity<ArrayList<Waybill>>>> driverCaptainBatchList(
            @Field("tab") String tab,
            @Field("query") String query,
            @Field("routeId") String routeId,
            @Field("startCreateTime") String startCreateTime,
            @Field("endCreateTime") String endCreateTime,
            @Field("settlementStatus") int settlementStatus,
            @Field("pageNum") int pageNum,
            @Field("pageSize") int pageSize);

    /**
     * 取消运单
     */
    @POST("router?method=waybill-app.WaybillCancelService.cancelWaybillByDriver")
    Observable<BaseResponseEntity<JsonNode>> cancelWaybill(
            @Query("waybillId") String waybillId,
            @Query("cancelReason") String cancelReason,
            @Query("invoiceFlag") Integer invoiceFlag);

    /**
     * 获取运单信息（S单）
     */
    @POST("router?method=waybill-app.WaybillDetailService.detail4S")
    Observable<BaseResponseEntity<Waybill>> waybillDetail(@Query("waybillId") String waybillID,
                                                      @Query("invoiceFlag") Integer invoiceFlag);

    /**
     * 修改运单卸货信息
     *
     * @param waybillParams 入参
     * @return Observable<BaseResponseEntity<JsonNode>>
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.WaybillEditService.editWaybillDischarge4S")
    Observable<BaseResponseEntity<JsonNode>> modifyReceiptInfo(@FieldMap Map<String, Object> waybillParams);

    /**
     * 修改运单发货信息
     *
     * @param waybillParams 入参
     * @return Observable<BaseResponseEntity<JsonNode>>
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.WaybillEditService.editWaybillShip4S")
    Observable<BaseResponseEntity<JsonNode>> modifyShippingInfo(@FieldMap Map<String, Object> waybillParams);

    /**
     * 获取待确认运单列表
     */
    @POST("router?method=waybill-app.QueryService.driverToConfirmListSXB")
    Observable<BaseResponseEntity<JsonNode>> payeeConfirmationList();

    /**
     * 更新运单的货物重量和实际发货时间
     *
     * @param orderId 运单Id
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.WaybillUpdateService.updateSXB")
    Observable<BaseResponseEntity<JsonNode>> updateWeightAndTime(
            @Field("waybillId") String orderId,
            @Field("actualShippingTime") Long actualShippingTime,
            @Field("goodsWeight") String goodsWeight);

    /**
     * 签收运单
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.TransportService.discharge4S")
    Observable<BaseResponseEntity<Object>> waybillReceipt(@FieldMap Map<String, Object> map);

    /**
     * 装货发运
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.TransportService.ship4S")
    Observable<BaseResponseEntity<Object>> waybillShipping(@FieldMap Map<String, Object> map);

    /**
     * 上传运单图片
     */
    @POST("router?method=ntocc-waybill.wechat.uploadReceiptImages")
    Observable<BaseResponseEntity<JsonNode>> uploadWaybillImage(@Query("waybillId") String waybillId,
                                                            @Query("receiptImages") String receiptImages,
                                                            @Query("actualShippingImgs") String actualShippingImgs,
                                                            @Query("actualShippingPvgGroupPhotos") String actualShippingPvgGroupPhotos,
                                                            @Query("receiptPvgGroupPhotos") String receiptPvgGroupPhotos,
                                                            @Query("invoiceFlag") Integer invoiceFlag,
                                                            @Query("source") Integer source);

    /**
     * 评价运单
     */
    @POST("router?method=waybill-app.WaybillScoreService.evaluationWaybillSXB")
    Observable<BaseResponseEntity<Waybill>> waybillScore(@Query("waybillId") String waybillId,
                                                     @Query("opinion") String opinion,
                                                     @Query("invoiceFlag") Integer invoiceFlag,
                                                     @Query("shipperStartScore") float shipperStartScore,
                                                     @Query("shipperToScore") float shipperToScore,
                                                     @Query("shipperPayScore") float shipperPayScore,
                                                     @Query("shipperRealScore") float shipperRealScore,
                                                     @Query("shipperCommunicateScore") float shipperCommunicateScore);

    /**
     * 确认或拒绝运单接口   0表示不同意
     */
    int TYPE_DENY = 0;
    /**
     * 确认或拒绝运单接口   1表示同意
     */
    int TYPE_UN_DENY = 1;

    /**
     * 司机确认运单接口
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.TransportService.confirmOrRepudiateCarrier")
    Observable<BaseResponseEntity<JsonNode>> changeDenyStatus(@Field("waybillId") String waybillId,
                                                          @Field("confirmCarrier") int confirmCarrier,
                                                          @Field("operateSource") String operateSource);

    /**
     * Unlike most router calls in this interface this one uses GET, so the waybill id travels only
     * in the query string and there is no body.
     */
    @GET("router?method=waybill-app.ReceivingWaybillService.receivingWaybill4S")
    Observable<BaseResponseEntity<JsonNode>> changTongGetOrder(@Query("waybillId") String waybillId);

    /**
     * status is a primitive int, so it is always present in the query. The response is decoded
     * straight into a list of FleetItemEntity.
     */
    @GET("router?method=capacity-scraping.CaptainDriverService.getCaptainDriverListByUid")
    Observable<BaseResponseEntity<List<FleetItemEntity>>> getFleetList(@Query("status") int status);

    /**
     * The identifier parameter is sent under the form key carCaptainId, next to the waybill id.
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.WaybillEditService.edit4WaybillAndCaptain")
    Observable<BaseResponseEntity<JsonNode>> editWaybillFleet(@Field("waybillId") String waybillID, @Field("carCaptainId") String identifier);

    /**
     * 判断运单是否到达超时
     */
    @POST("router?method=waybill-core.QuestionService.isArrivalExpiredException")
    Observable<BaseResponseEntity<Boolean>> isArrivalExpiredException(
            @Query("data") String params);

    /**
     * Uses the same endpoint and data parameter as isArrivalExpiredException but returns a Call.
     * The caller must run it with execute(), which blocks and must stay off the main thread, or
     * with enqueue(). A Call is single-use, so each check needs a fresh call to this method.
     */
    @POST("router?method=waybill-core.QuestionService.isArrivalExpiredException")
    Call<BaseResponseEntity<Boolean>> syncIsArrivalExpiredException(
            @Query("data") String params);

    /**
     * 司机是否需要签署合同
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/needSignContract")
    Observable<BaseResponseEntity<TBContractRst>> checkContractSigned(@Field("bBasicId") String basicId,
                                                                  @Field("planId") String planId,
                                                                  @Field("referer") String currentPage);

    /**
     * 检查运单是否已过期
     */
    @POST("router?method=waybill-core.WaybillExpiredService.checkWaybillIsExpired")
    Observable<BaseResponseEntity<Integer>> checkWaybillIsExpired(@Query("waybillId") String waybillId);
}
