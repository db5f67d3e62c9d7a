/*
 * Runs a sticky foreground service that receives location fixes, filters them, saves accepted
 * points to the database and pushes them over MQTT. onStartCommand stores the device number and an
 * optional force flag, then registers this service as the location listener. Each fix goes through
 * onLocationChanged, which checks the error code, coordinates, timestamp, location type and
 * cell-type setting, then throttles to one upload per minute unless forced. An accepted fix is
 * saved, and when the network is up startUploadLocation connects or publishes. Lifecycle events,
 * filter reasons and network changes are recorded through MqttLogService.
 */
package cmt.bratavik.com.lite.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.G7BuryPointUtils;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.mqtt.LocationInfoDao;
import cmt.bratavik.com.lite.mqtt.MqttUtils;
import cmt.bratavik.com.lite.mqtt.log.MqttLogService;
import cmt.bratavik.com.lite.mqtt.log.MqttLogStepType;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.NetWorkDetectionUtils;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.utils.Utility;
import cmt.bratavik.com.lite.utils.caches.SpCacheHelper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.j256.ormlite.android.apptools.OrmLiteBaseService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Extending OrmLiteBaseService gives getHelper(), whose database helper is used both for saving
 * points and for the MQTT connect call.
 */
public class LocationService extends OrmLiteBaseService<OrmDBHelper> implements AMapLocationListener {

    private static final String TAG = "LocationService";
    /**
     * Minimum gap between throttled uploads, 60 000 ms; checkCanUploadPoi compares against it.
     */
    private static final long UPLOAD_POI_INTERVAL = 60 * 1000;
    /**
     * 设备号
     */
    public static final String ARG_STR_DEVICE_NO = "device_no";
    /**
     * 是否立即上报一次位置信息
     */
    public static final String IS_UPLOAD_IMMEDIATELY = "is_upload_immediately";
    /**
     * 是否立即上报一次位置信息（仅用于启动服务，不触发强制上传）
     */
    public static final String IS_UPLOAD_NORMAL = "IS_UPLOAD_NORMAL";

    private static final String CHANNEL_ID_SERVICE_RUNNING = "CHANNEL_ID_SERVICE_RUNNING";

    /**
     * Last non-empty device number from a start intent; later starts that omit it keep this value,
     * and listener registration and forced upload both require it.
     */
    private String mDeviceNo;

    /**
     * Set by an immediate-upload start; the next fix that passes the earlier filters skips the
     * throttle once, clears this flag and resets the throttle clock.
     */
    boolean ifForceUpLoad = false;

