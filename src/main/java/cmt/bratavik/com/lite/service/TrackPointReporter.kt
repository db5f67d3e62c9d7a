/*
 * Sends the app's last cached location to a report endpoint at key moments, tagged with a scene
 * code, and records each outcome through MqttLogService. report and reportWakeup run the same
 * gates in order: the location-report switch from cached config, login, a usable cached location,
 * the location-type filter and the cell-location filter. A location that passes all of them is
 * sent by a Retrofit call on the io scheduler. reportLaunchWhenReady wraps report for the launch
 * scene and uses launchReported so it fires at most once for the life of this object. Filtered
 * cell locations raise the shared CellLocationCounter API count so that log entries can be grouped
 * by session.
 */
package cmt.bratavik.com.lite.service

import android.content.Context
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.mqtt.log.MqttLogService
import cmt.bratavik.com.lite.mqtt.log.MqttLogStepType
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.bratavik.com.lite.network.api.LocationReportApi
import cmt.bratavik.com.lite.utils.LogUtil
import cmt.bratavik.com.lite.utils.TimeUtils
import cmt.bratavik.com.lite.utils.UserInfoManager
import cmt.bratavik.com.lite.utils.caches.SpCacheHelper
import com.amap.api.location.AMapLocation
import io.reactivex.schedulers.Schedulers

/**
 * 轨迹上报工具类
 *
 * 在 App 的关键节点立即上报当前定位。
 */
object TrackPointReporter {

    private const val TAG = "TrackPointReporter"
    private const val DEBOUNCE_MS = 2 * 1000L

    /**
     * Scene codes are sent as the request's scene argument and, as strings, in the log extras;
     * within this file SCENE_WAKEUP is used only by reportWakeup.
     */
    const val SCENE_LAUNCH  = 1   // 冷启动
    const val SCENE_RESUME  = 2   // 前台恢复
    const val SCENE_DEPART  = 3   // 退至后台
    const val SCENE_ARRIVE    = 4   // 运抵上报
    const val SCENE_NET_DEPART = 5 // 离场上报
    const val SCENE_NET_ARRIVE = 6 // 网点到达
    const val SCENE_LOAD      = 7  // 装货状态切换
    const val SCENE_COMPLETE  = 8  // 排单完成
    const val SCENE_WAKEUP    = 9  // 唤醒补充定位上报

    private var lastReportTime = 0L

    /**
     * Guards reportLaunchWhenReady; it is private and never cleared here, so once set it stays
     * set.
     */
    private var launchReported = false

    /**
     * 定位与虚拟设备号就绪后上报一次启动定位（只上报一次）
     */
    fun reportLaunchWhenReady() {
        if (launchReported) return
        if (CmtApplication.sApplication.mLastLocation == null) return
        val gpsNo = CmtApplication.sVirtualGpsNo
        if (gpsNo.isEmpty()) return
        // The flag is set before report runs, so if report then stops early (switch off, not
        // logged in, filtered location), later calls still do not retry the launch scene.
        launchReported = true
        report(scene = SCENE_LAUNCH)
    }

