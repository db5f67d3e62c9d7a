/*
 * Runs truck navigation with the AMap SDK for a waybill route that arrives as a
 * CytExpRouteNavModel in the intent. onCreate fetches the alarm config and the navigate info,
 * which sets the hazardous-chemicals flag, and initMap sets up the view, the vehicle mpid and
 * naviListener. The control path is onInitNaviSuccess, then startNav plans the route, then
 * onCalculateRouteSuccess starts GPS navigation, then onStartNavi opens a websocket whose text is
 * spoken by TTS. The naviFinish flag keeps endNavi and leaveWs to one run across arrival, back
 * press and destroy, and navIfDestroy keeps map teardown to one successful run.
 */
package cmt.bratavik.com.lite.module.waybill.activity

import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.view.Window
import android.widget.Button

import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.module.waybill.cyt.CytWaybillNaviHelper
import cmt.bratavik.com.lite.module.waybill.cyt.DefaultAMapNaviListener
import cmt.bratavik.com.lite.module.waybill.cyt.DefaultAMapNaviViewListener
import cmt.bratavik.com.lite.module.waybill.cyt.net.model.CytExpRouteNavModel
import cmt.bratavik.com.lite.module.waybill.cyt.ws.WebSocketHelper
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.utils.DialogUtils
import cmt.bratavik.com.lite.utils.LogUtil
import cmt.bratavik.com.lite.utils.ToastUtil

import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.AMapNaviViewOptions
import com.amap.api.navi.enums.BroadcastMode
import com.amap.api.navi.enums.NaviType
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapCarInfo
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviPathSituationInfo
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.NaviLatLng
import com.amap.logistics.AMapNaviManager

/**
 * 导航入口
 */
class ExpRouteCalculateActivity : AbstractBaseActivity() {

    companion object {
        /**
         * Intent extra key under which the route model parcelable is passed in.
         */
        const val NAV_MODEL = "NAV_MODEL"
    }

    /**
     * Speaks text through the SDK voice; it is used for websocket messages, route notifications
     * and the mpid restore failure.
     */
    fun startPlayTss(text: String) {
        mAMapNavi.playTTS(text, true)

    }

    private val TAG = "truckRoute"

    /**
     * In this code only destroyMapComponent uses it, to drop all pending callbacks and messages.
     */
    val mH: Handler by lazy {
        Handler()
    }


    private val mAMapNaviView: AMapNaviView by lazy {
        findViewById<AMapNaviView>(R.id.navi_view)
    }
    /**
     * Singleton bound to the application context. destroyMapComponent calls AMapNavi.destroy(),
     * but this lazy keeps returning the reference it first obtained.
     */
    internal val mAMapNavi: AMapNavi by lazy {
        AMapNavi.getInstance(applicationContext)
    }

    /**
     * Wraps mAMapNavi for the mpid and hazardous-chemicals settings, which clearMpid undoes at
     * teardown.
     */
    private val mAMapNaviManager: AMapNaviManager by lazy {
        AMapNaviManager.getInstance(mAMapNavi)
    }

    /**
     * Null when the extra is missing or is another type. In that case setMpid receives null and
     * onInitNaviSuccess skips startNav, so no route is planned.
     */
    val cytExpRouteNavModel: CytExpRouteNavModel? by lazy {
        intent.getParcelableExtra<Parcelable>(NAV_MODEL) as? CytExpRouteNavModel
    }


    val mWebSocketHelper: WebSocketHelper by lazy {
        WebSocketHelper()
    }

    /**
     * Set only after teardown fully succeeds, so the second call (onBackPressed followed by
     * onDestroy) returns early.
     */
    private var navIfDestroy = false
    /**
     * Holds the latest fix from onLocationChange. It stays null until then, and
     * startHandleNaviDeivation does nothing while it is null.
     */
    var mAMapNaviLocation: AMapNaviLocation? = null
    /**
     * Filled asynchronously by the alarm config callback. Until that callback arrives, yaw
     * recalculations report no deviation event.
     */
    var navigate_app_alarm_enabled = false
    /**
     * Shared guard so that endNavi and leaveWs run at most once, whichever of arrival, back press
     * or destroy comes first.
     */
    var naviFinish = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        ExpRouteCalculateHelper.get_alarm_config{
            navigate_app_alarm_enabled = it
        }

        initMap(savedInstanceState)
        // The loading dialog stays up until the navigate-info callback below dismisses it,
        // whatever that callback delivers.
        showLoadingDialog()


