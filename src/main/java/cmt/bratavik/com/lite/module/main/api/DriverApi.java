/*
 * Declares a Retrofit interface for HTTP calls to one router path, where the "method" query
 * parameter in each constant picks the backend operation. Retrofit resolves each relative path
 * against its configured base URL. Methods returning Observable send their request only when
 * subscribed, while methods returning Call leave it to the caller to execute or enqueue.
 * Form-encoded methods send their @Field arguments in the request body, and the other methods send
 * theirs as URL query parameters. Every response is parsed into BaseResponseEntity with a
 * method-specific payload type.
 */
package cmt.bratavik.com.lite.module.main.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.responses.CheckCertExpiredRst;
import cmt.bratavik.com.lite.entity.responses.DriverPendingCountRst;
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
 * Retrofit builds the implementation at runtime through Retrofit.create. The String fields are
 * implicitly public static final compile-time constants, which is what lets them serve as
 * annotation values below.
 */
public interface DriverApi {

    String getDriverPendingCount = "router?method=capacity-scraping.walletInvitationService.driverPendingCount";

    /* 查询司机提现活动信息 */
    String getAccountScoreActivityState = "router?method=ntocc-activity.SxbWithdrawActivityService.queryActivityInfo";

    /* 查询客户信息 */
    String queryCustomerInfo = "router?method=waybill-app.CustomerService.getCustomerInfo";

    /* 查询司机证件是否过期了 */
    String CHECK_CERT_EXPIRED = "router?method=capacity-scraping.CapacityWalletService.checkCertExpired";

    /* 设备校验 方法名 */
    String VIEW_DEVICE_METHOD = "router?method=capacity-scraping.ClientDeviceService.viewDevice";

    String GET_USER_CONFIG_METHOD = "router?method=ntocc-base.orgcode.userConfigs";

    /* 获取 app 参数 */
    String GET_APP_PARAM_METHOD = "router?method=waybill-app.AppParamsService.getAppParams";

    /* 自动绑车接口 */
    String _fastBindCar = "router?method=capacity-scraping.CarCertificationService.fastBindCar";

    /* 自动获取车辆信息 */
    String _getFastBindCar = "router?method=capacity-scraping.CarCertificationService.getFastBindCar";

    /* 登录埋点上传 */
    String buriedPoint = "router?method=ntocc-waybill.LoginBuriedPointService.buriedPoint";
    /* 获取校验开关 */
    String GET_CHECK_SWITCH_METHOD = "router?method=ntocc-waybill.waybill.getCheckSwitch";

    /* 查询司机绑定信息 */
    String FIND_DRIVER_BIND_INFO = "router?method=capacity-scraping.DriverRealAuthV2Service.findDriverBindInfo";


    /* 司机快速绑定接口 */
    String _fastBindDriver = "router?method=capacity-scraping.DriverRealAuthV2Service.fastBindDriver";

    @FormUrlEncoded
    @POST(getDriverPendingCount)
    Observable<BaseResponseEntity<DriverPendingCountRst>> getDriverPendingCount(@Field("test") String driverCard);

    /**
     * 查询用户有无活动
     */
    @FormUrlEncoded
    @POST(getAccountScoreActivityState)
    Observable<BaseResponseEntity<JsonNode>> queryActivityInfo(@Field("uid") String uid);

    /**
     * 获取客户信息
     */
    @POST(queryCustomerInfo)
    Observable<BaseResponseEntity<JsonNode>> getCustomerInfo();

    /*查询司机证件过期了吗？*/
    @FormUrlEncoded
    @POST(CHECK_CERT_EXPIRED)
    Observable<BaseResponseEntity<CheckCertExpiredRst>> checkCertExpired(@Field("idCard") String driverCard);

    /* 设备校验*/
    @POST(VIEW_DEVICE_METHOD)
    Observable<BaseResponseEntity<ObjectNode>> viewDevice(@Query("data") String data);

    /* 获取配置 */
    @POST(GET_USER_CONFIG_METHOD)
    Call<BaseResponseEntity<UserConfigEntity>> getUserConfigs(@Query("orgCode") String orgCode);
    /**
     * 获取所有配置
     * @return 所有配置
     */
    @POST(GET_USER_CONFIG_METHOD)
    Call<BaseResponseEntity<ObjectNode>> getUserConfigsAll();
    /**
     * 查询组织配置
     */
    @POST(GET_USER_CONFIG_METHOD)
    Call<BaseResponseEntity<ObjectNode>> getOrgUserConfigs(@Query("orgCode") String orgCode);

    /**
     * Although this is a POST, data travels in the URL query and the body stays empty. A returned
     * Call runs only once, so a retry needs clone().
     */
    @POST(GET_APP_PARAM_METHOD)
    Call<BaseResponseEntity<AppParamEntity>> getAppParams(@Query("data") String data);

    /**
     * 自动绑车
     */
    @FormUrlEncoded
    @POST(_fastBindCar)
    Observable<BaseResponseEntity<JsonNode>> fastBindCar(@Field("driverCard") String driverCard, @Field("licenseNumber") String licenseNumber);

    /**
     * 登录埋点上传
     */
    @FormUrlEncoded
    @POST(buriedPoint)
    Observable<BaseResponseEntity<JsonNode>> buriedPoint(@Field("account") String driverCard, @Field("type") int type);

    /**
     * 获取校验开关
     */
    @POST(GET_CHECK_SWITCH_METHOD)
    Call<BaseResponseEntity<ObjectNode>> getCheckSwitch(@Query("orgcode") String orgcode,
                                                        @Query("channel") int channel,
                                                        @Query("waybillId") String waybillId,
                                                        @Query("orderId") String orderId,
                                                        @Query("reqSource") int reqSource);

    /**
     * 获取司机绑定信息
     */
    @GET(FIND_DRIVER_BIND_INFO)
    Call<BaseResponseEntity<JsonNode>> findDriverBindInfo();



    /**
     * Same endpoint as fetchFastBindCar below; this variant returns Observable.
     */
    @FormUrlEncoded
    @POST(_getFastBindCar)
    Observable<BaseResponseEntity<JsonNode>> fetchFastBindCarRx(@Field("driverCard") String driverCard);


    /**
     * Blocking counterpart of fetchFastBindCarRx, using the same path and form field. execute()
     * blocks the calling thread until the response arrives, while enqueue() delivers it through a
     * callback.
     */
    @FormUrlEncoded
    @POST(_getFastBindCar)
    Call<BaseResponseEntity<JsonNode>> fetchFastBindCar(@Field("driverCard") String driverCard);


    /**
     * 司机快速绑定接口
     */
    @GET(_fastBindDriver)
    Observable<BaseResponseEntity<JsonNode>> fastBindDriver(@Query("driverCard") String driverCard);

}
