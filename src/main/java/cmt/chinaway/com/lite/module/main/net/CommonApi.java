/*
 * Retrofit declarations for backend calls that all go to the same "router" path, with the method
 * query value choosing the service. Methods that return Call run synchronously or are enqueued by
 * the caller, while those returning an RxJava Observable are subscribed to. Form-encoded methods
 * send their arguments as @Field body entries, and the rest send them as @Query parameters. Most
 * responses come wrapped in BaseResponseEntity with either a typed payload or a raw JsonNode;
 * queryCaptainShippers instead returns ShipperOwnerRst directly. syncUserConfigs, userConfigs and
 * userConfigs1 hit the same router method and differ only in the orgCode argument and how the
 * payload is typed.
 */
package cmt.chinaway.com.lite.module.main.net;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.responses.CheckCertExpiredRst;
import cmt.bratavik.com.lite.entity.responses.DriverPendingCountRst;
import cmt.bratavik.com.lite.entity.responses.ShipperOwnerRst;
import cmt.bratavik.com.lite.entity.responses.SwitchCollectCodeEntity;
import cmt.bratavik.com.lite.module.main.entity.CheckSwitchResult;
import cmt.bratavik.com.lite.module.main.entity.UserConfigEntity;
import cmt.bratavik.com.lite.module.waybill.entity.AppParamEntity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 不用重复写的接口集中在这个文件里
 */
public interface CommonApi {
    /**
     * POST @commonParams raw参数
     */
    @POST("router?method=ntocc-base.orgcode.userConfigs")
    Call<BaseResponseEntity<ObjectNode>> syncUserConfigs();

    /**
     * POST @commonParams raw参数
     */
    @POST("router?method=ntocc-base.orgcode.userConfigs")
    Call<BaseResponseEntity<ObjectNode>> userConfigs(@Query("orgCode") String orgCode);

    /**
     * 获取后台运营配置信息
     *
     * @param orgCode
     */
    @POST("router?method=ntocc-base.orgcode.userConfigs")
    Call<BaseResponseEntity<UserConfigEntity>> userConfigs1(@Query("orgCode") String orgCode);

    /**
     * GET @commonParams raw参数
     */
    @GET("router?method=ntocc-capacity.collection.viewBankCard")
    Observable<BaseResponseEntity<SwitchCollectCodeEntity>> viewBankCard(@Query("orgcode") String orgcode);

    /**
     * POST @requestparams raw参数
     */
    @POST("router?method=ntocc-waybill.waybill.getCheckSwitch")
    Call<BaseResponseEntity<CheckSwitchResult>> getCheckSwitch(@Query("orgcode") String orgcode,
                                                               @Query("channel") int channel,
                                                               @Query("waybillId") String waybillId,
                                                               @Query("reqSource") int reqSource);

    /**
     * 查询GPS设备信息
     *
     * @param objectNode
     * @return
     */
    @POST("router?method=capacity-scraping.ClientDeviceService.viewDevice")
    Observable<BaseResponseEntity<JsonNode>> getGPSDeviceInfo(@Query("data") String objectNode);

    /**
     * post @requestparams raw参数
     *
     * @param param data
     * @return
     */
    @POST("router?method=ntocc-waybill.WaybillImagesCheckService.checkWaybillImagesSXB")
    Call<BaseResponseEntity<JsonNode>> getRouteConfig(@Query("routeId") String param);


    /**
     * Form-encoded POST: promoterId and uid travel in the request body, not the query string, and
     * the JsonNode payload is left for the caller to read.
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.SxbPromoteService.bindDriverAndPromoter")
    Observable<BaseResponseEntity<JsonNode>> bindSellerInfo(@Field("promoterId") String promoterId, @Field("uid") String uid);

    /**
     * @param driverCard
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CarCertificationService.getFastBindCar")
    Observable<BaseResponseEntity<JsonNode>> carClaimInfo(@Field("driverCard") String driverCard);

    /**
     * Certificate expiry check keyed by the ID card number, sent as the form field idCard, with
     * the result typed as CheckCertExpiredRst inside the usual wrapper.
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CapacityWalletService.checkCertExpired")
    Observable<BaseResponseEntity<CheckCertExpiredRst>> checkCertExpired(@Field("idCard") String idCard);

    /**
     * @param driverCard
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CarCertificationService.getFastBindCar")
    Call<BaseResponseEntity<JsonNode>> carClaimInfoSync(@Field("driverCard") String driverCard);

    /**
     * @param driverCard
     * @param ownerIdNo
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CarCertificationService.fastBindCar")
    Observable<BaseResponseEntity<JsonNode>> claimCar(@Field("driverCard") String driverCard, @Field("licenseNumber") String ownerIdNo);

    @POST("router?method=waybill-app.QueryService.totalInTransport")
    @Deprecated
    Observable<BaseResponseEntity<Integer>> getUnFinishedOrderCount();

    /**
     * @param driverCard
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.walletInvitationService.queryCaptainShippers")
    Observable<ShipperOwnerRst> queryCaptainShippers(@Field("idCard") String driverCard);

    /**
     * @param param
     */
    @GET("router?method=capacity-scraping.DriverRealAuthV2Service.fastBindDriver")
    Observable<BaseResponseEntity<JsonNode>> claimDriver(@Query("driverCard") String param);

    /**
     * Parameterless GET through the router. The synchronous driverClaimInfoSync below calls a
     * different router method, findDriverBindInfo, so the two are not sync and async forms of one
     * request.
     */
    @GET("router?method=capacity-scraping.DriverRealAuthV2Service.driverClaimInfo")
    Observable<BaseResponseEntity<JsonNode>> driverClaimInfo();

    /**
     * 同步方法请求
     *
     * @return
     */
    @GET("router?method=capacity-scraping.DriverRealAuthV2Service.findDriverBindInfo")
    Call<BaseResponseEntity<JsonNode>> driverClaimInfoSync();


    /**
     * 获取客服电话的号码
     *
     * @return
     */
    @POST("router?method=waybill-app.CustomerService.getCustomerInfo")
    Observable<BaseResponseEntity<JsonNode>> queryCustomerServiceTel();

    /**
     * 获取签到红点
     *
     * @return
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.walletInvitationService.driverPendingCount")
    Observable<BaseResponseEntity<DriverPendingCountRst>> driverPendingCount(@Field("test") String test);

    /**
     * 上传用户数据埋点数据
     *
     * @param account
     * @param type
     * @param ua
     * @param deviceId
     * @param appVersion
     * @param longitude
     * @param latitude
     * @param network
     * @return
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-waybill.LoginBuriedPointService.buriedPoint")
    Observable<BaseResponseEntity<JsonNode>> loginStatistics(@Field("account") String account, @Field("type") int type,
                                                             @Field("ua") String ua, @Field("deviceId") String deviceId,
                                                             @Field("appVersion") String appVersion, @Field("longitude") String longitude,
                                                             @Field("latitude") String latitude, @Field("network") String network);

    /**
     * 签到 获取活动
     */
    @FormUrlEncoded
    @POST("router?method=ntocc-activity.SxbWithdrawActivityService.queryActivityInfo")
    Observable<BaseResponseEntity<JsonNode>> queryActivityInfo(@Field("uid") String uid);

    /**
     * post @requestparams raw参数
     *
     * @param param data
     * @return
     */
    @POST("router?method=waybill-app.AppParamsService.getAppParams")
    Call<BaseResponseEntity<AppParamEntity>> getAppParams(@Query("data") String param);
}