        ExpRouteCalculateHelper.get_navigate_info {
            dismissLoading()
            // A null info string, or one without this marker, turns the hazardous-chemicals mode
            // off.
            if (it != null && it.contains("危化")) {
                //危化品运单
                mAMapNaviManager.setHazardousChemicals(true)
            } else {
                mAMapNaviManager.setHazardousChemicals(false)
            }
        }

    }

    /**
     * 初始化
     */
    private fun initMap(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_basic_navi)

        // The navi view must get onCreate first; later lifecycle calls are forwarded in onResume,
        // onPause, onSaveInstanceState and destroyMapComponent.
        mAMapNaviView.onCreate(savedInstanceState)
        mAMapNavi.setServiceAreaDetailsEnable(true)
        val viewOptions = mAMapNaviView.viewOptions //配置
        viewOptions.isSettingMenuEnabled = false //是否显示设置按钮，true显示，false不显示。
        viewOptions.isAutoLockCar = true

        // The edited options are set back on the view.
        mAMapNaviView.viewOptions = viewOptions


        //设置车辆信息
        val carInfo = AMapCarInfo()
        carInfo.carType = "1"
        carInfo.vehicleSize = "3"
        // Pairs the model's mpid (null without a model) with the fixed car info above.
        mAMapNaviManager.setMpid(cytExpRouteNavModel?.mpid, carInfo)

        // Cancelling from the navi view goes through onBackPressed, so it gets the same session
        // end and teardown.
        mAMapNaviView.setAMapNaviViewListener(object : DefaultAMapNaviViewListener() {
            override fun onNaviCancel() {
                super.onNaviCancel()
                onBackPressed()
            }
        })
        mAMapNavi.setUseInnerVoice(true)
        mAMapNavi.setBroadcastMode(BroadcastMode.CONCISE)
        // Registered once here and removed in destroyMapComponent.
        mAMapNavi.addAMapNaviListener(naviListener)
        // setupTest returns at once, so the two test buttons get no listeners.
        setupTest()
    }

    private val naviListener by lazy {
        object : DefaultAMapNaviListener() {
            override fun onStartNavi(type: Int) {
                super.onStartNavi(type)
                LogUtil.d("onStartNavi-->$type")
                // On start, this notifies the helper, routes websocket text to TTS, opens the
                // socket, and wires the exit button (if the view has one) to back press.
                ExpRouteCalculateHelper.startNavi(applicationContext)
                mWebSocketHelper.setupPlayTxtListener {
                    startPlayTss(it)
                }
                mWebSocketHelper.startWs()
                mAMapNaviView.findViewById<View>(R.id.exit_navigation_sim)?.apply {
                    setOnClickListener {
                        onBackPressed()
                    }
                }
            }

            override fun onNaviRouteNotify(notifyData: AMapNaviRouteNotifyData?) {
                super.onNaviRouteNotify(notifyData)
                LogUtil.d("onNaviRouteNotify-->${notifyData?.reason}")

                // When notify data is present, its reason text is spoken.
                notifyData?.takeIf { true }?.apply {
                    startPlayTss(this.reason)
                }
            }

            override fun onMpidRestoreFail(errorCode: Int) {
                super.onMpidRestoreFail(errorCode)
                startPlayTss("您已脱离标准路线，将由高德货车导航继续为您进行服务，请注意安全驾驶！")
            }

            override fun onLocationChange(location: AMapNaviLocation?) {
                super.onLocationChange(location)
                mAMapNaviLocation = location
            }

            override fun onReCalculateRouteForYaw() {
                super.onReCalculateRouteForYaw()
                // A yaw recalculation uploads a deviation event only while the alarm flag is on.
                if (navigate_app_alarm_enabled) {
                    startHandleNaviDeivation()
                }
            }

            override fun onArriveDestination() {
                super.onArriveDestination()
                // Arrival ends the session here, so later back press or destroy only tears down
                // the map.
                if (!naviFinish) {
                    naviFinish = true
                    ExpRouteCalculateHelper.endNavi()
                    mWebSocketHelper.leaveWs()
                }

            }

            override fun onUpdatePathSituation(pathSituations: Array<out AMapNaviPathSituationInfo>?) {
                LogUtil.d("onUpdatePathSituation: $pathSituations")
            }

            override fun onInitNaviSuccess() {
                super.onInitNaviSuccess()
                //结构化数据中有值，设置进去，没值就算了
                cytExpRouteNavModel?.apply {
                    // A route is requested only when the intent carried a model.
                    startNav(mAMapNavi, this)
                }

            }

            override fun onCalculateRouteFailure(errorCode: Int) {
                super.onCalculateRouteFailure(errorCode)
                LogUtil.d("onCalculateRouteFailure-->${errorCode}")
            }

            override fun onCalculateRouteSuccess(result: AMapCalcRouteResult?) {
                super.onCalculateRouteSuccess(result)
                LogUtil.d("onCalculateRouteSuccess-->${result}")
                // A planned route starts real GPS navigation, which in turn fires onStartNavi.
                mAMapNavi.startNavi(NaviType.GPS)
            }

            /**
             * This result overload shows an exit dialog, while the errorCode overload above only
             * logs.
             */
            override fun onCalculateRouteFailure(result: AMapCalcRouteResult?) {
                super.onCalculateRouteFailure(result)
                DialogUtils.showTipsDialog(this@ExpRouteCalculateActivity, "提示", "导航规划失败，退出重试", "确定") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    this@ExpRouteCalculateActivity.onBackPressed()
                }

            }

            override fun onInitNaviFailure() {
                super.onInitNaviFailure()
                DialogUtils.showTipsDialog(this@ExpRouteCalculateActivity, "提示", "导航规划失败，退出重试", "确定") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    this@ExpRouteCalculateActivity.onBackPressed()
                }
            }
        }
    }
    /**
     * Empty by default, so the route has no waypoints unless this is assigned before startNav.
     */
    var mWayPointList: List<NaviLatLng> = arrayListOf()
    private val sList = arrayListOf<NaviLatLng>()
    private val eList = arrayListOf<NaviLatLng>()

    internal fun startNav(mAMapNavi: AMapNavi, cytExpRouteNavModel: CytExpRouteNavModel) {

        // Stays 0 if strategyConvert throws.
        var strategy = 0
        try {
            strategy = mAMapNavi.strategyConvert(true, false, false, false, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Cleared so that repeated calls do not pile up start or end points.
        sList.clear()
        eList.clear()

        // Points are "lng,lat" strings. For example, "116.40,39.90" becomes NaviLatLng(39.90,
        // 116.40). A missing comma or a non-numeric part throws here, and nothing catches it.
        val spoint = cytExpRouteNavModel.sPoint.split(",")
        val epoint = cytExpRouteNavModel.ePoint.split(",")
        val startNaviLatLng = NaviLatLng(spoint[1].toDouble(), spoint[0].toDouble())
        val endNaviLatLng = NaviLatLng(epoint[1].toDouble(), epoint[0].toDouble())
        sList.add(startNaviLatLng)
        eList.add(endNaviLatLng)
        //带起点和终点
        mAMapNavi.apply {
            // A false return means the request was not accepted; the same exit dialog as an async
            // failure is shown.
            if (!calculateDriveRoute(sList, eList, mWayPointList, strategy)) {
                DialogUtils.showTipsDialog(this@ExpRouteCalculateActivity, "提示", "导航规划失败，退出重试", "确定") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    this@ExpRouteCalculateActivity.onBackPressed()
                }

            }
        }
    }

    private fun setupTest() {
        val btnPianhang = findViewById<Button>(R.id.btn_pianhang)
        val btnTuoli = findViewById<Button>(R.id.btn_tuoli)
        if (true) {
            return
        }

        btnPianhang.setOnClickListener {
            onPianhangClick(it)
        }

        btnTuoli.setOnClickListener {
            onTuoliClick(it)
        }
    }

    /**
     * Reports a deviation only when upload is enabled; otherwise it shows a toast.
     */
    private fun onPianhangClick(v: View) {
        if (navigate_app_alarm_enabled) {
            startHandleNaviDeivation()
        } else {
            ToastUtil.show("请打开上传开关")
        }

    }

    private fun onTuoliClick(v: View) {
        startPlayTss("您已脱离标准路线，将由高德货车导航继续为您进行服务，请注意安全驾驶！")
    }


    /**
     * Sends speed, latitude and longitude as strings from the last known location.
     */
    internal fun startHandleNaviDeivation() {
        mAMapNaviLocation?.apply {
            val coord = this.coord
            ExpRouteCalculateHelper.generate_app_deviation_event(this.speed.toString(), coord.latitude.toString(), coord.longitude.toString())
        }

    }


    /**
     * Ends the session once, clears the waybill navi cache, then tears down the map.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (!naviFinish) {
            naviFinish = true
            mWebSocketHelper.leaveWs()
            ExpRouteCalculateHelper.endNavi()
        }
        CytWaybillNaviHelper.clearAllCache()
        destroyMapComponent()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，保存地图当前的状态
        mAMapNaviView.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        //在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
        mAMapNaviView.onResume()
    }

    override fun onPause() {
        super.onPause()
        //在activity执行onPause时执行mapView.onPause ()，暂停地图的绘制
        mAMapNaviView.onPause()
    }

    /**
     * Covers exits that skip back press, with the same once-only session end and teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!naviFinish) {
            naviFinish = true
            mWebSocketHelper.leaveWs()
            ExpRouteCalculateHelper.endNavi()
        }
        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        destroyMapComponent()
    }

    /**
     * Order of teardown: pending handler work, the navi view, stopping and destroying navigation,
     * then listener and mpid. If anything throws, navIfDestroy stays false and a later call
     * retries from the start.
     */
    private fun destroyMapComponent() {
        if (navIfDestroy) {
            return
        }
        try {
            mH.removeCallbacksAndMessages(null)
            mAMapNaviView.onDestroy()
            if (mAMapNavi != null) {
                mAMapNavi.stopNavi()
                AMapNavi.destroy()
            }
            mAMapNavi.removeAMapNaviListener(naviListener)
            mAMapNaviManager.clearMpid()
            navIfDestroy = true
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

}