    /**
     * 上报当前定位数据
     */
    fun report(context: Context? = null, scene: Int) {
        val configData = SpCacheHelper.getAppNoConfigRstGsonModel()
        // Config is read once per call; a disabled switch ends the call with nothing sent and
        // nothing logged.
        if (!configData.locationReportEnabled) return
        //判断登录否
        UserInfoManager.ifLogin().also { isLogin ->
            if (isLogin != true) return
        }
        // The login check above also rejects a null result, since it tests isLogin != true. A
        // missing cached location or a non-positive timestamp returns here silently, whereas
        // reportWakeup logs a failure in the same case.
        val loc = CmtApplication.sApplication.mLastLocation ?: return
        if (loc.time <= 0) return

        // This path does not test gpsNo for emptiness before sending; only reportLaunchWhenReady
        // checks it before calling in.
        val gpsNo = CmtApplication.sVirtualGpsNo

        // 定位类型过滤
        if (LocationDiagnosticHelper.shouldFilterLocationType(loc)) {
            // Locations rejected by the type filter are logged with status SUCCESS and the
            // filter's reason text, then dropped without any request.
            MqttLogService.record(
                MqttLogStepType.LOCATION_FILTERED,
                "SUCCESS",
                0,
                "",
                buildLocationExtra(
                    loc,
                    gpsNo,
                    scene,
                    LocationDiagnosticHelper.buildLocationTypeFilterReason(loc)
                )
            )
            return
        }

        // 基站定位过滤
        if (loc.locationType == 6 && configData.cellLocationFilterEnabled) {
            // Each filtered cell location raises the API-channel count of the current counter
            // session; for example, right after CellLocationCounter.reset the first one logs
            // cellCount "1" together with the new cellSessionId.
            val cellCount = CellLocationCounter.incrementApi()
            val hashMap = buildLocationExtra(loc, gpsNo, scene, "cell_type")
            // reportDate is the time of filtering and cellLocDate is the fix's own time, so
            // comparing them shows how old the cached location was.
            hashMap.putAll(
                hashMapOf<String, String>(
                    "cellSessionId" to CellLocationCounter.cellSessionId,
                    "cellCount" to cellCount.toString(),
                    "reportType" to "api",
                    "reportDate" to TimeUtils.getTime(System.currentTimeMillis()),
                    "cellLocDate" to TimeUtils.getTime(loc.time),
                    "scene" to scene.toString()
                )
            )
            MqttLogService.record(
                MqttLogStepType.CELL_LOCATION_FILTERED,
                "SUCCESS",
                0,
                "",
                hashMap
            )
            return
        }

        // A new API proxy is created on every call; the request runs on the io scheduler and both
        // result handlers are empty, so the outcome is not observed.
        val api = RequestUtils.getWechatVegaRetrofit().create(LocationReportApi::class.java)
        api.report(
            gpsNo,
            loc.longitude,
            loc.latitude,
            loc.time,
            "android",
            scene
        ).subscribeOn(Schedulers.io())
            .subscribe({
                // 成功：不处理
            }, {
                // 失败：不记录
            })
        // 发起请求后记录上报日志
        val hashMap = buildLocationExtra(loc, gpsNo, scene, null)
        // TRACK_POINT_REPORTED is recorded right after the request is dispatched, before any
        // response arrives, so it marks an attempt rather than a confirmed delivery; only this
        // path adds accuracy.
        hashMap.put("accuracy", loc.accuracy.toString())
        MqttLogService.record(
            MqttLogStepType.TRACK_POINT_REPORTED,
            "SUCCESS",
            0,
            "",
            hashMap
        )
    }

