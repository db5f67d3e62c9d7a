/*
 * Builds and caches Retrofit clients for several server bases, and offers API interfaces and
 * request helpers for events, clock-in, cashbook, security questions, avatar, feedback, red dots
 * and stop points. Every Retrofit built here shares one OkHttpClient and its interceptor chain,
 * one Jackson converter and one RxJava2 call adapter. The cached clients are built on first use
 * from EnvUtil.getConfig(), and most are rebuilt after resetRetrofit sets them back to null. The
 * helpers chain multipart and form calls with flatMap and run the network work on the io
 * scheduler. They deliver results on the Android main thread, either to a RequestResultHandler or
 * to Consumers the caller supplies.
 */
package cmt.chinaway.com.lite.network;

import cmt.bratavik.com.lite.database.Event;
import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.chinaway.com.lite.entity.AddressResponseEntity;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.chinaway.com.lite.entity.GetQuestionEntity;
import cmt.bratavik.com.lite.entity.GetRedDotResponseEntity;
import cmt.bratavik.com.lite.entity.UploadHeadPicResponseData;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookItemEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookPhotoResponseEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.StopPointDataEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.StopPointEntity;
import cmt.bratavik.com.lite.module.clockin.entity.ClockResponseEntity;
import cmt.chinaway.com.lite.module.main.net.CommonApi;
import cmt.chinaway.com.lite.module.password.entity.AnswerResponseData;
import cmt.chinaway.com.lite.module.password.entity.QuestionDataEntity;
import cmt.bratavik.com.lite.module.waybill.net.WaybillApi;
import cmt.bratavik.com.lite.module.main.api.DriverApi;
import cmt.bratavik.com.lite.module.verification.net.api.ContractApi;
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApi;
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew;
import cmt.bratavik.com.lite.module.waybill.cyt.net.NetTask;
import cmt.bratavik.com.lite.module.waybill.cyt.net.apis.CytApi;
import cmt.chinaway.com.lite.network.api.AnswerQuestionApi;
import cmt.chinaway.com.lite.network.api.CashbookApi;
import cmt.chinaway.com.lite.network.api.ChangePwdApi;
import cmt.chinaway.com.lite.network.api.CheckUpdateApi;
import cmt.chinaway.com.lite.network.api.CheckVerifyCodeApi;
import cmt.bratavik.com.lite.network.api.ClientReportApi;
import cmt.chinaway.com.lite.network.api.ClockInApi;
import cmt.chinaway.com.lite.network.api.DeviceNoApi;
import cmt.chinaway.com.lite.network.api.DismissRedDotApi;
import cmt.chinaway.com.lite.network.api.EventReportApi;
import cmt.chinaway.com.lite.network.api.FeedbackApi;
import cmt.chinaway.com.lite.network.api.GeLiApi;
import cmt.chinaway.com.lite.network.api.GetQuestionApi;
import cmt.chinaway.com.lite.network.api.GetRedDotApi;
import cmt.chinaway.com.lite.network.api.GetVerifyCodeApi;
import cmt.chinaway.com.lite.network.api.LoginApi;
import cmt.chinaway.com.lite.network.api.MessageApi;
import cmt.chinaway.com.lite.network.api.OrgConfigApi;
import cmt.chinaway.com.lite.network.api.ResetPwdApi;
import cmt.chinaway.com.lite.network.api.SetPwdApi;
import cmt.chinaway.com.lite.network.api.SplashADApi;
import cmt.chinaway.com.lite.network.api.StopPointApi;
import cmt.chinaway.com.lite.network.api.TaskApi;
import cmt.chinaway.com.lite.network.api.UploadHeadPicApi;
import cmt.bratavik.com.lite.network.base.RequestInterceptor;
import cmt.bratavik.com.lite.api.interceptor.ResponseInterceptor;
import cmt.bratavik.com.lite.api.interceptor.ResponseValidationInterceptor;
import com.g7e6.clogin.net.GatewaySign4Customer;
import cmt.bratavik.com.lite.utils.JsonUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.RSAUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSession;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RequestUtils {

    /**
     * Callback pair used by the handler-based helpers below, which invoke it on the Android main
     * thread because of observeOn. onSuccess also receives server replies whose code or subCode is
     * non-zero, because none of those helpers turns a business error into a Throwable. onFailure
     * gets only errors raised inside the stream, such as I/O failures or exceptions thrown in a
     * flatMap step.
     */
    public interface RequestResultHandler<T> {
        void onSuccess(T data);

        void onFailure(Throwable thr);
    }

    private static final String TAG = "RequestUtils";

    /**
     * Application interceptors run in the order they are added. The logger is outermost, so it
     * sees the request before RequestInterceptor changes it and the response after
     * ResponseInterceptor and ResponseValidationInterceptor. Reordering changes what each interceptor
     * sees.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new HttpLoggingInterceptor(message -> {

            }).setLevel(HttpLoggingInterceptor.Level.BODY))
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(new RequestInterceptor())
            .addInterceptor(new ResponseInterceptor())
            .addInterceptor(new ResponseValidationInterceptor())
            .connectTimeout(10, TimeUnit.SECONDS)
            .build();

    // 文件上传超时时间 30s（毫秒）
    public static final int FILE_UPLOAD_REQUEST_TIMEOUT = 30000;

    /**
     * Created with create() rather than createAsync(), so each call executes synchronously on the
     * thread that subscribes. That is why every helper here adds subscribeOn(Schedulers.io());
     * without it the HTTP call would run on the caller's thread.
     */
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();
    private static KotlinModule kotlinModule = new KotlinModule.Builder().build();
    /**
     * Shared by all Retrofit instances through jacksonConverterFactory. With
     * FAIL_ON_UNKNOWN_PROPERTIES off, JSON fields that the entity classes do not declare are
     * skipped instead of failing the whole response. The Kotlin module lets Jackson bind Kotlin
     * classes through their constructors.
     */
    private static ObjectMapper objectMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .registerModule(kotlinModule);
    private static Converter.Factory jacksonConverterFactory = JacksonConverterFactory.create(objectMapper);

    /**
     * Each cached client stays null until its getter first runs. EnvUtil.getConfig() is read only
     * at that build, so a changed environment URL reaches a cached client only after resetRetrofit
     * nulls it and the getter runs again.
     */
    private static Retrofit mBaseRetrofit; // 基础 server
    private static Retrofit mCytRetrofit; // 基础 cyt
    private static Retrofit mUserCenterRetrofit;
    private static Retrofit mVegaAuthRetrofit;
    private static Retrofit mWechatVegaRetrofit;
    private static Retrofit mTracerRetrofit;
    private static Retrofit mMallRetrofit;
    private static Retrofit mFinanceRetrofit;

    private static boolean verifyHostname(String hostname, SSLSession session) {
        return true;
    }

    /**
     * Clears six of the eight cached clients. mCytRetrofit and mTracerRetrofit are not touched, so
     * they keep the base URL they were first built with. Services already created from the old
     * instances keep pointing at the old base; callers must fetch their APIs again after a reset.
     */
    public synchronized static void resetRetrofit(){
        mUserCenterRetrofit = null;
        mBaseRetrofit = null;
        mWechatVegaRetrofit = null;
        mVegaAuthRetrofit = null;
        mMallRetrofit = null;
        mFinanceRetrofit = null;
    }

    /**
     * Lazily builds the user-center client, which serves the verify-code, password, login and GeLi
     * APIs. Retrofit.Builder.baseUrl throws IllegalArgumentException when the URL's path does not
     * end with '/', so the configured URLs here must end with it.
     */
    private static Retrofit getUserCenterRetrofit() {
        if (mUserCenterRetrofit == null) {
            mUserCenterRetrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(jacksonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .baseUrl(EnvUtil.getConfig().USER_CENTER_URL)
                    .build();
        }
        return mUserCenterRetrofit;
    }


    /**
     * Not cached: every call builds a new Retrofit and reads MOP_URL again. Because of that it
     * needs no reset, and each checkUpdate or getAddressService call gets its own instance.
     */
    private static Retrofit getMopRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(jacksonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .baseUrl(EnvUtil.getConfig().MOP_URL)
                .build();
        return retrofit;
    }

    /**
     * Lazily builds the client for VETA_W_URL, which the waybill, common, device-number,
     * client-report, verification and contract APIs use. getFinanceRetrofit builds a separate
     * instance on the same base URL, so clearing or replacing one does not affect the other.
     */
    public static Retrofit getWechatVegaRetrofit() {
        if (mWechatVegaRetrofit == null) {
            mWechatVegaRetrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(jacksonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .baseUrl(EnvUtil.getConfig().VETA_W_URL)
                    .build();
        }

        return mWechatVegaRetrofit;
    }

    /**
     * Uses a fixed base URL written into the code instead of EnvUtil, so neither environment
     * switching nor resetRetrofit changes it. A new instance is built on every call.
     */
    public static Retrofit getTestRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(jacksonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .baseUrl("https://dsp.test.example/vega-gw/rest/")
                .build();
        return retrofit;
    }

    /**
     * Lazily builds the client for CYT_H5_URL. resetRetrofit does not clear it, so it keeps its
     * first base URL for the life of the process.
     */
    public static Retrofit getCytRetrofit() {
        if (mCytRetrofit == null) {
            mCytRetrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(jacksonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .baseUrl(EnvUtil.getConfig().CYT_H5_URL)
                    .build();
        }
        return mCytRetrofit;
    }

    /**
     * The same WaybillApi interface is also served by getCytWaybillApi, but this one goes to the
     * VETA_W_URL base, not the base server.
     */
    public static WaybillApi getWaybillApi() {
        Retrofit retrofit = getWechatVegaRetrofit();
        return retrofit.create(WaybillApi.class);
    }

    /**
     * Same interface as getWaybillApi, sent to the BASE_URL client through getBaseApi.
     */
    public static WaybillApi getCytWaybillApi() {
        return getBaseApi(WaybillApi.class);
    }

    public static CommonApi getCommonApi() {
        Retrofit retrofit = getWechatVegaRetrofit();
        return retrofit.create(CommonApi.class);
    }

    /**
     * The splash-ad API goes to the VEGA_AUTH_URL client, not the base server.
     */
    public static SplashADApi getAdApi() {
        Retrofit retrofit = getAuthRetrofit();

        return retrofit.create(SplashADApi.class);
    }

    /**
     * Lazily built on VEGA_AUTH_URL, and cleared by resetRetrofit.
     */
    public static Retrofit getAuthRetrofit() {
        if (mVegaAuthRetrofit == null) {
            mVegaAuthRetrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(jacksonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .baseUrl(EnvUtil.getConfig().VEGA_AUTH_URL)
                    .build();
        }
        return mVegaAuthRetrofit;
    }

    /**
     * Lazily built on TRACER_SWITCHER_URL. Like the cyt client, resetRetrofit leaves it in place.
     */
    public static Retrofit getTracerRetrofit() {
        if (mTracerRetrofit == null) {
            mTracerRetrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(jacksonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .baseUrl(EnvUtil.getConfig().TRACER_SWITCHER_URL)
                    .build();
        }
        return mTracerRetrofit;
    }

    /**
     * 注册获取验证码
     */
    public static GetVerifyCodeApi getRegisterVerifyCode() {
        return getUserCenterRetrofit().create(GetVerifyCodeApi.class);
    }

    /**
     * 校验验证码
     */
    public static CheckVerifyCodeApi checkVerifyCode() {
        return getUserCenterRetrofit().create(CheckVerifyCodeApi.class);
    }

    /**
     * 设置密码
     */
    public static SetPwdApi setPwd() {
        return getUserCenterRetrofit().create(SetPwdApi.class);
    }

    /**
     * 重置密码
     */
    public static ResetPwdApi resetPwd() {
        return getUserCenterRetrofit().create(ResetPwdApi.class);
    }

    /**
     * 登录
     */
    public static LoginApi login() {
        return getUserCenterRetrofit().create(LoginApi.class);
    }

    /**
     * Also on the user-center base, like the verify-code, password and login APIs above.
     */
    public static GeLiApi getGeLiApi() {
        return getUserCenterRetrofit().create(GeLiApi.class);
    }

    /**
     * Goes to the base-server client, unlike the user-center APIs around it.
     */
    public static TaskApi getTaskApi(){
       return getBaseUrlClient().create(TaskApi.class);
    }

    /**
     * 修改密码
     */
    public static ChangePwdApi changePwd() {
        return getUserCenterRetrofit().create(ChangePwdApi.class);
    }

    /**
     * 检查升级
     */
    public static CheckUpdateApi checkUpdate() {
        // Each call builds a fresh MOP Retrofit through getMopRetrofit.
        return getMopRetrofit().create(CheckUpdateApi.class);
    }

    public static cmt.chinaway.com.lite.api.service.UpgradeApi getAddressService() {
        // The service type is written with its full package name and is served from the MOP base
        // like CheckUpdateApi.
        return getMopRetrofit().create(cmt.chinaway.com.lite.api.service.UpgradeApi.class);
    }

    public static DeviceNoApi getDeviceNoApi() {
        return getWechatVegaRetrofit().create(DeviceNoApi.class);
    }

    public static ClientReportApi getClientReportApi() {
        return getWechatVegaRetrofit().create(ClientReportApi.class);
    }

    /**
     * 根据传入的类型生成API
     */
    public static <T> T getBaseApi(Class<T> classType) {
        // Retrofit.create accepts only interfaces and throws IllegalArgumentException for any
        // other type. Method metadata is cached per Retrofit instance, so repeated calls on the
        // shared base client are cheap.
        return getBaseUrlClient().create(classType);
    }

    public static <T> T getBaseUploadApi(Class<T> classType) {
        return getBaseUploadClient().create(classType);
    }

    /**
     * The single base-server instance. getBaseUploadClient, getBaseUrlTokenClient and
     * getDefaultRetrofitInstance all return this same object.
     */
    public static Retrofit getBaseUrlClient() {
        if (mBaseRetrofit == null) {
            mBaseRetrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(jacksonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .baseUrl(EnvUtil.getConfig().BASE_URL)
                    .build();
        }
        return mBaseRetrofit;
    }

    public static Retrofit getBaseUploadClient() {
        // No separate upload client exists, so uploads run with the shared client's timeouts (10 s
        // connect, 60 s write, 20 s read) and the same interceptors.
        return getBaseUrlClient();
    }

    public static Retrofit getBaseUrlTokenClient() {
        // Also the same base instance; nothing token-specific is configured on it here.
        return getBaseUrlClient();
    }

    /**
     * 上传事件节点
     */
    public static void uploadEvent(Event event, OrmDBHelper ormDBHelper, RequestResultHandler<BaseResponseEntity> handler) throws SQLException {

        // One part per image, all sent as image/jpg whatever the file's real format. If the image
        // list is empty the map stays empty, but the photo request is still sent.
        Map<String, RequestBody> multipargFileParams = new HashMap<>();
        // The index keeps the map keys distinct, so two images with the same file name still
        // become two parts.
        int i = 0;
        for (String path : event.getImgList()) {
            File file = new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            // When the API sends this map as a part map, Retrofit wraps the key as name="...", so
            // the key closes the name and adds a filename. For example, index 0 and file a.jpg
            // give name="file_0"; filename="a.jpg".
            multipargFileParams.put("file_" + i + "\"; filename=\"" + file.getName(), requestBody);
            i++;
        }

        Map<String, String> multipartTextParams = new HashMap<>();
        multipartTextParams.put("eventid", event.getEventId());
        multipartTextParams.put("uid", UserInfoManager.getUserId());

        // The three requests run strictly in order: photos, then voice, then text. Each step
        // starts only after the previous response arrives.
        RequestUtils.getBaseUploadApi(EventReportApi.class).reportPhoto(multipargFileParams, multipartTextParams)
                .flatMap(new Function<BaseResponseEntity, ObservableSource<BaseResponseEntity>>() {
                    @Override
                    public ObservableSource<BaseResponseEntity> apply(BaseResponseEntity baseEntity) throws Exception {
                        // The voice part is sent only when the photo reply is 0/0 and the event
                        // has a voice path. Otherwise the photo reply flows on unchanged.
                        if (baseEntity.getCode() == 0 && baseEntity.getSubCode() == 0 && event.getVoicePath() != null) {
                            // 提交语音
                            return uploadEventVoice(event, ormDBHelper).flatMap(new Function<BaseResponseEntity, ObservableSource<BaseResponseEntity>>() {
                                @Override
                                public ObservableSource<BaseResponseEntity> apply(BaseResponseEntity baseResponseEntity) throws Exception {
                                    // Passes the voice reply through as is, so the next step sees
                                    // the voice result instead of the photo result.
                                    return Observable.just(baseResponseEntity);
                                }
                            });
                        } else {
                            return Observable.just(baseEntity);
                        }
                    }
                })
                .flatMap(new Function<BaseResponseEntity, Observable<BaseResponseEntity>>() {
                    @Override
                    public Observable<BaseResponseEntity> apply(BaseResponseEntity baseEntity) throws Exception {
                        // The text body is sent only if the previous step, either photo or voice,
                        // returned code 0 and subCode 0. A failing reply skips the text upload and
                        // reaches onSuccess as it stands.
                        if (baseEntity.getCode() == 0 && baseEntity.getSubCode() == 0) {
                            //提交文本
                            return uploadEventBody(event, ormDBHelper);
                        } else {
                            return Observable.just(baseEntity);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity>() {
                    @Override
                    public void accept(BaseResponseEntity baseEntity) throws Exception {
                        // Null checks let callers fire and forget. Most other handler-based
                        // helpers in this class call the handler without such a check.
                        if (handler != null) {
                            handler.onSuccess(baseEntity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (handler != null) {
                            handler.onFailure(throwable);
                        }
                    }
                });
    }

    /**
     * 提交事件的语音节点
     */
    private static Observable<BaseResponseEntity> uploadEventVoice(Event event, OrmDBHelper ormDBHelper) throws SQLException {
        // Builds a single audio/amr part. Unlike the photo keys, this key has no index, because
        // only one voice file exists per event.
        Map<String, RequestBody> multipargFileParams = new HashMap<>();
        File file = new File(event.getVoicePath());
        RequestBody requestBody = RequestBody.create(MediaType.parse("audio/amr"), file);
        // Key trick as for photos: a file v.amr gives name="file"; filename="v.amr".
        multipargFileParams.put("file\"; filename=\"" + file.getName(), requestBody);

        Map<String, String> multipartTextParams = new HashMap<>();
        multipartTextParams.put("eventid", event.getEventId());
        multipartTextParams.put("uid", UserInfoManager.getUserId());
        // The duration is passed as the event holds it, as a text field beside the file.
        multipartTextParams.put("duration", event.getVoiceDuration());
        return RequestUtils.getBaseUploadApi(EventReportApi.class).reportVoice(multipargFileParams, multipartTextParams);
    }

    /**
     * 提交事件的文本节点
     */
    private static Observable<BaseResponseEntity> uploadEventBody(Event event, OrmDBHelper ormDBHelper) throws SQLException {
        // Sends the event's text fields after its media. The image count and voice flag are
        // derived from the event: three images plus a voice path give 3 and 1, and no voice path
        // gives 0.
        return RequestUtils.getBaseApi(EventReportApi.class).reportBody(UserInfoManager.getUserId(),
                event.getEventId(),
                event.getEventType(),
                event.getLng(),
                event.getLat(),
                event.getTime(),
                event.getDesc(),
                event.getImgList().size(),
                event.getVoicePath() == null ? 0 : 1,
                event.getWeight(),
                event.getCarNum(),
                event.getTaskCode());
    }

    /**
     * 获取地址
     */
    public static void getAddress(double lng, double lat, OrmDBHelper ormDBHelper, RequestResultHandler<AddressResponseEntity> handler) throws SQLException {

        // Unlike uploadEvent, the handler here is used without a null check, so it must not be
        // null.
        RequestUtils.getBaseApi(EventReportApi.class).getAddress(UserInfoManager.getUserId(),
                lng,
                lat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity<AddressResponseEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<AddressResponseEntity> addressResponseEntity) throws Exception {
                        // Only the data part is handed on; code and subCode are not checked, so a
                        // failed reply delivers whatever data that reply carries.
                        handler.onSuccess(addressResponseEntity.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handler.onFailure(throwable);
                    }
                });
    }

    /**
     * 打卡
     */
    public static void clock(String address, String remark, double lng, double lat, OrmDBHelper ormDBHelper, RequestResultHandler<BaseResponseEntity<ClockResponseEntity>> handler) throws SQLException {
        // The whole response, including code and subCode, is passed to the handler so the caller
        // can inspect the business result.
        RequestUtils.getBaseApi(ClockInApi.class).clockIn(
                UserInfoManager.getUserId(),
                lng,
                lat,
                address,
                remark

        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity<ClockResponseEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<ClockResponseEntity> clockResponseEntityBaseResponseEntity) throws Exception {
                        handler.onSuccess(clockResponseEntityBaseResponseEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // The original error is printed and then passed to the handler as is.
                        handler.onFailure(throwable);

                    }
                });
    }

    /**
     * 保存记账
     */
    public static void saveCashbook(CashbookItemEntity cashbookEntity, OrmDBHelper ormDBHelper, RequestResultHandler<BaseResponseEntity<CashbookItemEntity>> handler) throws SQLException {
        // Saves the bill's text fields first. The photo count comes from getBillPhoto().size(),
        // and the photos themselves follow in a second request that needs the billId from this
        // reply.
        RequestUtils.getBaseApi(CashbookApi.class).saveBody(
                UserInfoManager.getUserId(),
                cashbookEntity.getCategory(),
                cashbookEntity.getStartTime(),
                cashbookEntity.getEndTime(),
                cashbookEntity.getAmount(),
                cashbookEntity.getAddress(),
                cashbookEntity.getRemark(),
                cashbookEntity.getBillPhoto().size(),
                cashbookEntity.getCarnum(),
                cashbookEntity.getOrgCode(),
                cashbookEntity.getLng(),
                cashbookEntity.getLat(),
                cashbookEntity.getStopPointAddr(),
                1,
                cashbookEntity.getTaskCode())
                .flatMap(new Function<BaseResponseEntity<CashbookItemEntity>, ObservableSource<BaseResponseEntity<CashbookItemEntity>>>() {
                    @Override
                    public ObservableSource<BaseResponseEntity<CashbookItemEntity>> apply(BaseResponseEntity<CashbookItemEntity> cashbookItemEntityBaseResponseEntity) throws SQLException {
                        // Photos are uploaded only when the list is non-empty and the server
                        // returned data. The data is needed because it holds the billId that links
                        // the photos to the new bill.
                        if (cashbookEntity.getBillPhoto() != null && cashbookEntity.getBillPhoto().size() > 0 && cashbookItemEntityBaseResponseEntity.getData() != null) {
                            String billId = cashbookItemEntityBaseResponseEntity.getData().getBillId();
                            cashbookEntity.setAmount(cashbookEntity.getAmount());
                            return saveCashbookPhoto(cashbookEntity, billId)
                                    .flatMap(new Function<BaseResponseEntity<CashbookPhotoResponseEntity>, ObservableSource<BaseResponseEntity<CashbookItemEntity>>>() {
                                        @Override
                                        public ObservableSource<BaseResponseEntity<CashbookItemEntity>> apply(BaseResponseEntity<CashbookPhotoResponseEntity> cashbookPhotoResponseEntityBaseResponseEntity) {
                                            // Only a 0/0 photo reply replaces the bill's photo
                                            // field with the returned URL.
                                            if (cashbookPhotoResponseEntityBaseResponseEntity.getCode() == 0 && cashbookPhotoResponseEntityBaseResponseEntity.getSubCode() == 0) {
                                                cashbookItemEntityBaseResponseEntity.getData().setBillPhoto(cashbookPhotoResponseEntityBaseResponseEntity.getData().getUrl());
                                            }
                                            // The bill reply is emitted whatever the photo result
                                            // was, so a photo business failure still reaches
                                            // onSuccess. Only a thrown error in the photo step
                                            // reaches onFailure.
                                            return Observable.just(cashbookItemEntityBaseResponseEntity);
                                        }
                                    });
                        } else {
                            return Observable.just(cashbookItemEntityBaseResponseEntity);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity<CashbookItemEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<CashbookItemEntity> cashbookEntityBaseResponseEntity) {
                        handler.onSuccess(cashbookEntityBaseResponseEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handler.onFailure(throwable);
                    }
                });
    }

    /**
     * 保存记账图片部分
     */
    private static Observable<BaseResponseEntity<CashbookPhotoResponseEntity>> saveCashbookPhoto(CashbookItemEntity cashbookEntity, String billId) throws SQLException {
        // Builds the photo parts for a bill that already exists. uid and billId go as text parts
        // so the server can link the files to that bill.
        Map<String, String> multipartTextParams = new HashMap<>();
        multipartTextParams.put("uid", UserInfoManager.getUserId());
        multipartTextParams.put("billId", billId);

        Map<String, RequestBody> multipargFileParams = new HashMap<>();
        for (int i = 0; i < cashbookEntity.getBillPhoto().size(); i++) {
            // The list elements are cast to String. This runs inside saveCashbook's flatMap, so a
            // ClassCastException there reaches the handler's onFailure.
            String path = (String) cashbookEntity.getBillPhoto().get(i);
            File file = new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            // Two photos a.jpg and b.jpg give the keys file_0 and file_1, each carrying its file
            // name, as in uploadEvent.
            multipargFileParams.put("file_" + i + "\"; filename=\"" + file.getName(), requestBody);
        }

        return RequestUtils.getBaseUploadApi(CashbookApi.class).savePhoto(multipargFileParams, multipartTextParams);
    }

    /**
     * 保存记账的图片部分
     */
    public static void saveCashbookPhoto(String photoPath, String billId, RequestResultHandler<BaseResponseEntity<CashbookPhotoResponseEntity>> handler) throws SQLException {
        // Overload for adding one photo to an existing bill. It always uses index 0, adds a
        // delState text field, and reports the photo reply directly to the handler.
        Map<String, String> multipartTextParams = new HashMap<>();
        multipartTextParams.put("uid", UserInfoManager.getUserId());
        multipartTextParams.put("billId", billId);
        multipartTextParams.put("delState", "1");

        Map<String, RequestBody> multipargFileParams = new HashMap<>();
        File file = new File(photoPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        multipargFileParams.put("file_0\"; filename=\"" + file.getName(), requestBody);

        RequestUtils.getBaseUploadApi(CashbookApi.class)
                .savePhoto(multipargFileParams, multipartTextParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity<CashbookPhotoResponseEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<CashbookPhotoResponseEntity> cashbookPhotoResponseEntityBaseResponseEntity) throws Exception {
                        handler.onSuccess(cashbookPhotoResponseEntityBaseResponseEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handler.onFailure(throwable);
                    }
                });
    }

    /**
     * 修改记账
     */
    public static void updateCashbook(List<CashbookItemEntity> cashbookItemEntityList, RequestResultHandler<BaseResponseEntity> handler) throws SQLException, IOException {
        // Serialization runs synchronously before any request. An IOException from it is thrown to
        // the caller, and the handler is never called.
        String cashbooks = JsonUtils.toString(cashbookItemEntityList);
        RequestUtils.getBaseApi(CashbookApi.class).update(UserInfoManager.getUserId(), cashbooks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity>() {
                    @Override
                    public void accept(BaseResponseEntity baseResponseEntity) {
                        handler.onSuccess(baseResponseEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handler.onFailure(throwable);
                    }
                });
    }

    /**
     * 获取记账列表
     */
    public static void getCashbookList(String month, int pageNo, int pageNum, OrmDBHelper ormDBHelper, RequestResultHandler<BaseResponseEntity<CashbookEntity>> handler) throws SQLException {
        // Variant that also caches the page in the local database before the reply reaches the
        // caller.
        RequestUtils.getBaseApi(CashbookApi.class).getList(
                UserInfoManager.getUserId(),
                month,
                pageNo,
                pageNum
        )
                .flatMap(new Function<BaseResponseEntity<CashbookEntity>, ObservableSource<BaseResponseEntity<CashbookEntity>>>() {
                    @Override
                    public ObservableSource<BaseResponseEntity<CashbookEntity>> apply(BaseResponseEntity<CashbookEntity> cashbookEntityBaseResponseEntity) {

                        // Only a 0/0 reply with data and a non-null month list is written to the
                        // database. Either way the reply is passed on unchanged.
                        if (cashbookEntityBaseResponseEntity.getCode() == 0 && cashbookEntityBaseResponseEntity.getSubCode() == 0) {
                            if (cashbookEntityBaseResponseEntity.getData() != null) {
                                if (cashbookEntityBaseResponseEntity.getData().getMonthList() != null) {
                                    // Called for its effect on the month list, which happens
                                    // before toDaoList reads the data for the insert. This work
                                    // sits upstream of observeOn, so the totals and the database
                                    // write run on the io thread.
                                    CashbookEntity.calculateTotalCount(cashbookEntityBaseResponseEntity.getData().getMonthList());
                                    // 向数据库插入新数据
                                    OrmDBUtil.createCashbook(cashbookEntityBaseResponseEntity.getData().toDaoList(), true, ormDBHelper);
                                }
                            }
                            return Observable.just(cashbookEntityBaseResponseEntity);
                        } else {
                            return Observable.just(cashbookEntityBaseResponseEntity);
                        }

                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity<CashbookEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<CashbookEntity> cashbookEntityBaseResponseEntity) throws Exception {
                        handler.onSuccess(cashbookEntityBaseResponseEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handler.onFailure(throwable);
                    }
                });
    }

    /**
     * Same request without the database cache and without the OrmDBHelper parameter.
     */
    public static void getCashbookList(String month, int pageNo, int pageNum, RequestResultHandler<BaseResponseEntity<CashbookEntity>> handler) {
        RequestUtils.getBaseApi(CashbookApi.class).getList(
                UserInfoManager.getUserId(),
                month,
                pageNo,
                pageNum
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity<CashbookEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<CashbookEntity> cashbookEntityBaseResponseEntity) throws Exception {
                        handler.onSuccess(cashbookEntityBaseResponseEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handler.onFailure(throwable);
                    }
                });
    }

    /**
     * 删除记账
     */
    public static void deleteCashbookByBillId(String billId, RequestResultHandler<BaseResponseEntity> handler) throws SQLException {
        // Deletes one bill by billId for the current user and reports the raw reply.
        RequestUtils.getBaseApi(CashbookApi.class).deleteCategory(UserInfoManager.getUserId(), billId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity>() {
                    @Override
                    public void accept(BaseResponseEntity baseResponseEntity) throws Exception {
                        handler.onSuccess(baseResponseEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handler.onFailure(throwable);
                    }
                });
    }

    /**
     * 生成包含token字段的 vega 网关 参数
     */
    @Deprecated
    public static Map<String, String> generateVegaParams(OrmDBHelper ormDBHelper, String bodyJson) throws SQLException {
        // Shortcut that always includes the token.
        return generateVegaParams(ormDBHelper, bodyJson, true);
    }

    @Deprecated
    public static Map<String, String> generateVegaParams(OrmDBHelper ormDBHelper, String bodyJson, boolean hasToken) throws SQLException {
        // 取出当前用户token
        UserInfo userInfo = OrmDBUtil.getCurrentUser(ormDBHelper);

        Map<String, String> map = new HashMap<>();
        // One timestamp is taken and used in both the map and the signature, so the two always
        // match; reading the clock twice could give different values.
        String g7timestamp = String.valueOf(System.currentTimeMillis());
        map.put("accessid", EnvUtil.getConfig().ACCEES_ID);
        map.put("g7timestamp", g7timestamp);
        if (hasToken) {
            map.put("token", userInfo.getToken());
        }

        GatewaySign4Customer gs4c = new GatewaySign4Customer();
        // The signature covers the configured secret, the method POST, the timestamp and bodyJson,
        // so bodyJson is the only request content the signature covers.
        String sign = gs4c.calSign(EnvUtil.getConfig().SECRET,
                "POST",
                g7timestamp,
                bodyJson);

        map.put("sign", sign);

        return map;
    }

    public static OrgConfigApi getOrgConfigApi() {
        return getBaseUrlTokenClient().create(OrgConfigApi.class);
    }

    public static MessageApi getMessageApi() {
        return getBaseUrlTokenClient().create(MessageApi.class);
    }

    public static CashbookApi getCashbookApi() {
        return getBaseUrlTokenClient().create(CashbookApi.class);
    }

    /**
     * Wraps each string value as a text/plain body under the same key. For example, an entry uid →
     * 42 becomes a part named uid whose body is 42. The input map is left unchanged.
     */
    public static Map<String, RequestBody> convertToMultipartParams(Map<String, String> map) {
        Map<String, RequestBody> result = new HashMap<>();
        for (String key : map.keySet()) {
            result.put(key, RequestBody.create(MediaType.parse("text/plain"), map.get(key)));
        }
        return result;
    }

    /**
     * 获取密保问题
     */
    public static void getQuestion(String phone, Consumer<BaseResponseEntity<QuestionDataEntity>> onNext, Consumer<Throwable> onError) {
        // The phone number is wrapped in an entity, serialized to JSON and encrypted with the
        // public key, so only ciphertext goes over the wire.
        GetQuestionEntity getQuestionEntity = new GetQuestionEntity();
        getQuestionEntity.setPhone(phone);

        // If serialization or encryption throws, the exception is only logged. Neither onNext nor
        // onError runs, so the caller gets no callback in that case.
        try {
            String jsonString = JsonUtils.toString(getQuestionEntity);
            String encryptedMsg = RSAUtils.encryptByPublicKey(jsonString);
            RequestUtils.getBaseApi(GetQuestionApi.class)
                    .getQuestion(encryptedMsg)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError);
        } catch (IOException e) {
            LogUtils.e(TAG, "got IOException when parse GetQuestionEntity", e);
        } catch (Exception e) {
            LogUtils.e(TAG, "got SQLException when parse generateVegaParams", e);
        }
    }

    /**
     * 密保问题回答
     */
    public static void answerQuestion(String rawMsg, Consumer<BaseResponseEntity<AnswerResponseData>> onNext, Consumer<Throwable> onError) {
        try {
            // The caller's raw message is encrypted as given, so the caller builds the JSON
            // itself. As in getQuestion, a failure before the request is only logged and no
            // callback runs.
            String encryptedMsg = RSAUtils.encryptByPublicKey(rawMsg);
            RequestUtils.getBaseApi(AnswerQuestionApi.class)
                    .answer(encryptedMsg)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError);
        } catch (SQLException e) {
            LogUtils.e(TAG, "got SQLException when generateVegaParams", e);
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(TAG, "got UnsupportedEncodingException when encryptByPublicKey", e);
        } catch (Exception e) {
            LogUtils.e(TAG, "got Exception when encryptByPublicKey", e);
        }
    }

    /**
     * 上传头像
     */
    public static void uploadHeadPic(File file, Consumer<BaseResponseEntity<UploadHeadPicResponseData>> onNext, Consumer<Throwable> onError) throws SQLException {
        // A single part with the key trick: a file me.jpg gives name="file"; filename="me.jpg".
        Map<String, RequestBody> file_part = new HashMap<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        file_part.put("file\"; filename=\"" + file.getName(), requestBody);

        // The user id is read when the request is built and goes as a text part beside the file.
        String uid = UserInfoManager.getUserId();
        Map<String, String> multipartTextParams = new HashMap<>();
        multipartTextParams.put("uid", uid);

        RequestUtils.getBaseUploadApi(UploadHeadPicApi.class)
                .upload(file_part, multipartTextParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 用户反馈
     */
    public static void feedback(String content, String mobile, Consumer<BaseResponseEntity> onNext, Consumer<Throwable> onError) {
        // Sends the current user's id with the content and mobile as form fields. The result goes
        // straight to the caller's consumers.
        String uid = UserInfoManager.getUserId();

        RequestUtils.getBaseApi(FeedbackApi.class)
                .feedback(uid, content, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 消除红点
     */
    public static void dismissRedDot(int type, String messageId, String appId, Consumer<BaseResponseEntity> onNext, Consumer<Throwable> onError) {
        // The arguments are passed through as given; no user id is added here.
        RequestUtils.getBaseApi(DismissRedDotApi.class)
                .dismiss(type, messageId, appId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 获取红点列表
     */
    public static void getRedDot(Consumer<BaseResponseEntity<List<GetRedDotResponseEntity>>> onNext, Consumer<Throwable> onError) {
        // Asks for the red-dot list of the current user; the reply list is delivered unchanged.
        RequestUtils.getBaseApi(GetRedDotApi.class).get(UserInfoManager.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * The call passes carNum first, then intervalMinutes, then currentPage, which differs from
     * this method's own parameter order; keep it in line with StopPointApi's declaration when
     * changing either.
     */
    public static void getStoppedList(String intervalMinutes, String carNum, int currentPage, Consumer<BaseResponseEntity<StopPointDataEntity>> onNext, Consumer<Throwable> onError) {
        RequestUtils.getBaseApi(StopPointApi.class).getStopList(carNum, intervalMinutes, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public static void getStopPointByTime(String startTime, String endTime, String carNum, Consumer<BaseResponseEntity<StopPointEntity>> onNext, Consumer<Throwable> onError) {
        // The call passes carNum, then endTime, then startTime, which differs from this method's
        // own parameter order; keep it in line with StopPointApi's declaration when changing
        // either.
        RequestUtils.getBaseApi(StopPointApi.class).getStopPointByTime(carNum, endTime, startTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * The gateway client of the capacity services (driver, car, verification, contract). Cached
     * and cleared by resetRetrofit, like the others.
     */
    public static Retrofit getMallRetrofit() {
        if (mMallRetrofit == null) {
            // The base is VEGA_BASE_URL, the same one createService uses for its throwaway
            // instances.
            mMallRetrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(jacksonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .baseUrl(EnvUtil.getConfig().VEGA_BASE_URL)
                    .build();
        }
        return mMallRetrofit;
    }

    /**
     * The gateway client of the login, contract and face services. Cached and cleared by
     * resetRetrofit.
     */
    public static Retrofit getFinanceRetrofit() {
        if (mFinanceRetrofit == null) {
            // The base is VETA_W_URL, the same as getWechatVegaRetrofit, but it is a separate
            // cached instance with its own reset.
            mFinanceRetrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(jacksonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .baseUrl(EnvUtil.getConfig().VETA_W_URL)
                    .build();
        }
        return mFinanceRetrofit;
    }

    /**
     * The same gateway base as getMallRetrofit, on a Retrofit built for this call alone.
     */
    public static <T> T createService(Class<T> classType) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(jacksonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .baseUrl(EnvUtil.getConfig().VEGA_BASE_URL)
                .build();
        return retrofit.create(classType);
    }

    /**
     * The client of the base server, as getBaseUrlClient.
     */
    public static Retrofit getDefaultRetrofitInstance() {
        return getBaseUrlClient();
    }

    public static VerificationApi getVerificationApi() {
        // VerificationApi goes to the VETA_W_URL client, while VerificationApiNew below goes to
        // the base server.
        return getWechatVegaRetrofit().create(VerificationApi.class);
    }

    public static VerificationApiNew getVerificationApiNew() {
        // Served by the BASE_URL client through getBaseApi.
        return getBaseApi(VerificationApiNew.class);
    }

    public static ContractApi getContractApi() {
        // On the VETA_W_URL client, like VerificationApi.
        return getWechatVegaRetrofit().create(ContractApi.class);
    }

    public static DriverApi getMainService() {
        // Returns DriverApi on the cached VEGA_BASE_URL client.
        return getMallRetrofit().create(DriverApi.class);
    }

    /**
     * CytApi is built from the NetTask singleton.
     */
    public static CytApi getCytApi() {
        return NetTask.getInstance().create(CytApi.class);
    }
}