    /**
     * Starts at 0, so the first fix always passes the throttle because the current time minus 0
     * exceeds 60 000.
     */
    private long mLastUploadPoiTime;
    /** 记录 locationStart 是否已上报，避免重复记录 */
    private boolean mLocationStarted = false;
    /** 记录定位监听器是否已注册 */
    private boolean mListenerRegistered = false;
    /** 网络变化广播 receiver，在 onDestroy 中 unregister */
    private BroadcastReceiver mNetworkReceiver;
    /** 上次网络变化广播的时间戳，用于去重 */
    private long mLastNetworkChangedTime;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service with a null intent; this returns
        // without calling startForeground or changing any state.
        if (intent == null) {
            return START_STICKY;
        }
        // Runs on every non-null start, so each start promotes the service to foreground under
        // notification id 110.
        startForeground(110, createNotification());
        String virtualGpsNo = intent.getStringExtra(ARG_STR_DEVICE_NO);
        // An empty or absent extra leaves the previous device number in place.
        if (!TextUtils.isEmpty(virtualGpsNo)) {
            mDeviceNo = virtualGpsNo;
        }
        boolean immediately = intent.getBooleanExtra(IS_UPLOAD_IMMEDIATELY, false);
        boolean uploadNormal = intent.getBooleanExtra(IS_UPLOAD_NORMAL, false);
        if (immediately) {
            LogUtils.d(TAG, "MQTT 收到立即上报指令");
            // Without a device number the force flag stays unset, so an immediate request only
            // logs.
            if (!TextUtils.isEmpty(mDeviceNo)) {
                ifForceUpLoad = true;
            }
        } else if (uploadNormal) {
            LogUtils.d(TAG, "MQTT 收到立即上报指令 IS_UPLOAD_NORMAL");
        }
        // 收到上报请求或定位监听器尚未注册时，重新注册以确保收到定位回调
        if (!TextUtils.isEmpty(mDeviceNo)) {
            // Nothing is registered while the device number is empty, so no fixes arrive until
            // some start intent supplies one.
            if (immediately || uploadNormal || !mListenerRegistered) {
                registerFreshLocationListener();
            }
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A non-zero error code ends handling with nothing saved or uploaded: code 12 is logged as
        // a permission denial with status "denied", and any other code as a general location
        // failure.
        if (location.getErrorCode() != 0) {
            Map<String, String> extra = buildLocationExtra(location, "location_error");
            extra.put("errorCode", String.valueOf(location.getErrorCode()));
            extra.put("error", location.getErrorInfo() != null ? location.getErrorInfo() : "");
            if (location.getErrorCode() == 12) {
                extra.put("status", "denied");
                MqttLogService.INSTANCE.record(MqttLogStepType.LOCATION_PERMISSION_DENIED,
                        "FAILURE", location.getErrorCode(),
                        location.getErrorInfo() != null ? location.getErrorInfo() : "", extra);
            } else {
                MqttLogService.INSTANCE.record(MqttLogStepType.LOCATION_FAILURE,
                        "FAILURE", location.getErrorCode(),
                        location.getErrorInfo() != null ? location.getErrorInfo() : "", extra);
            }
            return;
        }
        // Filter rejections are recorded with status SUCCESS and code 0; only the filterReason in
        // the extra map tells them apart.
        if (!Utility.isValidLocation(location.getLatitude(), location.getLongitude())) {
            MqttLogService.INSTANCE.record(MqttLogStepType.LOCATION_FILTERED,
                    "SUCCESS", 0,
                    "", buildLocationExtra(location, "invalid_coord"));
            return;
        }
        // saveUploadLocationData repeats this timestamp check and the type filter as a backstop.
        if (location.getTime() <= 0) {
            MqttLogService.INSTANCE.record(MqttLogStepType.LOCATION_FILTERED,
                    "SUCCESS", 0,
                    "", buildLocationExtra(location, "loc_time_invalid"));
            return;
        }
        // 按定位类型过滤，并记录过滤原因
        if (LocationDiagnosticHelper.shouldFilterLocationType(location)) {
            MqttLogService.INSTANCE.record(MqttLogStepType.LOCATION_FILTERED,
                    "SUCCESS", 0,
                    "", buildLocationExtra(location, LocationDiagnosticHelper.buildLocationTypeFilterReason(location)));
            return;
        }
        // 基站（type == 6）拦截位于节流检查之前，基站点既不 MQTT 上报，也不写入 DB
        if (location.getLocationType() == 6
                && SpCacheHelper.INSTANCE.getAppNoConfigRstGsonModel().getCellLocationFilterEnabled()) {
            // Cell fixes are dropped only when the cached config enables the cell filter, and this
            // happens before the throttle. Each one increments the shared counter, and the new
            // count, the counter's session id, the report time and the fix time are logged.
            int count = CellLocationCounter.INSTANCE.incrementMqtt();
            Map<String, String> extra = buildLocationExtra(location, "cell_type");
            extra.put("cellSessionId", CellLocationCounter.INSTANCE.getCellSessionId());
            extra.put("cellCount", String.valueOf(count));
            extra.put("reportType", "mqtt");
            extra.put("reportDate", TimeUtils.getTime(System.currentTimeMillis()));
            extra.put("cellLocDate", TimeUtils.getTime(location.getTime()));
            extra.put("scene", "0");
            MqttLogService.INSTANCE.record(MqttLogStepType.CELL_LOCATION_FILTERED,
                    "SUCCESS", 0, "", extra);
            return;
        }
        // Forced fixes skip the throttle but still reset its clock. For example, after a forced
        // upload at T, a normal fix at T+30 s is rejected because 30 000 is not greater than 60
        // 000.
        if (!ifForceUpLoad) {
            // 非立即上报时按间隔限频
            if (!checkCanUploadPoi()) {
                // 限流：记录进度日志
                MqttLogService.INSTANCE.record(MqttLogStepType.LOCATION_FILTERED,
                        "SUCCESS", 0,
                        "", buildLocationExtra(location, "rate_limited"));
                return;
            }
        } else {
            ifForceUpLoad = false;
            mLastUploadPoiTime = System.currentTimeMillis();
        }
        // Saving does not depend on connectivity, so points are written even when the network
        // check below fails and no upload starts.
        saveUploadLocationData(location);
        if (NetWorkDetectionUtils.checkNetworkAvailable(this)) {
            G7BuryPointUtils.INSTANCE.event("数据统计", "MqttUtils", "onLocationChanged");
            startUploadLocation();
        }
    }