    /**
     * 唤醒补充定位上报（scene=9）。
     *
     * 内部过滤判断：
     * - 定位开关关闭、未登录 → 返回
     * - 无缓存定位、定位时间为0、虚拟设备号为空 → 记录失败日志后返回
     */
    fun reportWakeup(context: Context? = null) {
        LogUtil.d(TAG, "reportWakeup: 触发唤醒补充定位上报（scene=$SCENE_WAKEUP）")

        val appNoConfig = SpCacheHelper.getAppNoConfigRstGsonModel()
        if (!appNoConfig.locationReportEnabled) {
            LogUtil.d(TAG, "reportWakeup: 定位上报开关关闭，跳过")
            return
        }

        //判断登录否
        UserInfoManager.ifLogin().also { isLogin ->
            if (isLogin != true) {
                LogUtil.d(TAG, "reportWakeup: 未登录，跳过")
                return
            }
        }

        val gpsNo = CmtApplication.sVirtualGpsNo
        val loc = CmtApplication.sApplication.mLastLocation
        // Unlike report, a missing or zero-time location is logged here as
        // WAKEUP_LOCATION_FAILURE; buildLocationExtra accepts a null loc for this case.
        if (loc == null || loc.time <= 0) {
            LogUtil.d(TAG, "reportWakeup: 定位不可用（loc=$loc, time=${loc?.time}），记录 WAKEUP_LOCATION_FAILURE 后放弃")
            MqttLogService.record(
                MqttLogStepType.WAKEUP_LOCATION_FAILURE,
                "FAILURE",
                errorMsg = "wakeup report: location unavailable",
                extra = buildLocationExtra(loc, gpsNo, SCENE_WAKEUP, "location_unavailable")
            )
            return
        }

        // 定位类型过滤
        if (LocationDiagnosticHelper.shouldFilterLocationType(loc)) {
            MqttLogService.record(
                MqttLogStepType.LOCATION_FILTERED,
                "SUCCESS",
                0,
                "",
                buildLocationExtra(
                    loc,
                    gpsNo,
                    SCENE_WAKEUP,
                    LocationDiagnosticHelper.buildLocationTypeFilterReason(loc)
                )
            )
            return
        }

        // 基站定位过滤
        if (loc.locationType == 6 && SpCacheHelper.getAppNoConfigRstGsonModel().cellLocationFilterEnabled) {
            // The config is read a second time here instead of reusing appNoConfig; the filtered
            // entry is built the same way as in report, but with scene 9.
            LogUtil.d(TAG, "reportWakeup: 基站定位被过滤，跳过")

            val cellCount = CellLocationCounter.incrementApi()
            val hashMap = buildLocationExtra(loc, gpsNo, SCENE_WAKEUP, "cell_type")
            hashMap.putAll(
                hashMapOf<String, String>(
                    "cellSessionId" to CellLocationCounter.cellSessionId,
                    "cellCount" to cellCount.toString(),
                    "reportType" to "api",
                    "reportDate" to TimeUtils.getTime(System.currentTimeMillis()),
                    "cellLocDate" to TimeUtils.getTime(loc.time),
                    "scene" to SCENE_WAKEUP.toString()
                )
            )
            MqttLogService.record(
                MqttLogStepType.CELL_LOCATION_FILTERED,
                "SUCCESS",
                0,
                "",
                hashMap
            )
            return
        }

        // The device-number check comes after both filters, so a filtered location with an empty
        // gpsNo is logged as filtered, not as WAKEUP_DEVICE_NO_FAILURE.
        if (gpsNo.isEmpty()) {
            LogUtil.d(TAG, "reportWakeup: 虚拟设备号为空，记录 WAKEUP_DEVICE_NO_FAILURE 后放弃")
            MqttLogService.record(
                MqttLogStepType.WAKEUP_DEVICE_NO_FAILURE,
                "FAILURE",
                errorMsg = "wakeup report: virtual gpsNo empty",
                extra = buildLocationExtra(loc, gpsNo, SCENE_WAKEUP, "virtual_gps_no_empty")
            )
            return
        }

        LogUtil.d(TAG, "reportWakeup: 校验通过，发起上报 gpsNo=$gpsNo lng=${loc.longitude} lat=${loc.latitude} time=${loc.time}")
        val api = RequestUtils.getWechatVegaRetrofit().create(LocationReportApi::class.java)
        api.report(
            gpsNo,
            loc.longitude,
            loc.latitude,
            loc.time,
            "android",
            SCENE_WAKEUP
        ).subscribeOn(Schedulers.io())
            .subscribe({ response ->
                // 成功：记录上报日志
                LogUtil.d(TAG, "reportWakeup: 上报成功（scene=$SCENE_WAKEUP）")
                // Unlike report, success is logged only inside the callback, after the call
                // completes, and without the accuracy field; loc and gpsNo are the values captured
                // when reportWakeup ran.
                val hashMap = buildLocationExtra(loc, gpsNo, SCENE_WAKEUP, null)
                MqttLogService.record(
                    MqttLogStepType.TRACK_POINT_REPORTED,
                    "SUCCESS",
                    0,
                    "",
                    hashMap
                )
            }, { throwable ->
                // 失败：记录失败日志
                LogUtil.e(TAG, "reportWakeup: 上报失败 ${throwable.message}")
                // Failures are recorded as WAKEUP_REPORT_FAILURE with the throwable's message and
                // the reason report_failed.
                val hashMap = buildLocationExtra(loc, gpsNo, SCENE_WAKEUP, "report_failed")
                MqttLogService.record(
                    MqttLogStepType.WAKEUP_REPORT_FAILURE,
                    "FAILURE",
                    errorMsg = "wakeup report failed: ${throwable.message}",
                    extra = hashMap
                )
            })
    }

    // 构建定位日志基础参数 Map
    private fun buildLocationExtra(loc: AMapLocation?, gpsNo: String, scene: Int, reason: String?): HashMap<String, String> {
        // gpsNo is passed for two separate parameters of buildExtra, and the scene becomes its
        // decimal string, so 9 becomes "9".
        return LocationDiagnosticHelper.buildExtra(
            loc,
            gpsNo,
            gpsNo,
            scene.toString(),
            reason
        )
    }
}
