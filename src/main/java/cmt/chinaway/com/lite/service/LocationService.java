/*
 * Keeps a foreground service that handles location fixes. Each valid fix, at most once a minute,
 * is converted to WGS coordinates, saved to the local database for the current user, and sent over
 * MQTT when the network is connected. A start intent can set the device number and can ask for the
 * last known location to be saved and sent at once. The device number set this way is kept for
 * later uploads.
 */
package cmt.chinaway.com.lite.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.mqtt.LocationInfoDao;
import cmt.chinaway.com.lite.mqtt.LocationParser;
import cmt.bratavik.com.lite.mqtt.MqttUtils;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.chinaway.com.lite.util.CoordinateConverter;
import cmt.bratavik.com.lite.util.DateUtils;
import cmt.bratavik.com.lite.util.NetworkUtil;
import cmt.bratavik.com.lite.util.UserSession;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.j256.ormlite.android.apptools.OrmLiteBaseService;

import java.util.Map;

public class LocationService extends OrmLiteBaseService<OrmDBHelper> implements AMapLocationListener {
    private static final String TAG = LocationService.class.getSimpleName();

    private String deviceNo;
    /**
     * Time of the last accepted fix; because it starts at 0, the first fix gets through. Only
     * shouldUpload updates it.
     */
    private long lastUploadTime;

    @Override
    public void onCreate() {
        super.onCreate();
        CmtApplication.getInstance().requestLocation(this);
    }

    /**
     * 根据当前时间和上次保存位置到数据库的时间判断是否到了存储的时间
     */
    private boolean shouldUpload() {
        // Updates lastUploadTime as a side effect, so a true result starts a new 60-second window;
        // for example, fixes 30 s and 61 s after a passing fix give false and then true.
        long now = System.currentTimeMillis();
        if(now - lastUploadTime > 60 * 1000) {  // 1分钟上传1次
            lastUploadTime = now;
            return true;
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from a sticky restart, and this early return skips startForeground.
        if(intent == null) {
            return START_STICKY;
        }

        String deviceNoArg = intent.getStringExtra("device_no");
        // An empty or missing extra keeps the device number from an earlier start.
        if(!TextUtils.isEmpty(deviceNoArg)) {
            this.deviceNo = deviceNoArg;
        }

        // 是否立即上报位置
        boolean uploadImmediately = intent.getBooleanExtra("is_upload_immediately", false);
        if (uploadImmediately) {
            Log.d(TAG, "MQTT 收到立即上报指令");
            // The immediate path bypasses shouldUpload, so it neither waits for nor resets the
            // one-minute window.
            if (!TextUtils.isEmpty(deviceNo)) {
               AMapLocation location = CmtApplication.getInstance().getLastLocation();
               if (location != null && AppUtils.isValidCoordinate(location.getLatitude(), location.getLongitude())) {
                   // 3、存到本地数据库缓存
                   saveLocation(location);

                   if (NetworkUtil.isNetworkConnected(this)) {
                       Log.d(TAG, "MQTT 收到立即上报指令: 准备上报");
                       uploadLocation();
                   }
               }
            }
        }

        // Runs on every non-null start and re-posts the same notification under id 110.
        startForeground(110, buildForegroundNotification());

        return START_STICKY;
    }

    private Notification buildForegroundNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 如果是 Android O 以上，则需要创建通知渠道，否则高版本系统无法通知栏显示
            NotificationChannel notificationChannel = new NotificationChannel("CHANNEL_ID_SERVICE_RUNNING", "app service",
                    NotificationManager.IMPORTANCE_LOW);
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(getApplicationContext(), "CHANNEL_ID_SERVICE_RUNNING");
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }

        Intent nfIntent = new Intent();
        nfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("司小宝正在运行中")
                .setContentText("有新订单、运费到账及时通知您。");

        return builder.build();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        CoordinateConverter.convertLocation(location);

        // 1、验证位置是否有效
        if (!AppUtils.isValidCoordinate(location.getLatitude(), location.getLongitude())) {
            return;
        }

        // Invalid fixes return above without touching the timer, so only valid fixes use up an
        // upload window.
        if (shouldUpload()) {
            // 2、存到本地数据库缓存
            saveLocation(location);

            // 3、如果网络正常，则上传位置
            if (NetworkUtil.isNetworkConnected(this)) {
                uploadLocation();
            }
        }
    }

    /**
     * Does nothing when no user is logged in. gcj2wgs takes longitude first and returns a map read
     * by the keys lat and lon. Speed is truncated to an int, so 12.9 becomes 12.
     */
    private void saveLocation(AMapLocation location) {
        UserInfo currentUser = UserSession.getCurrentUser();
        if (currentUser == null) {
            return;
        }
        Map<String, Double> wgsLocation = LocationParser.gcj2wgs(location.getLongitude(), location.getLatitude());
        LocationInfoDao dao = new LocationInfoDao();
        dao.setTime(normalizeTime(DateUtils.getCurrentDateTime()));
        dao.setLat(wgsLocation.get("lat"));
        dao.setLng(wgsLocation.get("lon"));
        dao.setSpeed((int)location.getSpeed());
        dao.setUid(currentUser.getUserId());
        dao.setCreateTime(System.currentTimeMillis());
        OrmDBUtil.saveLocation(getHelper(), dao);
    }

    /**
     * 上传位置信息
     */
    private void uploadLocation() {
        // Nothing is sent without a logged-in user. While MQTT is disconnected this call only
        // starts a connection with the device number and database helper; upload runs only on an
        // existing connection.
        if (UserSession.getCurrentUser() == null) {
            return;
        }
        if (!MqttUtils.isConnected()) {
            MqttUtils.connect(this, deviceNo, getHelper());
        } else {
            MqttUtils.upload(deviceNo);
        }
    }

    /**
     * 日期时间正则化
     */
    private String normalizeTime(String dateTime) {
        // Removes every space, colon and hyphen, so text shaped like yyyy-MM-dd HH:mm:ss becomes
        // yyyyMMddHHmmss; null gives null.
        if (dateTime == null) {
            return null;
        }
        if (dateTime.contains(" ")) {
            dateTime = dateTime.replace(" ", "");
        }
        if (dateTime.contains(":")) {
            dateTime = dateTime.replace(":", "").trim();
        }
        if (dateTime.contains("-")) {
            dateTime = dateTime.replace("-", "").trim();
        }
        return dateTime;
    }
}
