/*
 * Retrofit declarations for waybill HTTP endpoints. Each method returns an RxJava Observable
 * wrapping BaseResponseEntity, and with Retrofit's RxJava adapter the request is sent only when
 * the Observable is subscribed. Two URL styles are used. REST-style paths under
 * v1/cmm-driver-adapter/driver send arguments as form fields in the body. "router?method=..."
 * paths carry the target service method in the query string, and most of them pass their arguments
 * as extra @Query parameters, even on POST. Three list calls share the same waybillList path and
 * differ only in which fields they send.
 */
package cmt.bratavik.com.lite.module.update;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.PagedResultEntity;
import cmt.bratavik.com.lite.module.waybill.entity.FleetItemEntity;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.bratavik.com.lite.module.waybill.entity.WaybillHistoryEntity;

import com.fasterxml.jackson.databind.JsonNode;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WaybillApi {

    /**
     * 获取运力日历
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/transportCalendar")
    Observable<BaseResponseEntity<List<Waybill>>> getTransportCalendar(@Field("dateStr") String dateStr);

    /**
     * 获取运力日历每日运单数量
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/transportCalendarCount")
    Observable<BaseResponseEntity<List<WaybillHistoryEntity>>> getTransportCalendarCount(@Field("monthStr") String monthStr);


    /**
     * 获取运单列表
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/waybillList")
    Observable<BaseResponseEntity<PagedResultEntity<ArrayList<Waybill>>>> getWaybillList(@Field("pageNum") int pageNum, @Field("waybillStatus") int waybillStatus);

    /**
     * 根据运单状态(cytWaybillStatus)和关键字获取运单列表
     *
     * @param pageNum      页码
     * @param query        关键字 
     * @param cytWaybillStatus 运单状态
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/waybillList")
    Observable<BaseResponseEntity<PagedResultEntity<ArrayList<Waybill>>>> getWaybillListByCytStatus(
            @Field("pageNum") int pageNum,
            @Field("query") String query,
            @Field("cytWaybillStatus") int cytWaybillStatus);

    /**
     * 按线路和运单状态获取运单列表
     *
     * @param pageNum     页码
     * @param waybillStatus 状态
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/waybillList")
    Observable<BaseResponseEntity<PagedResultEntity<ArrayList<Waybill>>>> getWaybillListByRoute(@Field("pageNum") int pageNum, @Field("waybillStatus") int waybillStatus, @Field("routeId") String routeId);

    /**
     * 获取车队长运单列表
     * 
     * @param tab               菜单选项
     * @param query             关键字
     * @param startCreateTime   开始时间
     * @param endCreateTime     结束时间
     * @param settlementStatus  结算状态
     * @param pageNum           页码
     * @param pageSize          每页数量
     */
    @FormUrlEncoded
    @POST("v1/cmm-driver-adapter/driver/captain/waybillList")
    Observable<BaseResponseEntity<PagedResultEntity<ArrayList<Waybill>>>> getCaptainWaybillList(
            @Field("tab") String tab,
            @Field("query") String query,
            @Field("routeId") String routeId,
            @Field("startCreateTime") String startCreateTime,
            @Field("endCreateTime") String endCreateTime,
            @Field("settlementStatus") int settlementStatus,
            @Field("pageNum") int pageNum,
            @Field("pageSize") int pageSize);

    /**
     * 获取运单详情
     */
    @POST("router?method=waybill-app.WaybillDetailService.detail4S")
    Observable<BaseResponseEntity<Waybill>> getWaybillDetail(@Query("waybillId") String waybillId, @Query("invoiceFlag") Integer invoiceFlag);


    /**
     * 运单评价
     * 
     * @param shipperStartScore         准时装车（出库）
     * @param shipperToScore            准时送达
     * @param shipperPayScore           按时支付运费
     * @param shipperRealScore          实际与描述一致
     * @param shipperCommunicateScore   沟通
     */
    @POST("router?method=waybill-app.WaybillScoreService.evaluationWaybillSXB")
    Observable<BaseResponseEntity<Waybill>> evaluateWaybill(
            @Query("waybillId") String waybillId,
            @Query("opinion") String opinion,
            @Query("invoiceFlag") Integer invoiceFlag,

            @Query("shipperStartScore") float shipperStartScore,
            @Query("shipperToScore") float shipperToScore,
            @Query("shipperPayScore") float shipperPayScore,
            @Query("shipperRealScore") float shipperRealScore,
            @Query("shipperCommunicateScore") float shipperCommunicateScore
    );

    /**
     * 修改运单的车队长
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.WaybillEditService.edit4WaybillAndCaptain")
    Observable<BaseResponseEntity<JsonNode>> editCaptain(@Field("waybillId") String waybillId, @Field("carCaptainId") String carCaptainId);

    /**
     * 获取车队长名下的司机列表
     */
    @GET("router?method=capacity-scraping.CaptainDriverService.getCaptainDriverListByUid")
    Observable<BaseResponseEntity<List<FleetItemEntity>>> getCaptainDriverList(@Query("status") int status);

    /**
     * 接收运单
     */
    @GET("router?method=waybill-app.ReceivingWaybillService.receivingWaybill4S")
    Observable<BaseResponseEntity<JsonNode>> receiveWaybill(@Query("waybillId") String waybillId);

    /**
     * 取消运单
     */
    @POST("router?method=waybill-app.WaybillCancelService.cancelWaybillByDriver")
    Observable<BaseResponseEntity<JsonNode>> cancelWaybill(@Query("waybillId") String waybillId,
                                                  @Query("cancelReason") String cancelReason,
                                                  @Query("invoiceFlag") Integer invoiceFlag);

    /**
     * 获取未卸货运单数量
     */
    @Headers({
            "Content-Type: application/x-www-form-urlencoded"
    })
    @POST("v1/cmm-driver-adapter/driver/unDischargeWaybillTotal")
    Observable<BaseResponseEntity<Integer>> getUnDischargeWaybillTotal();

    /**
     * 运单是否过期
     */
    @POST("router?method=waybill-core.WaybillExpiredService.checkWaybillIsExpired")
    Observable<BaseResponseEntity<Integer>> checkWaybillExpired(@Query("waybillId") String waybillId);

    /**
     * 确认装车和发车
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.TransportService.ship4S")
    Observable<BaseResponseEntity<Object>> ship4S(@FieldMap Map<String, Object> fieldMap);

    /**
     * 确认卸货和收货
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.TransportService.discharge4S")
    Observable<BaseResponseEntity<Object>> discharge4S(@FieldMap Map<String, Object> fieldMap);

    /**
     * 确认或退回运单
     *
     * @param operateSource             操作运单入口
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.TransportService.confirmOrRepudiateCarrier")
    Observable<BaseResponseEntity<JsonNode>> confirmCarrier(
            @Field("waybillId") String waybillId,
            @Field("confirmCarrier") int confirmCarrier,
            @Field("operateSource") String operateSource
    );

    /**
     * 编辑运单装货信息
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.WaybillEditService.editWaybillShip4S")
    Observable<BaseResponseEntity<JsonNode>> editWaybillShip(@FieldMap Map<String, Object> fieldMap);

    /**
     * 编辑运单卸货信息
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.WaybillEditService.editWaybillDischarge4S")
    Observable<BaseResponseEntity<JsonNode>> editWaybillDischarge(@FieldMap Map<String, Object> fieldMap);

    /**
     * 上传回单图片
     *
     * @param waybillId             运单id
     * @param receiptImages         回单图片
     * @param actualShippingImgs    实际运输图片
     */
    @POST("router?method=ntocc-waybill.wechat.uploadReceiptImages")
    Observable<BaseResponseEntity<JsonNode>> uploadReceiptImages(
            @Query("waybillId") String waybillId,
            @Query("receiptImages") String receiptImages,
            @Query("actualShippingImgs") String actualShippingImgs,
            @Query("actualShippingPvgGroupPhotos") String actualShippingPvgGroupPhotos,
            @Query("receiptPvgGroupPhotos") String receiptPvgGroupPhotos,
            @Query("invoiceFlag") Integer invoiceFlag,
            @Query("source") Integer source
    );
}