    /**
     * 构建位置/诊断事件的通用 extra 映射。各事件分支按需追加字段。
     */
    private Map<String, String> buildLocationExtra(AMapLocation loc, String filterReason) {
        // Delegates to the helper with the current device number, the application's virtual GPS
        // number and the constant "0"; saveUploadLocationData passes a null filterReason for saved
        // points.
        return LocationDiagnosticHelper.buildExtra(loc, mDeviceNo,
                CmtApplication.sVirtualGpsNo, "0", filterReason);
    }

    /**
     * 开始上报位置数据
     */
    private void startUploadLocation() {
        // Without a logged-in user nothing is sent, although the caller has already saved the
        // point.
        if (UserInfoManager.getUser() == null) {
            return;
        }
        // LOCATION_START is logged once per service instance, and onCreate resets this flag.
        if (!mLocationStarted) {
            mLocationStarted = true;
            MqttLogService.INSTANCE.record(MqttLogStepType.LOCATION_START,
                    "SUCCESS", 0,
                    "", null);
        }
        // When disconnected, connect receives the device number and DB helper instead of
        // publishing; when connected, upload receives only the device number.
        if (!MqttUtils.isConnected()) {
            MqttUtils.connect(this, mDeviceNo, getHelper());
        } else {
            MqttUtils.upload(mDeviceNo);
        }
    }

    private void saveUploadLocationData(AMapLocation location) {
        long time = location.getTime();
        if (time <= 0) {
            MqttLogService.INSTANCE.record(MqttLogStepType.LOCATION_FILTERED,
                    "SUCCESS", 0,
                    "", buildLocationExtra(location, "loc_time_invalid"));
            return;
        }
        // 兜底：写入前再次按定位类型过滤
        if (LocationDiagnosticHelper.shouldFilterLocationType(location)) {
            MqttLogService.INSTANCE.record(MqttLogStepType.LOCATION_FILTERED,
                    "SUCCESS", 0,
                    "", buildLocationExtra(location, LocationDiagnosticHelper.buildLocationTypeFilterReason(location)));
            return;
        }
        LocationInfoDao locationInfoDao = new LocationInfoDao();
        // The fix time is formatted by TimeUtils and then stripped of separators by time().
        locationInfoDao.setTime(time(TimeUtils.getTime(time)));
        locationInfoDao.setLat(location.getLatitude());
        locationInfoDao.setLng(location.getLongitude());
        // The cast truncates toward zero, so 12.9 becomes 12.
        locationInfoDao.setSpeed((int) (location.getSpeed()));
        UserInfo userInfo = UserInfoManager.getUser();
        // Without a user the row is saved with no uid set.
        if (userInfo != null) {
            locationInfoDao.setUid(userInfo.getUserId());
        }
        locationInfoDao.setCreateTime(System.currentTimeMillis());
        OrmDBUtil.saveLocation(getHelper(), locationInfoDao);
        MqttLogService.INSTANCE.record(MqttLogStepType.LOCATION_SAVED,
                "SUCCESS", 0,
                "", buildLocationExtra(location, null));
    }

    /**
     * Removes every space, colon and dash, so "1-2 3:4" becomes "1234"; null is returned
     * unchanged.
     */
    private String time(String time) {
        if (time == null) {
            return null;
        }
        if (time.contains(" ")) {
            time = time.replace(" ", "");
        }
        if (time.contains(":")) {
            time = time.replace(":", "").trim();
        }
        if (time.contains("-")) {
            time = time.replace("-", "").trim();
        }
        return time;
    }

