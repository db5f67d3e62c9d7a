/*
 * Holds process-wide state for the app: onCreate does only light setup (privacy and cache helpers,
 * a crash handler, activity lifecycle tracking, a connectivity receiver), and the third-party SDKs
 * start later in initSdks, which runs either directly or through ensureInitialized once privacy
 * consent exists. Lifecycle callbacks keep a list of live activities and resume/pause counters,
 * which foreground checks, dialog hosting and analytics events read. One shared AMap client feeds
 * onLocationChanged, which caches the last good fix and hands copies to a static listener set.
 * Push account binding chains unbind and then bind through asynchronous callbacks guarded by
 * isBindingAccount. Flutter pages reach native data through channel handlers and a data-exchange
 * callback registered when the engine starts.
 */
package cmt.bratavik.com.lite;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import cmt.bratavik.com.lite.commonsdk.G7CLoginEngineBySxb;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.flutter.requesthandlers.BuildInfoRequestHandler;
import cmt.bratavik.com.lite.flutter.requesthandlers.FlutterThemeHandler;
import cmt.bratavik.com.lite.flutter.requesthandlers.LocationRequestHandler;
import cmt.bratavik.com.lite.flutter.requesthandlers.LoginInfoRequestHandler;
import cmt.bratavik.com.lite.flutter.requesthandlers.ProxyRequestHandler;
import cmt.bratavik.com.lite.flutter.requesthandlers.RefererRequestHandler;
import cmt.bratavik.com.lite.flutter.requesthandlers.UserInfoRequestHandler;
import cmt.bratavik.com.lite.module.GeLiWebActivity;
import cmt.bratavik.com.lite.module.SettingsActivity;
import cmt.chinaway.com.lite.module.login.LoginDataHelper;
import cmt.chinaway.com.lite.trace.upload.TraceUploader;
import cmt.bratavik.com.lite.module.login.entity.LoginInfoEntity;
import cmt.bratavik.com.lite.module.verification.BasicInfoActivity;
import cmt.bratavik.com.lite.module.verification.CardInfoActivity;
import cmt.bratavik.com.lite.module.verification.CertVerifyPreviewActivity2;
import cmt.bratavik.com.lite.module.verification.CreateCarActivity;
import cmt.bratavik.com.lite.module.waybill.cyt.net.Config;
import cmt.bratavik.com.lite.mqtt.MqttUtils;
import cmt.bratavik.com.lite.mqtt.log.MqttLogService;
import cmt.bratavik.com.lite.mqtt.log.MqttLogStepType;
import cmt.bratavik.com.lite.procedure.QuickClaimProcess;
import cmt.bratavik.com.lite.service.TrackPointReporter;
import cmt.bratavik.com.lite.service.alipush.G7MessageIntentService;
import cmt.bratavik.com.lite.ui.dialog.GlobalAlertDialog;
import cmt.bratavik.com.lite.ui.idclaim.CarClaimActivity;
import cmt.bratavik.com.lite.ui.idclaim.DriverClaimActivity;
import cmt.bratavik.com.lite.ui.vm.AppConfigVm;
import cmt.bratavik.com.lite.utils.FallbackUtil;
import cmt.bratavik.com.lite.utils.GCJ2WGSUtils;
import cmt.bratavik.com.lite.utils.JsonUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.NetworkChangedReceiver;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.PrivacyManager;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.utils.Utility;
import cmt.bratavik.com.lite.utils.caches.SpCacheHelper;
import cmt.bratavik.com.lite.utils.shenceevents.HandleType;
import cmt.bratavik.com.lite.utils.shenceevents.ShenceCertifyUtil;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.NaviSetting;
import com.amap.apis.utils.core.api.AMapUtilCoreApi;
import com.blankj.utilcode.util.ToastUtils;
import com.bratavik.android.cache.CacheEngine;
import com.bratavik.android.thread.MainHandler;
import com.bratavik.android.thread.ThreadPoolConfig;
import com.bratavik.android.thread.ThreadPoolMgr;
import com.bratavik.android.utils.MemoryUtils;
import com.bratavik.android.utils.ProcessUtils;
import com.alrolix.flutter.plugin.plugin_data_exchange.PluginDataExchangePlugin;
import com.alrolix.flutter.plugin.plugin_data_exchange.SimpleDataExchangeCallback;
import com.alrolix.flutter.plugin_abnormal_capture.PluginAbnormalCapturePlugin;
import com.alrolix.plugin_flutter_bridge.v2.ChannelServer;
import com.google.gson.Gson;
import com.hdgq.locationlib.LocationOpenApi;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.engine.FlutterEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

//region public class CmtApplication extends MultiDexApplication

