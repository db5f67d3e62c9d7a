/*
 * Drives location reporting for one waybill through the LocationOpenApi SDK as a chain of
 * asynchronous steps. startReport or stopReport clears the previous run, stores the waybill and
 * whether this run ends it, then fetches the base config. Each callback posts a message to the
 * handler, which starts the next step in this order: config, auth, source POI lookup, destination
 * POI lookup, then SDK start or stop. A failure code stops the chain, and each step reports its
 * result to WaybillReporter. After a successful start or midpoint send, an exact alarm aimed at
 * NationalTransSDKService is set for the returned interval plus SAFE_DURATION.
 */
package cmt.bratavik.com.lite.util;

import cmt.bratavik.com.lite.utils.GCJ2WGSUtils;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.module.update.AppParamLoader;
import cmt.bratavik.com.lite.module.waybill.entity.AppParam;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.chinaway.com.lite.s.verify.ReportStep;
import cmt.chinaway.com.lite.s.verify.WaybillReporter;
import cmt.bratavik.com.lite.service.NationalTransSDKService;

import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

// 下次上报时间是按照sdk返回的上报间隔手动计算的
public enum LocationReporter {

    /**
     * The single instance holds the state shared by every step: the waybill, the stopped flag and
     * the two resolved points. A new startReport or stopReport overwrites them.
     */
    INSTANCE;
    /**
     * The *_SUCCESS codes move the chain on. The bare codes only mark where a step failed: the
     * handler does nothing with them, so the chain ends there.
     */
    private static final String TAG = "NationalTransSDKUtil";
    private static final int CMD_BASE_CODE = 10001;
    private static final int CMD_BASE_CONFIG = 10002;

    private static final int CMD_QUERY_POI_SRC = 20004;
    private static final int CMD_QUERY_POI_SRC_SUCCESS = 20005;
    private static final int CMD_QUERY_POI_DEST = 20007;
    private static final int CMD_QUERY_POI_DEST_SUCCESS = 20008;

    private static final int CMD_SDK_AUTH = 30001;
    private static final int CMD_SDK_AUTH_SUCCESS = 30002;

    private static final int CMD_SDK_START = 40001;
    private static final int CMD_SDK_START_SUCCESS = 40002;

    private static final int CMD_SDK_SEND = 50001;
    private static final int CMD_SDK_SEND_SUCCESS = 50002;

    private static final int CMD_SDK_STOP = 60001;
    private static final int CMD_SDK_STOP_SUCCESS = 60002;

    private static final String FORMAT_DATE = "HH:mm:ss";
    /**
     * Ten seconds added to every SDK interval, both when the alarm is set and when the next report
     * time is logged, so the two agree.
     */
    private static final long SAFE_DURATION = 10 * 1000;

    /**
     * Set by startReport (false) and stopReport (true). Read when the destination lookup succeeds,
     * to choose between start and stop, and when a start succeeds.
     */
    private boolean stopped;
    private Waybill waybill;
    private LatLonPoint startLocation;
    private LatLonPoint endLocation;
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that first loads this
     * enum, and that thread must have one. Every step after the config fetch therefore runs on
     * that thread.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.d(TAG, "handleMessage: code : " + msg.what);
            // Failure messages carry a String and the start or send success messages carry a Long
            // interval. Only these types are logged.
            if (msg.obj instanceof String) {
                Log.d(TAG, "handleMessage: msg : " + msg.obj);
            } else if (msg.obj instanceof Long) {
                Log.d(TAG, "handleMessage: interval : " + msg.obj);
            }
            switch (msg.what) {
                case CMD_BASE_CODE:
                    break;

                case CMD_BASE_CONFIG:
                    // 获取基地配置成功
                    AppParam appParam = (AppParam) msg.obj;
                    // The config fetch succeeded, so the SDK is authorized with the loaded
                    // parameters.
                    authSdk(appParam);
                    break;

                case CMD_QUERY_POI_SRC:
                    break;

                case CMD_QUERY_POI_SRC_SUCCESS:
                    // 反查 到 出发地经纬度成功
                    reverseGeocodeDest();
                    break;

                case CMD_QUERY_POI_DEST:
                    break;

                case CMD_QUERY_POI_DEST_SUCCESS:
                    // 反查到 到达地经纬度成功
                    if (stopped) {
                        stopSdkReport();
                    } else {
                        startSdkReport();
                    }
                    break;
                case CMD_SDK_AUTH:
                    break;

                case CMD_SDK_AUTH_SUCCESS:
                    // sdk 认证成功
                    reverseGeocodeSrc();
                    break;

                case CMD_SDK_START:
                    break;

                case CMD_SDK_START_SUCCESS:
                    // 开始上报成功
                    if (!stopped) {
                        // msg.obj is the Long posted by startSdkReport. Example: the default of
                        // 900000 plus 10000 gives an alarm 910000 ms from now. No alarm is set if
                        // stopReport has set stopped in the meantime.
                        scheduleAlarm((long) msg.obj + SAFE_DURATION);
                    }
                    break;

                case CMD_SDK_SEND:
                    break;

                case CMD_SDK_SEND_SUCCESS:
                    // 中间点上报成功
                    scheduleAlarm((long) msg.obj + SAFE_DURATION);
                    break;
                case CMD_SDK_STOP:
                    break;

                case CMD_SDK_STOP_SUCCESS:
                    // 结束上报成功
                    break;
            }

