/*
 * Drives location reporting for one waybill through the location SDK as a chain of asynchronous
 * steps: fetch the base's app parameters, authenticate, look up the start and destination
 * addresses as map points, then start or stop reporting. Each callback posts a Message to the
 * shared handler, and the handler's switch launches the next step. Failure codes match no case, so
 * they end the chain. After a start or send succeeds, an exact alarm targeting
 * NationalTransSDKService is set for the SDK's interval plus ten seconds. The singleton holds the
 * waybill, the isStop flag and both points, and startReport and stopReport reset these state
 * fields before each run.
 */
package cmt.bratavik.com.lite.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.module.waybill.entity.AppParam;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.bratavik.com.lite.module.waybill.net.AppParamSource;
import cmt.bratavik.com.lite.service.NationalTransSDKService;
import cmt.bratavik.com.lite.utils.shenceevents.ShenceTransSDKUtil;
import cmt.bratavik.com.lite.utils.shenceevents.TransEventType;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public enum  NationalTransSDKUtil {
    INSTANCE;
    private static final String TAG = "NationalTransSDKUtil";
    private static final String ERROR_FMT = "code : %s, msg : %s";

    /**
     * Replaced by every startReport or stopReport call. Every later step, including sendLocation,
     * reads this field.
     */
    private Waybill waybill;
    /**
     * Checked when the destination lookup succeeds, to choose between stop() and start(). It also
     * suppresses rescheduling after a start or send success.
     */
    private boolean isStop;
    /**
     * Null after reset() until the start-address search succeeds. updateAndGetNewShipNoteInfo
     * reads it without a null check.
     */
    private LatLonPoint startLatLonPoint;
    private LatLonPoint stopLatLonPoint;

    private static final int WAYBILL_NOT_EXISTS = -999;

    /**
     * The handler only logs failure codes; none of them has a switch case, so posting one ends the
     * chain with no retry.
     */
    private static final int APP_PARAMS_FAILED = 10001;
    private static final int AUTH_FAILED = 30001;
    private static final int START_FAILED = 40001;
    private static final int SEND_FAILED = 50001;
    private static final int STOP_FAILED = 60001;

    /**
     * Of the success codes, STOP_SUCCESS has no case; a stop therefore ends the chain without
     * scheduling anything.
     */
    private static final int APP_PARAMS_SUCCESS = 10002;
    private static final int START_LOCATION_SUCCESS = 20005;
    private static final int START_LOCATION_FAILED = 20004;
    private static final int DEST_LOCATION_FAILED = 20007;
    private static final int DEST_LOCATION_SUCCESS = 20008;
    private static final int AUTH_SUCCESS = 30002;
    private static final int START_SUCCESS = 40002;
    private static final int SEND_SUCCESS = 50002;
    private static final int STOP_SUCCESS = 60002;

    // 流程：获取配置 -> 认证 -> 反查出发地 -> 反查到达地 -> 开始/结束上报 -> 定时中间点上报
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.d(TAG, "handleMessage: code : " + msg.what);
            // msg.obj is a String for errors and point text, a Long for intervals, and an AppParam
            // for parameters; only the first two are logged here.
            if (msg.obj instanceof String) {
                Log.d(TAG, "handleMessage: msg : " + msg.obj);
            } else if (msg.obj instanceof Long) {
                Log.d(TAG, "handleMessage: interval : " + msg.obj);
            }

            switch (msg.what) {
                case START_LOCATION_SUCCESS:
                    getDestLocation();
                    break;
                case DEST_LOCATION_SUCCESS:
                    if (isStop) {
                        stop();
                    } else {
                        start();
                    }
                    break;
                case APP_PARAMS_SUCCESS:
                    AppParam appParam = (AppParam) msg.obj;
                    auth(appParam);
                    break;
                case AUTH_SUCCESS:
                    getStartLocation();
                    break;
                case START_SUCCESS:
                case SEND_SUCCESS:
                    // msg.obj is the boxed Long posted by start or sendLocation, and the cast
                    // unboxes it. Example: an SDK interval of 900000 ms gives an alarm 910000 ms
                    // from now.
                    long interval = (long) msg.obj + 10 * 1000;
                    // If stopReport ran while a start or send was in flight, isStop is already
                    // true, so no further alarm is set.
                    if (!isStop) {
                        setSendCrontab(interval);
                    }
                    break;
            }
            // Returning false lets Handler.handleMessage run as well; for a plain Handler that
            // method does nothing.
            return false;
        }
    });

    /**
     * reset() cancels any pending alarm and clears both points before the new chain begins, so
     * stale points from an earlier waybill are never reported.
     */
    public void startReport(Waybill waybill) {
        Log.d(TAG, "开始上报: startReport");
        reset();
        this.isStop = false;
        this.waybill = waybill;
        getAppParams();
    }

    /**
     * Runs the same parameter, authentication and address chain as startReport, but the
     * destination step ends in stop() because isStop is true.
     */
    public void stopReport(Waybill waybill) {
        Log.d(TAG, "结束上报: stopReport");
        reset();
        this.isStop = true;
        this.waybill = waybill;
        getAppParams();
    }

    private void setSendCrontab(long interval) {
        Context context = CmtApplication.getInstance();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NationalTransSDKService.class);
        // Both this method and cancelCrontab use the same explicit Intent and request code 0, so
        // they resolve to the same PendingIntent. A new alarm therefore replaces the old one, and
        // cancel removes it.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
        alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + interval,
                pendingIntent);
    }

    private void cancelCrontab() {
        Context context = CmtApplication.getInstance();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NationalTransSDKService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Leaves waybill and isStop untouched; both public entry points set those fields right after
     * calling this.
     */
    private void reset() {
        cancelCrontab();
        this.startLatLonPoint = null;
        this.stopLatLonPoint = null;
    }

    private void getStartLocation() {
        try {
            Log.d(TAG, "反查出发地经纬度: ");
            // Searches for the start-place text as a keyword limited to the start-place city, with
            // an empty category, and uses only the first POI returned.
            PoiSearch.Query query = new PoiSearch.Query(waybill.getStartPlace(), "", waybill.getStartPlaceCity());
            PoiSearch poiSearch = new PoiSearch(CmtApplication.getInstance(), query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    List<PoiItem> list = poiResult == null ? null : poiResult.getPois();
                    if (list != null && !list.isEmpty()) {
                        Log.d(TAG, "反查出发地经纬度 onPoiSearched: success");
                        // The first POI's point passes through GCJ2WGSUtils.gcj2wgs before it is
                        // stored. The point's text goes into the message only for the handler's
                        // log.
                        startLatLonPoint = GCJ2WGSUtils.gcj2wgs(list.get(0).getLatLonPoint());
                        handler.obtainMessage(START_LOCATION_SUCCESS, startLatLonPoint.toString()).sendToTarget();
                        ShenceTransSDKUtil.uploadSuccess(TransEventType.POI_SRC, waybill);
                    } else {
                        Log.d(TAG, "反查出发地经纬度 onPoiSearched: failed");
                        // START_LOCATION_FAILED has no handler case, so an empty or null result
                        // ends the chain here.
                        handler.obtainMessage(START_LOCATION_FAILED).sendToTarget();
                        String msg = String.format("反查出发地失败：城市：%s，地址：%s, ",
                                waybill.getStartPlaceCity(),
                                waybill.getStartPlace());
                        ShenceTransSDKUtil.uploadFailed(TransEventType.POI_SRC, waybill, msg);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {}
            });
            poiSearch.searchPOIAsyn();
        }catch (Throwable tr) {
            Log.d(TAG, "反查出发地经纬度 error: " + tr.getMessage());
            tr.printStackTrace();
            ShenceTransSDKUtil.uploadFailed(TransEventType.POI_SRC, waybill, tr.getMessage());
        }
    }

    private void getDestLocation() {
        try {
            Log.d(TAG, "反查到达地经纬度: ");
            // Does the same as the start lookup, but uses the waybill's destination text and city.
            PoiSearch.Query query = new PoiSearch.Query(waybill.getToPlace(), "", waybill.getToPlaceCity());
            PoiSearch poiSearch = new PoiSearch(CmtApplication.getInstance(), query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    List<PoiItem> list = poiResult == null ? null : poiResult.getPois();
                    if (list != null && !list.isEmpty()) {
                        Log.d(TAG, "反查到达地经纬度 onPoiSearched: success");
                        stopLatLonPoint = GCJ2WGSUtils.gcj2wgs(list.get(0).getLatLonPoint());
                        // The handler reacts to this message by checking isStop, and only then is
                        // start() or stop() called; by that point both points are set.
                        handler.obtainMessage(DEST_LOCATION_SUCCESS, stopLatLonPoint.toString()).sendToTarget();
                        ShenceTransSDKUtil.uploadSuccess(TransEventType.POI_DEST, waybill);
                    } else {
                        Log.d(TAG, "反查到达地经纬度 onPoiSearched: failed");
                        handler.obtainMessage(DEST_LOCATION_FAILED).sendToTarget();
                        String msg = String.format("反查到达地失败：城市：%s，地址：%s, ",
                                waybill.getToPlaceCity(),
                                waybill.getToPlace());
                        ShenceTransSDKUtil.uploadFailed(TransEventType.POI_DEST, waybill, msg);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {}
            });
            poiSearch.searchPOIAsyn();
        }catch (Throwable tr) {
            Log.d(TAG, "反查到达地经纬度 error : " + tr.getMessage());
            tr.printStackTrace();
            ShenceTransSDKUtil.uploadFailed(TransEventType.POI_DEST, waybill, tr.getMessage());
        }
    }

    /**
     * Reads waybill without a null check, so both public entry points assign it before calling
     * here.
     */
    private void getAppParams() {
        Log.d(TAG, "获取基地配置信息: org code : " + waybill.getOrgcode() + " base code : " + waybill.getBaseCode());
        AppParamSource.getAppParam(waybill.getOrgcode(), waybill.getBaseCode(), new AppParamSource.AppParamCallback() {
            @Override
            public void onResult(AppParam appParam) {
                if (appParam == null) {
                    Log.d(TAG, "获取基地配置信息 failed: ");
                    handler.obtainMessage(APP_PARAMS_FAILED).sendToTarget();

                    String msg = String.format("获取基地%s配置信息失败", waybill.getBaseCode());
                    ShenceTransSDKUtil.uploadFailed(TransEventType.GET_CONFIG, waybill, msg);
                } else {
                    Log.d(TAG, "获取基地配置信息 success: " + appParam);
                    // The AppParam instance travels as msg.obj and is cast back in the
                    // APP_PARAMS_SUCCESS case before auth runs.
                    handler.obtainMessage(APP_PARAMS_SUCCESS, appParam).sendToTarget();
                    ShenceTransSDKUtil.uploadSuccess(TransEventType.GET_CONFIG, waybill);
                }
            }
        });
    }

    /**
     * Passes the app id, security value, sender code and environment from the fetched parameters
     * to the SDK. Only onSuccess continues the chain, to the start-address lookup.
     */
    private void auth(AppParam appParam) {
        try {
            Log.d(TAG, "sdk 认证开始: " + appParam.toString());
            LocationOpenApi.auth(
                    CmtApplication.getInstance(),
                    appParam.getAndAppId(),
                    appParam.getAppSecurity(),
                    appParam.getEnterpriseSenderCode(),
                    appParam.getEnvironment(),
                    new OnResultListener() {
                @Override
                public void onFailure(String code, String msg) {
                    String errMsg = String.format(ERROR_FMT, code, msg);
                    Log.d(TAG, "sdk 认证失败: " + errMsg);
                    handler.obtainMessage(AUTH_FAILED, errMsg).sendToTarget();
                    ShenceTransSDKUtil.uploadFailed(TransEventType.SDK_AUTH, waybill, errMsg);
                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    // The message is posted before the list size is logged, so the next step is
                    // already queued at this point.
                    handler.obtainMessage(AUTH_SUCCESS).sendToTarget();
                    Log.d(TAG, "sdk 认证成功: " + "当前还有" + list.size() + "个运单正在进行");
                    ShenceTransSDKUtil.uploadSuccess(TransEventType.SDK_AUTH, waybill);
                }
            });
        } catch (Throwable tr) {
            tr.printStackTrace();
            Log.d(TAG, "sdk 认证error : " + tr.getMessage());
            ShenceTransSDKUtil.uploadFailed(TransEventType.SDK_AUTH, waybill, tr.getMessage());
        }
    }

    /**
     * Checks that the waybill and a current Activity exist. If either is missing, it reports the
     * failure and returns, and no alarm is set.
     */
    private void start() {
        Log.d(TAG, "sdk 开始上报");
        if (this.waybill == null) {
            ShenceTransSDKUtil.uploadFailed(TransEventType.SDK_START, waybill, "waybill信息丢失");
            return;
        }
        Activity activity = CmtApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            ShenceTransSDKUtil.uploadFailed(TransEventType.SDK_START, waybill, "activity为null");
            return;
        }
        Log.d(TAG,
                String.format("sdk 开始上报: 运单ID:%s, 基地:%s, ", this.waybill.getWaybillId(), this.waybill.getBaseCode() ));
            // The ship-note array is built here, so both points must already be non-null. That is
            // guaranteed only when start() is reached through DEST_LOCATION_SUCCESS.
            LocationOpenApi.start(activity,
                    waybill.getLicenseNumber(),
                    waybill.getDriverName(),
                    "",
                    updateAndGetNewShipNoteInfo(),
                    new OnResultListener() {
                @Override
                public void onFailure(String code, String msg) {
                    String errMsg = String.format("开始上报失败: %s, %s", code, msg);
                    Log.d(TAG, errMsg);
                    handler.obtainMessage(START_FAILED, errMsg).sendToTarget();
                    ShenceTransSDKUtil.uploadFailed(TransEventType.SDK_START, waybill, errMsg);
                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    // Defaults to 15 minutes (900000 ms) when the SDK returns no note; otherwise
                    // it uses the first note's interval.
                    long nextInterval = 15 * 60 * 1000;
                    if (list != null && !list.isEmpty()) {
                        nextInterval = list.get(0).getInterval();
                    }
                    Log.d(TAG, String.format("开始上报成功: 下一次上报 : %s", convertTime(nextInterval)));
                    // nextInterval is autoboxed to a Long, which the handler logs and then unboxes
                    // to schedule the next alarm.
                    handler.obtainMessage(START_SUCCESS, nextInterval).sendToTarget();
                    ShenceTransSDKUtil.uploadSuccess(TransEventType.SDK_START, waybill);
                }
            });
    }

    /**
     * Uses the same guards as start(). The pending alarm was already cancelled by reset() in
     * stopReport, and success posts a code with no handler case.
     */
    private void stop() {
        Log.d(TAG, "sdk 结束上报");
        if (this.waybill == null) {
            ShenceTransSDKUtil.uploadFailed(TransEventType.SDK_STOP, waybill, "waybill信息丢失");
            return;
        }
        Activity activity = CmtApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            ShenceTransSDKUtil.uploadFailed(TransEventType.SDK_STOP, waybill, "activity为null");
            return;
        }
        Log.d(TAG,
                String.format("sdk 结束上报: 运单ID:%s, 基地:%s, ", this.waybill.getWaybillId(), this.waybill.getBaseCode() ));
        LocationOpenApi.stop(activity,
                waybill.getLicenseNumber(),
                waybill.getDriverName(),
                "",
                updateAndGetNewShipNoteInfo(),
                new OnResultListener() {
                    @Override
                    public void onFailure(String code, String msg) {
                        String errMsg = String.format("结束上报失败 : %s, %s", code, msg);
                        Log.d(TAG, errMsg);
                        handler.obtainMessage(STOP_FAILED, errMsg).sendToTarget();
                        ShenceTransSDKUtil.uploadFailed(TransEventType.SDK_STOP, waybill, errMsg);
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        Log.d(TAG, "结束上报成功");
                        handler.obtainMessage(STOP_SUCCESS).sendToTarget();
                        ShenceTransSDKUtil.uploadSuccess(TransEventType.SDK_STOP, waybill);
                    }
                });
    }

    /**
     * Public and does not call reset(). It reuses the waybill and both points from the last
     * completed chain, so those points must still be set.
     */
    public void sendLocation() {
        Log.d(TAG, "sdk 中间点上报");
        if (this.waybill == null) {
            ShenceTransSDKUtil.uploadFailed(TransEventType.SDK_SEND, waybill, "waybill信息丢失");
            return;
        }
        Activity activity = CmtApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            ShenceTransSDKUtil.uploadFailed(TransEventType.SDK_SEND, waybill, "activity为null");
            return;
        }
        Log.d(TAG,
                String.format("sdk 中间点上报: 运单ID:%s, 基地:%s, ", this.waybill.getWaybillId(), this.waybill.getBaseCode() ));
        LocationOpenApi.send(activity,
                waybill.getLicenseNumber(),
                waybill.getDriverName(),
                "",
                updateAndGetNewShipNoteInfo(),
                new OnSendResultListener() {
                    @Override
                    public void onFailure(String code, String msg, List<ShippingNoteInfo> list) {
                        String errMsg = String.format("中间点上报失败 : %s, %s", code, msg);
                        Log.d(TAG, errMsg);
                        // SEND_FAILED has no handler case, so a failed send sets no new alarm and
                        // midpoint reporting stops until a start or send succeeds again.
                        handler.obtainMessage(SEND_FAILED, errMsg).sendToTarget();
                        ShenceTransSDKUtil.uploadFailed(TransEventType.SDK_SEND, waybill, errMsg);
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        long nextInterval = 15 * 60 * 1000;
                        if (list != null && !list.isEmpty()) {
                            nextInterval = list.get(0).getInterval();
                        }
                        Log.d(TAG, String.format("中间点上报成功: 下一次上报 : %s", convertTime(nextInterval)));
                        // SEND_SUCCESS shares the START_SUCCESS branch, which sets the next alarm
                        // unless isStop is set.
                        handler.obtainMessage(SEND_SUCCESS, nextInterval).sendToTarget();
                        ShenceTransSDKUtil.uploadSuccess(TransEventType.SDK_SEND, waybill);
                    }
                });
    }

    /**
     * Builds a one-element array for the current waybill with a fixed serial "0000". It reads
     * startLatLonPoint and stopLatLonPoint directly, so both must be non-null.
     */
    private ShippingNoteInfo[] updateAndGetNewShipNoteInfo() {
        ShippingNoteInfo info = new ShippingNoteInfo();
        info.setShippingNoteNumber(this.waybill.getWaybillId());
        info.setSerialNumber("0000");
        info.setStartCountrySubdivisionCode(this.waybill.getStartPlaceCode());
        info.setEndCountrySubdivisionCode(this.waybill.getToPlaceCode());
        info.setStartLatitude(startLatLonPoint.getLatitude());
        info.setStartLongitude(startLatLonPoint.getLongitude());
        info.setStartLocationText(this.waybill.getStartPlace());
        info.setEndLatitude(stopLatLonPoint.getLatitude());
        info.setEndLongitude(stopLatLonPoint.getLongitude());
        info.setEndLocationText(this.waybill.getToPlace());
        return new ShippingNoteInfo[]{info};
    }

    /**
     * Adds the same extra 10 seconds the handler adds, so the logged time matches the alarm's due
     * time. Example: at 10:00:00 with a 900000 ms interval, it returns "10:15:10", formatted in
     * the device's default time zone.
     */
    private String convertTime(long timeInterval) {
        long now = System.currentTimeMillis();
        long time = now + timeInterval + 10 * 1000;
        return new SimpleDateFormat("HH:mm:ss").format(new Date(time));
    }

}