    /**
     * Accepts only when strictly more than 60 s have passed, and moves the window start to now on
     * acceptance. With the last upload at 100 000 ms, a fix at 160 000 is rejected (gap 60 000)
     * and one at 160 001 is accepted.
     */
    private boolean checkCanUploadPoi() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mLastUploadPoiTime > UPLOAD_POI_INTERVAL) {
            mLastUploadPoiTime = currentTimeMillis;
            return true;
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reset so that a recreated service logs LOCATION_START again on its first upload.
        mLocationStarted = false;
        MqttLogService.INSTANCE.record(MqttLogStepType.SERVICE_START,
                "SUCCESS", 0,
                "", null);
        // The receiver created here is unregistered in onDestroy.
        registerNetworkReceiver();
    }

    /**
     * 重新注册定位监听器（无论是否已注册，force=true 确保刷新定位回调）。
     */
    private void registerFreshLocationListener() {
        CmtApplication.getInstance().registerLocationListener(this, true);
        mListenerRegistered = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MQTT 统计：发布、失败计数和会话时长
        Map<String, String> mqttStats = new HashMap<>();
        // Counts come from MqttLogService, and the duration is measured from its session start,
        // not from this service's onCreate.
        mqttStats.put("totalPublished", String.valueOf(MqttLogService.INSTANCE.getTotalPublished()));
        mqttStats.put("totalFailed", String.valueOf(MqttLogService.INSTANCE.getTotalFailed()));
        mqttStats.put("durationMs", String.valueOf(System.currentTimeMillis() - MqttLogService.INSTANCE.getSessionStartTime()));
        MqttLogService.INSTANCE.record(MqttLogStepType.SERVICE_STOP,
                "SUCCESS", 0,
                "", mqttStats);
        MqttLogService.INSTANCE.record(MqttLogStepType.LOCATION_STOP,
                "SUCCESS", 0,
                "", null);
        // 仍处于连接状态时，补记一次主动断开
        if (MqttUtils.isConnected()) {
            MqttLogService.INSTANCE.record(MqttLogStepType.MQTT_DISCONNECT,
                    "SUCCESS", 0,
                    "", Collections.singletonMap("reason", "manual"));
        }
        // Clearing the flag makes the next start register the listener again.
        CmtApplication.getInstance().unRegisterLocationListener(this);
        mListenerRegistered = false;
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
        }
        // MqttLogService.stop runs on a new thread, so onDestroy returns without waiting for it.
        new Thread(MqttLogService.INSTANCE::stop).start();
    }

    /**
     * 注册网络变化广播监听，记录网络切换事件。
     */
    private void registerNetworkReceiver() {
        mNetworkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long now = System.currentTimeMillis();
                // Broadcasts within 500 ms of the last recorded one are dropped without moving the
                // timestamp. Events at 0, 300 and 600 ms are logged at 0 and 600 only.
                if (now - mLastNetworkChangedTime < 500L) {
                    return;
                }
                mLastNetworkChangedTime = now;
                Map<String, String> extra = new HashMap<>();
                // Only the MQTT connection state is attached to the event.
                extra.put("mqttStatus", MqttUtils.isConnected() ? "connected" : "disconnected");
                MqttLogService.INSTANCE.record(MqttLogStepType.NETWORK_CHANGED,
                        "SUCCESS", 0,
                        "", extra);
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkReceiver, filter);
    }

    private Notification createNotification() {
        Notification.Builder builder;
        // From Android O a notification needs a channel, so a low-importance channel with the
        // fixed id is created before building.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_SERVICE_RUNNING, "app service", NotificationManager.IMPORTANCE_LOW);
            mNM.createNotificationChannel(channel);
            builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID_SERVICE_RUNNING);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        Intent nfIntent = new Intent();
        nfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE is set only from API 23, where the flag exists; older versions pass 0.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("司小宝正在运行中")
                .setContentText("有新订单、运费到账及时通知您。");
        return builder.build();
    }
}