            return false;
        }
    });

    /**
     * Builds the single shipping note passed to start, send and stop. It dereferences
     * startLocation and endLocation, so both must be set by the POI lookups (resetReport clears
     * them), or a NullPointerException follows. The serial number is always "0000".
     */
    private ShippingNoteInfo[] buildShippingNotes() {
        ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
        shippingNoteInfo.setShippingNoteNumber(waybill.getWaybillId());
        shippingNoteInfo.setSerialNumber("0000");
        shippingNoteInfo.setStartCountrySubdivisionCode(waybill.getStartPlaceCode());
        shippingNoteInfo.setEndCountrySubdivisionCode(waybill.getToPlaceCode());
        shippingNoteInfo.setStartLatitude(startLocation.getLatitude());
        shippingNoteInfo.setStartLongitude(startLocation.getLongitude());
        shippingNoteInfo.setStartLocationText(waybill.getStartPlace());
        shippingNoteInfo.setEndLatitude(endLocation.getLatitude());
        shippingNoteInfo.setEndLongitude(endLocation.getLongitude());
        shippingNoteInfo.setEndLocationText(waybill.getToPlace());
        return new ShippingNoteInfo[]{shippingNoteInfo};
    }

    /**
     * Authorizes with the security, sender code and environment taken from the base config. Only
     * success posts CMD_SDK_AUTH_SUCCESS, which triggers the source lookup.
     */
    private void authSdk(final AppParam appParam) {
        try {
            Log.d(TAG, "sdk 认证开始: " + appParam.toString());
            LocationOpenApi.auth(CmtApplication.getInstance(),
                    "YOUR_APP_ID",
                    appParam.getAppSecurity(),
                    appParam.getEnterpriseSenderCode(),
                    appParam.getEnvironment(),
                    new OnResultListener() {
                        @Override
                        public void onFailure(String code, String msg) {
                            String extra = String.format("code : %s, msg : %s", code, msg);
                            Log.d(TAG, "sdk 认证失败: " + extra);
                            handler.obtainMessage(CMD_SDK_AUTH, extra).sendToTarget();
                            WaybillReporter.reportWithExtra(ReportStep.SDK_AUTH, waybill, extra);
                        }

                        @Override
                        public void onSuccess(List<ShippingNoteInfo> result) {
                            handler.obtainMessage(CMD_SDK_AUTH_SUCCESS).sendToTarget();
                            Log.d(TAG, "sdk 认证成功: 当前还有" + result.size() + "个运单正在进行");
                            WaybillReporter.report(ReportStep.SDK_AUTH, waybill);
                        }
                    });
        } catch (Throwable e) {
            // A synchronous error from auth is reported under SDK_AUTH, but no message is posted,
            // so the chain stops here.
            e.printStackTrace();
            Log.d(TAG, "sdk 认证error : " + e.getMessage());
            WaybillReporter.reportWithExtra(ReportStep.SDK_AUTH, waybill, e.getMessage());
        }
    }

    /**
     * Rebuilds the same Intent and request code 0 used by scheduleAlarm. AlarmManager matches a
     * PendingIntent on these, so this cancels the alarm that scheduleAlarm set.
     */
    private void cancelAlarm() {
        Context context = CmtApplication.getInstance();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, NationalTransSDKService.class);

        PendingIntent pendingIntent = PendingIntent.getService(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        alarmManager.cancel(pendingIntent);
    }


    /**
     * Formats the wall-clock time the next alarm should fire, using the same sum as the alarm.
     * Example: at 10:00:00 with duration 900000 it returns "10:15:10", in the device's default
     * time zone.
     */
    private String formatNextReportTime(long duration) {
        long next = System.currentTimeMillis() + duration + SAFE_DURATION;
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE);
        Date resultDate = new Date(next);
        return sdf.format(resultDate);
    }

    /**
     * First step of the chain. It loads AppParam by the waybill's org and base codes. A null
     * result posts CMD_BASE_CODE and ends the chain; otherwise the config goes to the handler,
     * which calls authSdk.
     */
    private void fetchBaseConfig() {
        Log.d(TAG, "获取基地配置信息: org code : " + waybill.getOrgcode() + " base code : " + waybill.getBaseCode());
        AppParamLoader.loadAppParam(waybill.getOrgcode(), waybill.getBaseCode(), new AppParamLoader.AppParamCallback() {
            @Override
            public void onAppParamLoaded(AppParam appParam) {
                if (appParam == null) {
                    Log.d(TAG, "获取基地配置信息 failed: ");
                    // base code error
                    handler.obtainMessage(CMD_BASE_CODE).sendToTarget();
                    String extra = String.format("获取基地%s配置信息失败", waybill.getBaseCode());
                    WaybillReporter.reportWithExtra(ReportStep.GET_CONFIG, waybill, extra);

                } else {
                    Log.d(TAG, "获取基地配置信息 success: " + appParam);
                    //base code success
                    handler.obtainMessage(CMD_BASE_CONFIG, appParam).sendToTarget();
                    WaybillReporter.report(ReportStep.GET_CONFIG, waybill);
                }
            }
        });

    }

    /**
     * Runs only after the start point is set. Only the first entry of pois is used, passed through
     * GCJ2WGSUtils.gcj2wgs. A null or empty list ends the chain. rCode is not checked.
     */
    private void reverseGeocodeDest() {
        try {
            Log.d(TAG, "反查到达地经纬度: ");
            PoiSearch.Query option = new PoiSearch.Query(waybill.getToPlace(), "", waybill.getToPlaceCity());
            PoiSearch poiSearch = new PoiSearch(CmtApplication.getInstance(), option);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    List<PoiItem> pois = result == null ? null : result.getPois();

                    if (pois == null || pois.isEmpty()) {
                        Log.d(TAG, "反查到达地经纬度 onPoiSearched: failed");
                        handler.obtainMessage(CMD_QUERY_POI_DEST).sendToTarget();
                        String extra = String.format("反查到达地失败：城市：%s，地址：%s, ",
                                waybill.getToPlaceCity(),
                                waybill.getToPlace());
                        WaybillReporter.reportWithExtra(ReportStep.POI_DEST, waybill, extra);
                        return;
                    }
                    Log.d(TAG, "反查到达地经纬度 onPoiSearched: success");
                    // Posting the point as a String makes the handler log it. The success message
                    // then picks start or stop from stopped.
                    endLocation = GCJ2WGSUtils.gcj2wgs(pois.get(0).getLatLonPoint());
                    handler.obtainMessage(CMD_QUERY_POI_DEST_SUCCESS, endLocation.toString()).sendToTarget();
                    WaybillReporter.report(ReportStep.POI_DEST, waybill);

                }

                @Override
                public void onPoiItemSearched(PoiItem result, int rCode) {

                }
            });
            // The search runs asynchronously, so the try only catches errors thrown while setting
            // it up, which are reported under POI_DEST with no message posted.
            poiSearch.searchPOIAsyn();
        } catch (Throwable e) {
            Log.d(TAG, "反查到达地经纬度 error : " + e.getMessage());
            e.printStackTrace();
            WaybillReporter.reportWithExtra(ReportStep.POI_DEST, waybill, e.getMessage());
        }

    }

    /**
     * Second step, run after a successful auth. It searches the start place text within the start
     * city and stores the first result, passed through GCJ2WGSUtils.gcj2wgs, as startLocation.
     * Success posts CMD_QUERY_POI_SRC_SUCCESS, which starts the destination lookup. A null or
     * empty result posts CMD_QUERY_POI_SRC and ends the chain. rCode is not read.
     */
    private void reverseGeocodeSrc() {
        try {
            Log.d(TAG, "反查出发地经纬度: ");
            PoiSearch.Query option = new PoiSearch.Query(waybill.getStartPlace(), "", waybill.getStartPlaceCity());

            PoiSearch poiSearch = new PoiSearch(CmtApplication.getInstance(), option);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    List<PoiItem> pois = result == null ? null : result.getPois();

                    if (pois == null || pois.isEmpty()) {
                        Log.d(TAG, "反查出发地经纬度 onPoiSearched: failed");
                        handler.obtainMessage(CMD_QUERY_POI_SRC).sendToTarget();
                        String extra = String.format("反查出发地失败：城市：%s，地址：%s, ",
                                waybill.getStartPlaceCity(),
                                waybill.getStartPlace());
                        WaybillReporter.reportWithExtra(ReportStep.POI_SRC, waybill, extra);
                        return;
                    }
                    Log.d(TAG, "反查出发地经纬度 onPoiSearched: success");
                    startLocation = GCJ2WGSUtils.gcj2wgs(pois.get(0).getLatLonPoint());
                    handler.obtainMessage(CMD_QUERY_POI_SRC_SUCCESS, startLocation.toString()).sendToTarget();
                    WaybillReporter.report(ReportStep.POI_SRC, waybill);
                }

                @Override
                public void onPoiItemSearched(PoiItem result, int rCode) {

                }
            });
            // Errors thrown before the asynchronous search starts land in the catch below. No
            // message is posted, so the chain stops.
            poiSearch.searchPOIAsyn();
        } catch (Throwable e) {
            Log.d(TAG, "反查出发地经纬度 error: " + e.getMessage());
            e.printStackTrace();
            WaybillReporter.reportWithExtra(ReportStep.POI_SRC, waybill, e.getMessage());
        }

    }

    /**
     * Called at the start of each run so that no alarm from the previous waybill fires and both
     * points are resolved again. The waybill itself is replaced by the caller just after this.
     */
    private void resetReport() {
        cancelAlarm();
        startLocation = null;
        endLocation = null;
    }

    /**
     * Sets one exact RTC_WAKEUP alarm at the current wall-clock time plus duration.
     * FLAG_UPDATE_CURRENT with request code 0 keeps a single PendingIntent, so each call replaces
     * the earlier alarm rather than adding one.
     */
    private void scheduleAlarm(long duration) {
        Context context = CmtApplication.getInstance();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, NationalTransSDKService.class);

        PendingIntent pendingIntent = PendingIntent.getService(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + duration, pendingIntent);
    }

    /**
     * Reached only when the destination lookup succeeds and stopped is false. It returns early,
     * with a report, if the waybill is null or there is no top activity, and in that case no alarm
     * is set.
     */
    private void startSdkReport() {
        Log.d(TAG, "sdk 开始上报");
        if (waybill == null) {
            WaybillReporter.reportWithExtra(ReportStep.SDK_START, waybill, "waybill信息丢失");
            return;
        }

        Activity activity = CmtApplication.getInstance().getTopActivity();
        if (activity == null) {
            WaybillReporter.reportWithExtra(ReportStep.SDK_START, waybill, "activity为null");
            return;
        }
        Log.d(TAG, String.format("sdk 开始上报: 运单ID:%s, 基地:%s, ", waybill.getWaybillId(), waybill.getBaseCode()));
        LocationOpenApi.start(activity,
                waybill.getLicenseNumber(),
                waybill.getDriverName(),
                "",
                buildShippingNotes(),
                new OnResultListener() {
                    @Override
                    public void onFailure(String code, String msg) {
                        String extra = String.format("开始上报失败: %s, %s", code, msg);
                        Log.d(TAG, extra);
                        handler.obtainMessage(CMD_SDK_START,extra).sendToTarget();
                        WaybillReporter.reportWithExtra(ReportStep.SDK_START, waybill, extra);
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> result) {
                        // Fallback of 15 minutes (900000 ms) when the SDK returns no notes.
                        // Otherwise the first note's interval is used, and it is later added to a
                        // millisecond time.
                        long interval = 15 * 60 * 1000;
                        if (result != null && !result.isEmpty()) {
                            interval = result.get(0).getInterval();
                        }
                        Log.d(TAG, String.format("开始上报成功: 下一次上报 : %s", formatNextReportTime(interval)));
                        handler.obtainMessage(CMD_SDK_START_SUCCESS, interval).sendToTarget();
                        WaybillReporter.report(ReportStep.SDK_START, waybill);
                    }
                });
    }

    /**
     * Reached after a full config, auth and POI chain started by stopReport, because the stop call
     * needs the same shipping note with both points. Success sets no alarm, and resetReport has
     * already cancelled the pending one.
     */
    private void stopSdkReport() {
        Log.d(TAG, "sdk 结束上报");
        if (waybill == null) {
            WaybillReporter.reportWithExtra(ReportStep.SDK_STOP, waybill, "waybill信息丢失");
            return;
        }

        Activity activity = CmtApplication.getInstance().getTopActivity();
        if (activity == null) {
            WaybillReporter.reportWithExtra(ReportStep.SDK_STOP, waybill, "activity为null");
            return;
        }
        Log.d(TAG, String.format("sdk 结束上报: 运单ID:%s, 基地:%s, ", waybill.getWaybillId(), waybill.getBaseCode()));
        LocationOpenApi.stop(activity,
                waybill.getLicenseNumber(),
                waybill.getDriverName(),
                "",
                buildShippingNotes(),
                new OnResultListener() {
                    @Override
                    public void onFailure(String code, String msg) {
                        String extra = String.format("结束上报失败 : %s, %s", code, msg);
                        Log.d(TAG, extra);
                        handler.obtainMessage(CMD_SDK_STOP, extra).sendToTarget();
                        WaybillReporter.reportWithExtra(ReportStep.SDK_STOP, waybill, extra);
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> result) {
                        Log.d(TAG, "结束上报成功");
                        handler.obtainMessage(CMD_SDK_STOP_SUCCESS).sendToTarget();
                        WaybillReporter.report(ReportStep.SDK_STOP, waybill);

                    }
                });
    }

    /**
     * resetReport runs before the new waybill and flag are stored. The stop then happens only once
     * the whole asynchronous chain completes.
     */
    public void stopReport(Waybill waybill) {
        Log.d(TAG, "结束上报: stopReport");
        resetReport();
        stopped = true;
        this.waybill = waybill;
        fetchBaseConfig();
    }

    /**
     * Sends a midpoint using the waybill and points from the latest chain. It assumes a run has
     * already resolved both points, because buildShippingNotes dereferences them. Success re-arms
     * the alarm through CMD_SDK_SEND_SUCCESS.
     */
    public void sendMidpoint() {
        Log.d(TAG, "sdk 中间点上报");
        if (waybill == null) {
            WaybillReporter.reportWithExtra(ReportStep.SDK_SEND, waybill, "waybill信息丢失");
            return;
        }

        Activity activity = CmtApplication.getInstance().getTopActivity();
        if (activity == null) {
            WaybillReporter.reportWithExtra(ReportStep.SDK_SEND, waybill, "activity为null");
            return;
        }

        Log.d(TAG, String.format("sdk 中间点上报: 运单ID:%s, 基地:%s, ", waybill.getWaybillId(), waybill.getBaseCode()));
        LocationOpenApi.send(activity, waybill.getLicenseNumber(),
                waybill.getDriverName(),
                "",
                buildShippingNotes(),
                new OnSendResultListener() {
                    @Override
                    public void onFailure(String code, String msg, List<ShippingNoteInfo> result) {
                        String extra = String.format("中间点上报失败 : %s, %s", code, msg);
                        Log.d(TAG, extra);
                        handler.obtainMessage(CMD_SDK_SEND, extra).sendToTarget();
                        WaybillReporter.reportWithExtra(ReportStep.SDK_SEND, waybill, extra);
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> result) {
                        // Same 15 minute fallback as for start. The interval then goes to the
                        // handler, which sets the next alarm.
                        long interval = 15 * 60 * 1000;
                        if (result != null && !result.isEmpty()) {
                            interval = result.get(0).getInterval();
                        }
                        Log.d(TAG, String.format("中间点上报成功: 下一次上报 : %s", formatNextReportTime(interval)));
                        handler.obtainMessage(CMD_SDK_SEND_SUCCESS, interval).sendToTarget();
                        WaybillReporter.report(ReportStep.SDK_SEND, waybill);
                    }
                });
    }


    /**
     * Clears the old alarm and points, marks the run as not stopped, and begins the chain. The SDK
     * start and its first alarm happen only after every asynchronous step succeeds.
     */
    public void startReport(Waybill waybill) {
        Log.d(TAG, "开始上报: startReport");
        resetReport();
        stopped = false;
        this.waybill = waybill;
        fetchBaseConfig();
    }
}
