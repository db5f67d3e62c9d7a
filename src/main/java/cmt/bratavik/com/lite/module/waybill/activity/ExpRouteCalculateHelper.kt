/*
 * Reports a waybill's navigation start, end and deviation events to a backend, and fetches two
 * navigation settings from it. Every method builds a CommonCytApi from the shared Retrofit
 * instance and turns a params object into a JSON string with Gson. It then hands the call to
 * RetrofitUtils.requestOnMainThreadBack with a success handler and an error handler. Waybill,
 * line, route and group ids are read from CytWaybillNaviHelper, so those fields must be set before
 * the matching call.
 */
package cmt.bratavik.com.lite.module.waybill.activity

import android.content.Context

import cmt.bratavik.com.lite.entity.BaseCytResponseEntity
import cmt.bratavik.com.lite.entity.params.generate_app_deviation_eventParams
import cmt.bratavik.com.lite.entity.params.get_alarm_configParams
import cmt.bratavik.com.lite.entity.params.get_navigate_infoParams
import cmt.bratavik.com.lite.entity.params.navigate_endParams
import cmt.bratavik.com.lite.entity.params.navigate_startParams
import cmt.bratavik.com.lite.entity.responses.NaviAlarmConfig
import cmt.bratavik.com.lite.entity.responses.NaviNavInfoConfig
import cmt.bratavik.com.lite.module.waybill.cyt.CytWaybillNaviHelper
import cmt.bratavik.com.lite.module.waybill.net.CommonCytApi
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.utils.TimeUtils
import cmt.bratavik.com.lite.utils.UserInfoManager

import com.amap.api.navi.AMapNavi
import com.google.gson.Gson

import java.util.Calendar

object ExpRouteCalculateHelper {

    /**
     * 启动导航
     */
    fun startNavi(ctx: Context) {
        try {
            val commonCytApi = RequestUtils.getCytRetrofit().create(CommonCytApi::class.java)
            // Each !! throws if its id is unset. The catch below only prints the trace, so no
            // start is sent and the caller is not told.
            val json = Gson().toJson(
                navigate_startParams(
                    UserInfoManager.getWxUserPhone(),
                    CytWaybillNaviHelper.mWaybillId!!,
                    CytWaybillNaviHelper.mLineId!!,
                    CytWaybillNaviHelper.mStdRouteId!!,
                    CytWaybillNaviHelper.obtainInstallId(),
                    AMapNavi.getDeviceId(ctx)
                )
            )

            // Both handlers are empty, so the caller never learns whether the start report
            // succeeded or failed.
            RetrofitUtils.requestOnMainThreadBack(
                commonCytApi.navigate_start(json), {
                }, {
                })

        } catch (e: Exception) {
            // Swallowing here keeps a failed report from breaking the navigation flow that called
            // it.
            e.printStackTrace()

        }
    }


    /**
     * 结束导航
     */
    fun endNavi() {
        try {
            val commonCytApi = RequestUtils.getCytRetrofit().create(CommonCytApi::class.java)
            // Only the phone and install id are sent. Ending therefore does not read the waybill,
            // line or route ids that startNavi needs.
            val json = Gson().toJson(
                navigate_endParams(
                    UserInfoManager.getWxUserPhone(),
                    CytWaybillNaviHelper.obtainInstallId()
                )
            )

            // As with startNavi, the response and any error are ignored.
            RetrofitUtils.requestOnMainThreadBack(
                commonCytApi.navigate_end(json), {
                }, {
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    /**
     * 偏航接口
     * @param speed 速度
     */
    fun generate_app_deviation_event(speed: String,latitude: String,longitude: String) {
        try {
            // The alarm time is the device clock at the moment of the call. It is not a time
            // passed in with the position.
            val alarmTime = TimeUtils.getTime(Calendar.getInstance().time)//【告警发生时间】
            val commonCytApi = RequestUtils.getCytRetrofit().create(CommonCytApi::class.java)
            // The params constructor takes longitude before latitude, the reverse of this method's
            // parameter order. Keep the two in step if either signature changes.
            val json = Gson().toJson(
                generate_app_deviation_eventParams(
                    CytWaybillNaviHelper.mWaybillId!!,
                    alarmTime,
                    longitude,
                    latitude,
                    speed,
                    UserInfoManager.getWxUserPhone(),
                    CytWaybillNaviHelper.obtainInstallId()
                )
            )

            RetrofitUtils.requestOnMainThreadBack(
                commonCytApi.generate_app_deviation_event(json), {
                }, {
                })

        } catch (e: Exception) {
            e.printStackTrace()

        }
    }




    /**
     * 是否开启偏航接口
     * @param callback 回调结果
     */
    fun get_alarm_config(callback: (Boolean) -> Unit) {
        try {
            val commonCytApi = RequestUtils.getCytRetrofit().create(CommonCytApi::class.java)
            val json = Gson().toJson(
                get_alarm_configParams(
                    CytWaybillNaviHelper.mGroupId!!
                )
            )

            // On success the callback gets navigate_app_alarm_enabled. A request error or an
            // exception while building the request, for example an unset mGroupId, gives false.
            // Callers therefore treat any failure as deviation alarms being disabled.
            RetrofitUtils.requestOnMainThreadBack(
                commonCytApi.get_alarm_config(json), { result: BaseCytResponseEntity<NaviAlarmConfig> ->
                    callback.invoke((result.data as NaviAlarmConfig).navigate_app_alarm_enabled)
                }, { e ->
                    e.printStackTrace()
                    // False is the fallback for a failed request, so an unreachable server turns
                    // deviation reporting off.
                    callback.invoke(false)
                })

        } catch (e: Exception) {
            e.printStackTrace()
            callback.invoke(false)
        }
    }

    /**
     * 获取导航信息
     *  using_nature 使用性质
     * @param callback 回调结果
     */
    fun get_navigate_info(callback: (String?) -> Unit) {
        try {
            val commonCytApi = RequestUtils.getCytRetrofit().create(CommonCytApi::class.java)
            val json = Gson().toJson(
                get_navigate_infoParams(CytWaybillNaviHelper.mWaybillId!!)
            )

            // On success the callback gets using_nature. A request error, or a build failure such
            // as an unset mWaybillId, gives null. Callers therefore cannot tell a failure from a
            // missing value.
            RetrofitUtils.requestOnMainThreadBack(
                commonCytApi.get_navigate_info(json), { result: BaseCytResponseEntity<NaviNavInfoConfig> ->
                    callback.invoke((result.data as NaviNavInfoConfig).using_nature)
                }, { e ->
                    e.printStackTrace()
                    callback.invoke(null)
                })

        } catch (e: Exception) {
            e.printStackTrace()
            callback.invoke(null)
        }
    }

}