public class CmtApplication extends MultiDexApplication implements AMapLocationListener,
        Thread.UncaughtExceptionHandler {

    //region private static final boolean DEBUG = false;
    private static final boolean DEBUG = false;
    //endregion

    //region private static final String TAG = "CmtApplication";
    private static final String TAG = "CmtApplication";
    //endregion

    public static CmtApplication sApplication;
    /**
     * Points to the same object as sApplication; onCreate assigns both, so each is null until the
     * Application is created.
     */
    public static CmtApplication instance;

    /**
     * Holds activities in creation order: onActivityCreated appends and onActivityDestroyed
     * removes, so the last element is the newest live activity. It is not synchronized, and every
     * write shown comes from lifecycle callbacks or the exit helpers.
     */
    public List<Activity> mActivityList = new LinkedList<>();

    /**
     * Holds the last fix with error code 0 after GCJ2WGSUtils.replaceLocationLatLng. It stays null
     * until the first successful fix, and error callbacks leave it unchanged.
     */
    public AMapLocation mLastLocation = null;

    /**
     * Copies getTime() of mLastLocation. It stays 0 until a successful fix arrives.
     */
    public long mLastLocationTime = 0L;

    /**
     * Takes the latitude/longitude of the SDK's fix before coordinate replacement. It is written
     * on every callback, including error ones.
     */
    public Pair<Double, Double> mLastSourceLocation = null;

    /**
     * Holds the single client that initLocation creates lazily. It stays null if construction
     * threw, and every caller checks for that.
     */
    public static AMapLocationClient sLocationClient;

    /**
     * Uses a copy-on-write set so listeners can register or unregister while onLocationChanged
     * iterates; the iterator walks a snapshot, and duplicates are ignored.
     */
    private static Set<AMapLocationListener> sLocationListeners = new CopyOnWriteArraySet<>();

    /**
     * Set through setLoginInfo. While it is null, getRole reports "DRIVER".
     */
    private static LoginInfoEntity sLoginInfoEntity;

    //region 运单模块
    public static String sVirtualGpsNo = "";
    // 记录是否已经弹出过无网络条
    public static boolean sIsNoNetBarShowed = false;
    //endregion
    // 一键登录预取号是否成功 (OneClickLoginHelper 写入)
    public boolean locationEnabled;
    //region variable private Activity mCurrentActivity;
    private Activity mCurrentActivity;

    //endregion

    //region variable private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    //endregion

    //region variable private Handler mHandler;
    private Handler mHandler;

    //endregion

    //region variable private GlobalAlertDialog mGlobalAlertDialog;
    private GlobalAlertDialog mGlobalAlertDialog;

    //endregion

    //region variable private boolean isBindingAccount = false;
    private boolean isBindingAccount = false;

    //endregion

    //region variable private AMapLocation mLastErrorLocation;
    private AMapLocation mLastErrorLocation;// 保存最新的定位错误信息
    //endregion

    //region variable public WeakHashMap<String, Integer> mTaskReportNum = new WeakHashMap<>();

    public WeakReference<Activity> mActivityRef;

    public boolean isWorkSpaceSec = false;

    // 前台判断
    private int resumed = 0;
    /**
     * Works together with resumed: each counts every resume or pause since launch, and
     * isApplicationInForeground compares the two.
     */
    private int paused = 0;
    public int resumeActivityCount = 0;

    public WeakHashMap<String, Integer> mTaskReportNum = new WeakHashMap<>();

    //endregion

    boolean ifCheckVersionOne = false;

    /**
     * Created by regToWx during initSdks, or lazily by getWxApi if that has not run yet.
     */
    private IWXAPI mWXAPI;

    // SDK延迟初始化标志
    private volatile boolean isSdksInitialized = false;
    /**
     * Guards initSdks and the inner check of ensureInitialized. isSdksInitialized is volatile so
     * the unlocked first check sees a write made under the lock.
     */
    private final Object initLock = new Object();

    //region public static CmtApplication getInstance()
    public static CmtApplication getInstance() {
        // Returns null before onCreate has run.
        return sApplication;
    }

    //endregion

    //region public void onCreate()
    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        instance = this;

        // Only lightweight helpers start here; SDKs that collect data wait for initSdks, which
        // runs after privacy consent.
        PrivacyManager.init(this);
        CacheEngine.init(this);
        // Application.onCreate runs on the main thread, so this Handler posts to the main looper;
        // showGlobalDialog and the bind retry depend on that.
        mHandler = new Handler();
        SpCacheHelper.INSTANCE.init(this);

        // The previous handler must be read before this class replaces it. Otherwise
        // uncaughtException would delegate to itself and recurse instead of reaching the
        // platform's crash handling.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        // Registered at startup so the first activity is already recorded in mActivityList and in
        // the counters.
        registerActivityLifecycleCallbacks(new CmtActivityLifecycleCallbacks());

        // Listens for the connectivity broadcast by its action string for the whole process
        // lifetime.
        registerReceiver(new NetworkChangedReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }
    //endregion

    /**
     * 获取SDK初始化状态
     */
    public boolean isSdksInitialized() {
        return isSdksInitialized;
    }

    /**
     * 延迟初始化保护机制
     * 如果SDKs未初始化，在此处进行初始化（后备方案）
     * 仅在隐私政策已同意时执行
     */
    public void ensureInitialized() {
        // The unlocked check keeps the common path cheap. Both conditions are tested again inside
        // the lock because another thread may finish initialization between the two checks.
        if (!isSdksInitialized && PrivacyManager.isAgreed()) {
            synchronized (initLock) {
                if (!isSdksInitialized && PrivacyManager.isAgreed()) {
                    LogUtils.w(TAG, "SDKs not initialized, performing late initialization");
                    // initSdks synchronizes on the same initLock again; Java monitors are
                    // reentrant, so the nested lock does not deadlock.
                    initSdks();
                }
            }
        }
    }

    //region public void initSdks()
    public void initSdks() {
        // 防重复初始化保护
        synchronized (initLock) {
            // Repeated calls return here. If an earlier attempt threw, the flag is still false, so
            // the next call reruns the whole sequence from step 1.
            if (isSdksInitialized) {
                LogUtils.w(TAG, "initSdks() already called, skipping");
                return;
            }

            long startTime = System.currentTimeMillis();
            LogUtils.i(TAG, "Starting SDKs initialization");

            // The steps run in order, and an exception stops at the failing step, skipping all
            // later ones. Crash reporting comes first so those failures can be reported.
            try {
                // 1. 崩溃上报初始化
                CrashReport.initCrashReport(getApplicationContext(), EnvUtil.getConfig().BUGLY_APPID, DEBUG);
                // AMapLbs 定位：关闭AMapLocation库上报（隐私合规）
                AMapUtilCoreApi.setCollectInfoEnable(false);
                // AMapLbs 导航：设置隐私合规
                NaviSetting.updatePrivacyShow(sApplication,true,true);
                // The navigation SDK's privacy display and agreement flags are set here, before
                // any navigation feature is used.
                NaviSetting.updatePrivacyAgree(sApplication,true);
                // AMapLbs 定位: End
                // 2. 图片加载初始化
                initImageLoader();
                // 3. Toast工具设置
                ToastUtils.getDefaultMaker().setMode("dark").setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0,0);
                // 4. 环境配置
                Config.init(this);
                // 5. 降级开关检查
                FallbackUtil.checkFallback();
                // 6. 定位 SDK hdgq
                LocationOpenApi.init(this);
                // 7. Flutter引擎初始化
                initFlutterBoost();
                // 8. 微信SDK注册
                regToWx();
                // 9. 核心业务模块初始化
                initAppModules();
                // 10. 一键登录SDK
                G7CLoginEngineBySxb.Companion.getMInstance().initCLogin(this, EnvUtil.currentEnv());
                // 11. 配置刷新
                refreshConfig(true);
                // 12. 版本更新检查
                CmtApplicationHelperKt.setupAppVersionCheck(sApplication);
                // 埋点SDK初始化
                G7BuryPointUtils.INSTANCE.initG7buryPoint(UserInfoManager.getUser());
                MqttLogService.INSTANCE.start();
                // Starts trace uploading with the channel set to "standard" on the shared trace
                // info.
                TraceUploader.init(this, TraceUploader.getTraceInfo().setChannel("standard"));
                // 标记SDKs已初始化
                isSdksInitialized = true;

                long duration = System.currentTimeMillis() - startTime;
                LogUtils.i(TAG, "SDKs initialization completed in " + duration + "ms");

            } catch (Exception e) {
                // The flag stays false in this path, so ensureInitialized or a later initSdks call
                // will try again.
                LogUtils.e(TAG, "SDKs initialization failed", e);
                // 如果初始化失败，至少要上报错误
                CrashReport.postCatchedException(new RuntimeException("SDKs init failed", e));
            }
        }
    }

    /**
     * AppConfigVm delivers a boolean that becomes mDigitalWalletUsable, which enableGdWallet
     * reads. With refresh true, the Flutter theme handler is also notified.
     */
    public void refreshConfig(boolean refresh) {
        AppConfigVm.INSTANCE.doAppConfig(aBoolean -> {
            mDigitalWalletUsable = aBoolean;
            if (refresh){
                flutterThemeHandler.notifyFlutterChanged();
            }
            // The callback's return value is not used here; null satisfies its function type.
            return null;
        });
    }

    /**
     * Configures the image loader and, five seconds later, the shared thread pools. Both run only
     * in the main process.
     */
    private void initImageLoader()
    {
        final String processName = ProcessUtils.getProcessName(this);
        // Any process whose name differs from the package name, such as a separate service
        // process, skips both the image loader and the pool tuning.
        if (!"cmt.bratavik.com.lite".equals(processName)) {
            return;
        }
        // Worker priority is Thread.NORM_PRIORITY - 2 = 5 - 2 = 3. The downloader gets two 30 *
        // 1000 = 30000 ms values, and queued loads run first-in first-out.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .imageDownloader(new AuthImageDownloader(this, 30 * 1000, 30 * 1000))
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .memoryCacheSize(1)
                .build();
        ImageLoader.getInstance().init(config);
        // The pool reconfiguration is posted 5 * 1000 = 5000 ms later on the main thread, outside
        // the startup path.
        MainHandler.postToMainThreadDelay(new ThreadPoolConfigTask(), 5 * 1000);
    }

    /**
     * Acts as both the delayed task that retunes ThreadPoolMgr and the rejection policy installed
     * on its fore and back pools.
     */
    private static class ThreadPoolConfigTask implements Runnable, RejectedExecutionHandler
    {

        /**
         * The fallback policy for low memory drops the oldest queued task and resubmits the
         * rejected one.
         */
        private final RejectedExecutionHandler discardOldestPolicy = new ThreadPoolExecutor.DiscardOldestPolicy();

        @Override
        public void run()
        {
            // Enlarges the pool first, then reads the current config, changes it and applies it,
            // so the new settings build on the enlarged pool.
            ThreadPoolMgr.enlargePool();
            ThreadPoolConfig tmp = ThreadPoolMgr.obtainConfig();
            tmp.setForeThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // Routes rejections from both pools to rejectedExecution below.
            tmp.foreRejectPolicy = this;
            tmp.backRejectPolicy = this;
            ThreadPoolMgr.updateConfig(tmp);
        }

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor)
        {
            // Under low memory (MemoryUtils.isLowerMemory with argument 5), rejected work
            // displaces the oldest queued task. Otherwise it gets a dedicated thread.
            if (MemoryUtils.isLowerMemory(5))
                discardOldestPolicy.rejectedExecution(r, executor);
            else
            {
                // Uses the pool's own thread factory but runs the task on a one-off thread outside
                // the pool, so it starts immediately whatever the queue size. The name marks such
                // threads in dumps.
                Thread tmp = executor.getThreadFactory().newThread(r);
                tmp.setName("P_CREATE_WHEN_QUEUE_IS_FULL#");
                tmp.start();
            }
        }
    }

    /**
     * Stays null until FlutterBoost's onStart creates it; refreshConfig(true) notifies it.
     */
    FlutterThemeHandler flutterThemeHandler;

    /**
     * Wires FlutterBoost routing and, once the engine starts, registers the native endpoints
     * Flutter code calls.
     */
    private void initFlutterBoost() {
        FlutterBoost.instance().setup(this, new FlutterBoostDelegate() {
            @Override
            public void pushNativeRoute(FlutterBoostRouteOptions options) {
                // Any native route opens SettingsActivity from the current activity, passing the
                // route's request code so the result comes back.
                Intent intent = new Intent(FlutterBoost.instance().currentActivity(), SettingsActivity.class);
                FlutterBoost.instance().currentActivity().startActivityForResult(intent,
                        options.requestCode());
            }

            // Opens Flutter pages in a transparent container that reuses the cached engine.
            // destroyEngineWithActivity(false) keeps the shared engine alive after the page
            // closes.
            @Override
            public void pushFlutterRoute(FlutterBoostRouteOptions options) {
                // use container framework.
                Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(
                        FlutterBoostActivity.class)
                        .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                        .destroyEngineWithActivity(false)
                        .uniqueId(options.uniqueId())
                        .url(options.pageName())
                        .urlParams(options.arguments())
                        .build(FlutterBoost.instance().currentActivity());

                FlutterBoost.instance().currentActivity().startActivity(intent);
            }
        }, new FlutterBoost.Callback() {
            @Override
            public void onStart(final FlutterEngine engine) {
                // Each path string is the key Flutter uses to reach its handler.
                ChannelServer.INSTANCE.registerRequestHandler("/location/info", new LocationRequestHandler());
                ChannelServer.INSTANCE.registerRequestHandler("/config/referer", new RefererRequestHandler());
                ChannelServer.INSTANCE.registerRequestHandler("/config/build_info", new BuildInfoRequestHandler());
                ChannelServer.INSTANCE.registerRequestHandler("/config/proxy", new ProxyRequestHandler());
                ChannelServer.INSTANCE.registerRequestHandler("/login/login_info", new LoginInfoRequestHandler());
                ChannelServer.INSTANCE.registerRequestHandler("/user/user_info", new UserInfoRequestHandler());

                // A reference is kept so refreshConfig can tell Flutter when the theme-related
                // config changes.
                flutterThemeHandler = new FlutterThemeHandler();
                ChannelServer.INSTANCE.registerRequestHandler("/config/theme_info", flutterThemeHandler);

                /**
                 * Flutter异常捕捉
                 * */
                PluginAbnormalCapturePlugin pluginAbnormalCapturePlugin = (PluginAbnormalCapturePlugin) engine.getPlugins().get(PluginAbnormalCapturePlugin.class);
                // The plugin lookup returns null when the plugin is not part of the engine, so the
                // callback is wired only if it is present.
                if (pluginAbnormalCapturePlugin != null) {// 为空，说明此项目没集成此插件
                    // Builds the context attached to Flutter error reports. traceid is a random
                    // UUID with its four dashes removed, so 36 characters become 32 hex
                    // characters.
                    pluginAbnormalCapturePlugin.setCallBackDataListner(() -> {
                        Map<String, Object> map = new HashMap<>();
                        map.put("os", "android");
                        map.put("source", "native");
                        map.put("osv", Build.VERSION.RELEASE);
                        map.put("mobile", UserInfoManager.getUserPhone());
                        map.put("appName", "sxb_app");
                        map.put("query", getHttpCommonParams());
                        map.put("uid", UserInfoManager.getUserId());
                        map.put("traceid", UUID.randomUUID().toString().replace("-", ""));
                        map.put("clientversion", "5.22.1");
                        map.put("devicename", Build.BRAND);
                        map.put("rt", "");
                        map.put("cat", "custom");
                        // Produces, for example, "1080x2340" from a width of 1080 and a height of
                        // 2340.
                        map.put("resolution", Utility.getScreenWidth(CmtApplication.this) + "x" + Utility.getScreenHeight(CmtApplication.this));
                        return new Gson().toJson(map);
                    });
                }

                // Answers Flutter's string lookups by key. Unknown keys get "".
                PluginDataExchangePlugin dataExchangePlugin = (PluginDataExchangePlugin) engine.getPlugins().get(PluginDataExchangePlugin.class);
                if (dataExchangePlugin != null) {
                    dataExchangePlugin.setCallback(new SimpleDataExchangeCallback() {
                        @Nullable
                        @Override
                        public String getString(@NonNull String key) {
                            if ("http_common_params".equals(key)) {
                                return getHttpCommonParams();
                            } else if ("http_vega_url".equals(key)) {
                                return EnvUtil.getConfig().BASE_URL;
                            } else if ("http_access_id".equals(key)) {
                                return EnvUtil.getConfig().ACCEES_ID;
                            } else if ("http_secret".equals(key)) {
                                return EnvUtil.getConfig().SECRET;
                            } else if ("http_proxy_pac".equals(key)) {
                                String host = System.getProperty("http.proxyHost");
                                String port = System.getProperty("http.proxyPort");
                                Log.d(TAG, "get http_proxy_pac : host : " + host + " port : " + port);
                                if (host == null || host.isEmpty()) {
                                    return "";
                                } else {
                                    String proxy = String.format("PROXY %s:%s", host, port);
                                    Log.d(TAG, "native proxy : " + proxy);
                                    return proxy;
                                }
                            } else if ("location_info".equals(key)) {
                                // Returns null when no successful fix exists yet.
                                return getLocationInfo();
                            }
                            return "";
                        }
                    });
                }
            }
        });

    }

    /**
     * Serializes the last good fix for Flutter, with latitude and longitude as strings. It returns
     * null if there is no fix or if serialization throws.
     */
    private String getLocationInfo() {
        // Reads the field once into a local so all values come from the same fix even if a new
        // location replaces the field meanwhile.
        AMapLocation aMapLocation = mLastLocation;
        if (aMapLocation == null) {
            return null;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("addrCode", aMapLocation.getAdCode());
        map.put("addrCity", aMapLocation.getCity());
        map.put("addrProvince", aMapLocation.getProvince());
        map.put("addrDistrict", aMapLocation.getDistrict());
        map.put("addrDetails", aMapLocation.getAddress());
        map.put("latitude", String.valueOf(aMapLocation.getLatitude()));
        map.put("longitude", String.valueOf(aMapLocation.getLongitude()));

        try {
            return JsonUtils.toString(map);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds the common HTTP parameters JSON. uid and token are added only when a user is stored,
     * and null is returned if serialization throws.
     */
    private String getHttpCommonParams() {
        Map<String, Object> map = new HashMap<>();
        UserInfo userInfo = UserInfoManager.getUser();
        map.put("app", "1");
        map.put("ua", "android");
        map.put("appclientversion", "5.22.1");
        map.put("referer", PrefUtils.getVegaReferer());
        if (userInfo != null) {
            map.put("uid", userInfo.getUserId());
            map.put("token", UserInfoManager.getToken());
        }
        try {
            return JsonUtils.toString(map);
        } catch (Exception e) {
            return null;
        }
    }

    //endregion

    //region public IWXAPI getWxApi()
    public IWXAPI getWxApi() {
        // Falls back to registering here if initSdks has not run regToWx yet.
        if (mWXAPI == null) {
            regToWx();
        }
        return mWXAPI;
    }
    //endregion

    //region private void regToWx()
    private void regToWx() {
        // Creates the API with signature checking enabled, then registers the same app id with it.
        mWXAPI = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        mWXAPI.registerApp("WX_APP_ID_PLACEHOLDER");
    }
    //endregion

    public static boolean ifDriver() {
        // Also true when no login info was set, because getRole falls back to "DRIVER".
        return "DRIVER".equals(getRole());
    }

    /**
     * Returns the role from the login info set through setLoginInfo, or "DRIVER" when none is set.
     */
    public static String getRole() {
        if (sLoginInfoEntity == null)
            return "DRIVER";
        return sLoginInfoEntity.role;
    }

    /**
     * Precondition: setLoginInfo must have stored a non-null entity before this is called.
     */
    public static String getWxPhone() {
        return sLoginInfoEntity.phone;
    }

    /**
     * Replaces the shared login info; getRole, ifDriver and getWxPhone read it.
     */
    public static void setLoginInfo(LoginInfoEntity info) {
        sLoginInfoEntity = info;
    }

    //region public void initAppModules()
    public void initAppModules() {
        // 高德地图初始化
        initLocation();
        // Location comes first, then push registration (whose callback binds the user), then
        // one-key login.
        initCloudChannel();
        G7CLoginEngineBySxb.Companion.getMInstance().initOneKeyLogin(this,"ONE_KEY_LOGIN_APP_ID_PLACEHOLDER", "ONE_KEY_LOGIN_APP_KEY_PLACEHOLDER", true);
    }

    /**
     * 初始化云推送通道
     */
    private void initCloudChannel() {
        // The factory must be initialized before getCloudPushService is called. Registration is
        // asynchronous, and vendor channels and account binding wait for its success.
        PushServiceFactory.init(sApplication);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setLogLevel(1);
        pushService.setPushIntentService(G7MessageIntentService.class);
        pushService.register(sApplication, new CommonCallback() {
            @Override
            public void onSuccess(String responseData) {
                // Xiaomi devices register MiPush. Every other device registers both the Vivo and
                // the Oppo channel.
                if (LoginDataHelper.INSTANCE.isXMDevice()) {
                    MiPushRegister.register(CmtApplication.this, "MI_PUSH_APP_ID_PLACEHOLDER", "MI_PUSH_APP_KEY_PLACEHOLDER");
                } else {
                    if (!LoginDataHelper.INSTANCE.isXMDevice()) {
                        VivoRegister.register(CmtApplication.this);
                        OppoRegister.register(CmtApplication.this, "OPPO_PUSH_APP_KEY_PLACEHOLDER", "OPPO_PUSH_APP_SECRET_PLACEHOLDER");
                    }
                }
                // Account binding starts only after push registration succeeds.
                bindUserId();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Binds by first unbinding with rebind set: unbindUserId(true) calls bindUserId(true) from its
     * callback. With no stored user id, nothing happens.
     */
    public void bindUserId() {
        unbindUserId(true);
    }

    /**
     * 绑定云推送UserID
     */
    public  void bindUserId(final boolean rebind) {
        // An empty user id returns before Bugly or the push service is touched.
        final String userId = UserInfoManager.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // crash report of bugly
        CrashReport.setUserId(userId);

        // The channel is switched on even when the bindAccount call below is skipped.
        PushServiceFactory.getCloudPushService().turnOnPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String responseData) {
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });

        // isBindingAccount turns true only in the success callback and false once an unbind call
        // returns. While it is true, later calls skip bindAccount.
        if (!TextUtils.isEmpty(userId) && !isBindingAccount) {
            PushServiceFactory.getCloudPushService().bindAccount(userId, new CommonCallback() {
                @Override
                public void onSuccess(String responseData) {
                    isBindingAccount = true;
                    PushServiceFactory.getCloudPushService().turnOnPushChannel(new CommonCallback() {
                        @Override
                        public void onSuccess(String responseData) {
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                        }
                    });
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    // Retries five seconds later through the no-argument bindUserId, which unbinds
                    // and then binds again. This repeats each time a bind fails.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bindUserId();
                        }
                    }, 5 * 1000);
                }
            });
        }
    }

    /**
     * Unbinds the push account and, when isRebind is true, binds it again from the result
     * callback. Without a stored user id, only the channel shutdown can happen.
     */
    public void unbindUserId(final boolean isRebind) {
        final String userId = UserInfoManager.getUserId();

        // stop channel
        if (!isRebind) {
            // The channel is switched off only on a real logout; a rebind keeps notifications
            // flowing.
            PushServiceFactory.getCloudPushService().turnOffPushChannel(new CommonCallback() {
                @Override
                public void onSuccess(String responseData) {
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                }
            });
        }

        if (!TextUtils.isEmpty(userId)) {
            PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String responseData) {
                    // The flag is cleared on both success and failure, so a failed unbind does not
                    // block the following bind.
                    isBindingAccount = false;

                    if (isRebind) {
                        bindUserId(true);
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    isBindingAccount = false;
                    if (isRebind) {
                        bindUserId(true);
                    }
                }
            });
        }
    }

    /**
     * Logout path: switches the push channel off and unbinds without rebinding.
     */
    public void unbindUserId() {
        unbindUserId(false);
    }
    //endregion

    //region public void onTerminate()
    @Override
    public void onTerminate() {
        // The platform calls onTerminate only in emulated process environments, so this cleanup
        // does not run when a device kills the process.
        paused = 0;
        resumed = 0;
        clearNotifications();
        unbindUserId();
        // Releases the ORMLite helper after the push cleanup calls above have been issued.
        OpenHelperManager.releaseHelper();
        super.onTerminate();
    }
    //endregion

    /**
     * 清除所有通知
     */
    private void clearNotifications() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
    }

    //region public boolean isApplicationInForeground() > 判断应用是否处于前台模式
    /**
     * 判断应用是否处于前台模式
     */
    public boolean isApplicationInForeground() {
        // Compares lifetime resume and pause counts. Resuming A gives (1,0), true. Pausing A and
        // resuming B gives (2,1), true. Pausing B gives (2,2), false.
        if (resumed > paused) {
            return true;
        } else {
            return false;
        }
    }
    //endregion

    //region public boolean isAppLauchAlive() > 判断应用启动后是否存活
    /**
     * 判断应用启动后是否存活
     */
    public boolean isAppLauchAlive() {
        // Requires more than one resume since launch and more than one live activity, so a single
        // launch screen does not count as alive.
        boolean alive = false;

        if (resumed > 1 && mActivityList.size() > 1) {
            alive = true;
        }
        return alive;
    }
    //endregion

    //region public boolean hasActivity()
    public boolean hasActivity() {
        return mActivityList.size() > 0;
    }

    //endregion

    //region public Activity getCurrentActivity()
    public Activity getCurrentActivity() {
        // Returns the newest created activity that is not yet destroyed. It may be paused or
        // finishing rather than resumed.
        if (mActivityList == null || mActivityList.isEmpty()) {
            return null;
        }
        return mActivityList.get(mActivityList.size() - 1);
    }

    /**
     * Same result as getCurrentActivity.
     */
    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    /**
     * Despite the name, this returns the same last element as getCurrentActivity; resume state is
     * not checked.
     */
    public Activity getCurrentResumeActivity() {
        if (mActivityList == null || mActivityList.isEmpty()) {
            return null;
        }
        return mActivityList.get(mActivityList.size() - 1);
    }

    //endregion

    public Activity findActivity(String activityName) {
        // Matches by class-name suffix and returns the first hit in creation order.
        // "LoginActivity" also matches a class named QuickLoginActivity.
        for (Activity activity : mActivityList) {
            if (activity.getClass().getName().endsWith(activityName)) {
                return activity;
            }
        }
        return null;
    }

    //region public void exitActivity()
    public void exitActivity() {
        // Finishes every tracked activity. The list is emptied in finally even if a finish call
        // throws, and later destroy callbacks then remove nothing.
        try {
            for (Activity activity : mActivityList) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
        } finally {
            mActivityList.clear();
        }
    }

    /**
     * Finishes all tracked activities except the newest one and leaves only that one in the list.
     */
    public void exitActivityExcludeCrt() {
        final Activity current = getCurrentActivity();
        try {
            for (Activity activity : mActivityList) {
                if (activity != null && current != activity)
                    activity.finish();
            }
        } catch (Exception e) {
        } finally {
            mActivityList.clear();
            // Only the newest live activity is kept in the list.
            if (current != null) {
                mActivityList.add(current);
            }
        }
    }
    //endregion

    //region public void showGlobalDialog(String title, String message, String url)
    public void showGlobalDialog(String title, String message, final String url) {
        // While the top activity is finishing, the call is re-posted to the main handler until
        // that activity leaves the list or stops finishing.
        if (getCurrentActivity() != null && getCurrentActivity().isFinishing()) {
            mHandler.post(() -> showGlobalDialog(title, message, url));
            return;
        }
        // A dialog is shown only while some activity is resumed and one is tracked. Otherwise the
        // request is dropped.
        if (isApplicationInForeground() && getCurrentActivity() != null) {
            // Any dialog still showing is dismissed first, so at most one global dialog is
            // visible.
            if (mGlobalAlertDialog != null && mGlobalAlertDialog.isShowing()) {
                mGlobalAlertDialog.dismiss();
                mGlobalAlertDialog = null;
            }
            // The dialog is attached to the newest tracked activity.
            mGlobalAlertDialog = new GlobalAlertDialog(getCurrentActivity(), false);
            mGlobalAlertDialog.setTitle(title);
            mGlobalAlertDialog.setMessage(message);
            mGlobalAlertDialog.setOnLeftListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mGlobalAlertDialog.setOnRightListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The confirm button opens the given url in GeLiWebActivity, started from
                    // whichever activity is newest when the button is clicked.
                    Intent intent = new Intent(getInstance(), GeLiWebActivity.class);
                    intent.putExtra("url", url);
                    getCurrentActivity().startActivity(intent);
                }
            });
            mGlobalAlertDialog.show();
        }
    }
    //endregion

    //region private void initLocation()
    private void initLocation() {
        // Creates the shared client once, with this Application as its listener. A failure is only
        // logged and leaves sLocationClient null.
        try {
            if (sLocationClient == null) {
                sLocationClient = new AMapLocationClient(sApplication);
                sLocationClient.setLocationOption(getLocationOptions());
                sLocationClient.setLocationListener(sApplication);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region private AMapLocationClientOption getLocationOptions()
    private AMapLocationClientOption getLocationOptions() {
        // Uses high-accuracy mode, no address lookup and no cached fixes. The interval is 1 * 5 *
        // 1000 = 5000 ms.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(false);
        option.setInterval(1 * 5 * 1000);
        option.setLocationCacheEnable(false);

        return option;
    }
    //endregion

    //region public void onLocationChanged(AMapLocation location)
    @Override
    public void onLocationChanged(AMapLocation location) {
        // Works on a clone so the SDK's object is not modified. The raw coordinates are recorded
        // before replaceLocationLatLng changes them.
        AMapLocation l = location.clone();
        mLastSourceLocation = new Pair<Double,Double>(l.getLatitude(), l.getLongitude());
        location = GCJ2WGSUtils.replaceLocationLatLng(l);
        if (null != location) {
            // Error code 0 marks a successful fix. Only those update mLastLocation and reach the
            // listeners.
            if(location.getErrorCode() == 0) {
                mLastLocation = location;
                mLastLocationTime = location.getTime();
                TrackPointReporter.INSTANCE.reportLaunchWhenReady();
                // Each listener receives its own clone, so none of them can alter mLastLocation or
                // the copy another listener holds.
                Iterator<AMapLocationListener> iterator = CmtApplication.sLocationListeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onLocationChanged(location.clone());
                }
            } else {
                // Failures are stored apart from the last good fix, which stays available to
                // getLastLocation.
                mLastErrorLocation = location;
            }

        }
    }
    //endregion

    //region public AMapLocation getLastLocation()
    public AMapLocation getLastLocation() {
        return mLastLocation;
    }
    //endregion

    //region location listeners
    public AMapLocation getLastErrorLocation() {
        return mLastErrorLocation;
    }

    /**
     * Adds the listener once. If a good fix is cached, it is delivered at once as a clone and
     * location is not started; otherwise the client is created if needed and started.
     */
    public void registerLocationListener(AMapLocationListener listener) {
        if (listener != null) {
            if (!sLocationListeners.contains(listener)) {
                sLocationListeners.add(listener);
            }
        }

        if (mLastLocation != null) {
            listener.onLocationChanged(mLastLocation.clone());
        } else {
            if (sLocationClient != null) {
                sLocationClient.startLocation();
            } else {
                initLocation();
                if (sLocationClient != null) {
                    sLocationClient.startLocation();
                }
            }
        }
    }

    /**
     * Stopping and restarting an existing client forces a fresh request rather than waiting for
     * the next interval.
     */
    public void startLocationImmediately() {
        if (sLocationClient != null) {
            sLocationClient.stopLocation();
        } else {
            initLocation();
        }
        if (sLocationClient != null) {
            sLocationClient.startLocation();
        }
    }
    /**
     * Adds the listener like the single-argument version but never delivers the cached fix. With
     * restart true and a client present, location is stopped and started again.
     */
    public void registerLocationListener(AMapLocationListener listener, boolean restart) {
        if (listener != null) {
            if (!sLocationListeners.contains(listener)) {
                sLocationListeners.add(listener);
            }
        }

        // With restart false, or no client yet, initLocation runs (a no-op once the client exists)
        // and the client, when one could be created, is started without stopping it first.
        if (sLocationClient != null && restart) {
            sLocationClient.stopLocation();
            sLocationClient.startLocation();
        } else {
            initLocation();
            if (sLocationClient != null) {
                sLocationClient.startLocation();
            }
        }
    }

    /**
     * Removing a listener that is not registered has no effect.
     */
    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (sLocationListeners != null) {
            sLocationListeners.remove(listener);
        }
    }

    //endregion

    //region public void uncaughtException(Thread thread, Throwable ex)
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        // After logging, the saved default handler decides what happens to the process.
        mDefaultHandler.uncaughtException(thread, ex);
    }
    //endregion

    //region public void onLowMemory()
    @Override
    public void onLowMemory() {
        // Forwards the platform's low-memory signal to the G7BuryPointUtils SDK.
        super.onLowMemory();
        G7BuryPointUtils.INSTANCE.onLowMemory();
    }
    //endregion

    //region public void onTrimMemory(int level)
    @Override
    public void onTrimMemory(int level) {
        // Passes the trim level through unchanged to the same SDK.
        super.onTrimMemory(level);
        G7BuryPointUtils.INSTANCE.onTrimMemory(level);
    }
    //endregion

    //region private class CmtActivityLifecycleCallbacks implements ActivityLifecycleCallbacks
    private class CmtActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Counts started minus stopped activities. A change from 0 to 1 means the app came to the
         * foreground, and a return to 0 means it went to the background.
         */
        private int activityStartCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Registers every new activity as the newest, which getCurrentActivity and the exit
            // helpers rely on.
            mActivityList.add(activity);
            mCurrentActivity = activity;

            // 认证流程埋点触发
            if (activity instanceof DriverClaimActivity) {
                // Only one branch of this instanceof chain can fire. Each certification page logs
                // its begin event here, and onActivityDestroyed logs the matching end event.
                ShenceCertifyUtil.INSTANCE.driverClaimBegin();
            } else if (activity instanceof CarClaimActivity) {
                ShenceCertifyUtil.INSTANCE.carClaimBegin();
            } else if (activity instanceof CreateCarActivity) {

                ShenceCertifyUtil.INSTANCE.carAddBegin();
            } else if (activity instanceof CardInfoActivity) {

                ShenceCertifyUtil.INSTANCE.bankAddBegin();
            } else if (activity instanceof CertVerifyPreviewActivity2) {

                // Clears state left from an earlier certification run before the new begin event
                // is logged.
                ShenceCertifyUtil.INSTANCE.clearVerifiedType();
                ShenceCertifyUtil.INSTANCE.clearHasContract();

                ShenceCertifyUtil.INSTANCE.certificationBegin();
            } else if (activity instanceof BasicInfoActivity) {

                ShenceCertifyUtil.INSTANCE.clearVerifiedType();
                ShenceCertifyUtil.INSTANCE.clearHasContract();

                ShenceCertifyUtil.INSTANCE.basicPageBegin();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Checked before the increment, so the foreground actions run only for the first
            // started activity.
            if (activityStartCount <= 0) {
                // when app foreground
                G7CLoginEngineBySxb.Companion.getMInstance().onAppForeground(activity);
                TrackPointReporter.INSTANCE.report(activity, 2);

                //MQTT应用生命周期上报
                if (PrivacyManager.isAgreed()) {
                    // The lifecycle event is logged and flushed at once, and only after privacy
                    // consent.
                    Map<String, String> payload = new HashMap<>();
                    payload.put("event", "foreground");
                    payload.put("mqttStatus", MqttUtils.isConnected() ? "connected" : "disconnected");
                    payload.put("bufferCount", String.valueOf(MqttLogService.INSTANCE.bufferCount()));
                    MqttLogService.INSTANCE.record(MqttLogStepType.APP_LIFECYCLE, "SUCCESS", 0, "", payload);
                    MqttLogService.INSTANCE.flush();
                }
            }
            activityStartCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartCount--;
            // A count back at 0 means no activity is visible, which is logged as the background
            // event.
            if (activityStartCount <= 0) {
                //MQTT应用生命周期上报
                if (PrivacyManager.isAgreed()) {
                    Map<String, String> payload = new HashMap<>();
                    payload.put("event", "background");
                    payload.put("mqttStatus", MqttUtils.isConnected() ? "connected" : "disconnected");
                    payload.put("bufferCount", String.valueOf(MqttLogService.INSTANCE.bufferCount()));
                    MqttLogService.INSTANCE.record(MqttLogStepType.APP_LIFECYCLE, "SUCCESS", 0, "", payload);
                    MqttLogService.INSTANCE.flush();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // A weak reference, so keeping the last resumed activity does not stop it from being
            // collected after it is destroyed.
            mActivityRef = new WeakReference<Activity>(activity);
            resumed++;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            paused++;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Also removes the activity from the temp list, so finished temp activities are not
            // kept there.
            mActivityList.remove(activity);
            finishTempActivity(activity);

            // 认证流程埋点触发
            if (activity instanceof DriverClaimActivity) {

                // The end events read the claim choices from QuickClaimProcess. If the confirm
                // click flag is not set, REJECT is reported.
                final boolean hasCar = QuickClaimProcess.INSTANCE.hasCar();
                final boolean hasContract = QuickClaimProcess.INSTANCE.hasContract();
                final boolean isAccept = QuickClaimProcess.INSTANCE.isDriverClaimConfirmClicked();

                ShenceCertifyUtil.INSTANCE.driverClaimEnd(
                        hasCar,
                        hasContract,
                        isAccept ? HandleType.ACCEPT : HandleType.REJECT
                );
            } else if (activity instanceof CarClaimActivity) {

                final boolean hasContract = QuickClaimProcess.INSTANCE.hasContract();
                final boolean isAccept = QuickClaimProcess.INSTANCE.isCarClaimConfirmClicked();
                ShenceCertifyUtil.INSTANCE.carClaimEnd(hasContract, isAccept ? HandleType.ACCEPT : HandleType.REJECT);
            } else if (activity instanceof CreateCarActivity) {

                ShenceCertifyUtil.INSTANCE.carAddEnd();
            } else if (activity instanceof CardInfoActivity) {

                // Reports whether QuickClaimProcess has marked a bank card when the card page
                // closes.
                boolean isNew = QuickClaimProcess.INSTANCE.isMarkHasBankCard();
                ShenceCertifyUtil.INSTANCE.bankAddEnd(isNew);
            } else if (activity instanceof CertVerifyPreviewActivity2) {

                ShenceCertifyUtil.INSTANCE.certificationEnd();
            } else if (activity instanceof BasicInfoActivity) {

                ShenceCertifyUtil.INSTANCE.basicPageEnd();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    }
    //endregion

    // region variable public boolean mDigitalWalletUsable = false;
    public boolean mDigitalWalletUsable = false;
    /**
     * Returns false until the AppConfigVm callback in refreshConfig has set the flag. It needs
     * getInstance to be non-null.
     */
    public static boolean enableGdWallet(){
        return getInstance().mDigitalWalletUsable;
    }
    // endregion

    //region private static List<Activity> mTempList = new ArrayList<>();
    private static List<Activity> mTempList = new ArrayList<>();

    /**
     * The static list holds strong references until the activity is destroyed or
     * finishAllTempActivity clears it.
     */
    public static void addTempActivity(Activity activity) {

        mTempList.add(activity);

    }

    /**
     * Called from onActivityDestroyed for every activity; activities that are not in the list are
     * ignored.
     */
    public static void finishTempActivity(Activity activity) {

        if (!mTempList.isEmpty()) {

            mTempList.remove(activity);
        }
    }

    public static void finishAllTempActivity() {
        if (!mTempList.isEmpty()) {
            for (int i = 0; i < mTempList.size(); i++) {

                // finish() does not destroy the activity synchronously, so the list is not changed
                // while this loop indexes it.
                mTempList.get(i).finish();
            }
            // Clearing here means the later destroy callbacks find nothing left to remove.
            mTempList.clear();
        }
    }
    //endregion

}
//endregion
