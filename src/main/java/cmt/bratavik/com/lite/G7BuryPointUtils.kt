/*
 * Wraps the tracking SDK in a singleton. initG7buryPoint builds a config whose endpoint and site
 * id are chosen by EnvUtil, excludes some screens, maps others to readable page titles, then
 * starts the engine and attaches the user. The ifInit flag is set only at the end of a successful
 * init and gates every other method. As a result, screen, event and the memory callbacks do
 * nothing before init succeeds and again after an init throws.
 */
package cmt.bratavik.com.lite

import android.app.Application

import cmt.bratavik.com.lite.database.UserInfo
import cmt.bratavik.com.lite.envmanager.EnvUtil
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.jsapp.fragment.BaseH5Fragment
import cmt.bratavik.com.lite.module.SplashActivity
import cmt.bratavik.com.lite.module.main.MainActivity
import cmt.bratavik.com.lite.module.main.fragment.DriverTakeOrderBtmDialogFragment
import cmt.bratavik.com.lite.module.verification.CertVerifyPreviewActivity2
import cmt.bratavik.com.lite.module.verification.CreateCarActivity
import cmt.bratavik.com.lite.module.verification.car.CarListActivity
import cmt.bratavik.com.lite.module.verification.fragment.CardInfoFragment
import cmt.bratavik.com.lite.module.waybill.activity.NavMapActivity
import cmt.bratavik.com.lite.module.waybill.activity.WaybillDetailActivity
import cmt.bratavik.com.lite.module.waybill.calendar.FullActivity
import cmt.bratavik.com.lite.utils.NetworkUtils

import com.g7.mylibrary.G7BuryConfig
import com.g7.mylibrary.G7BuryEngineHelper
import com.g7.mylibrary.G7BuryStaticsData
import com.g7.mylibrary.listener.DefaultStaticsDataFetch

object G7BuryPointUtils {

    //请求地址
    private const val API_DEBUG_URL = "https://usertracking-demo.example/piwik.php"
    private const val API_RELEASE_URL = "https://usertracking.example/product/usertracking/piwik.php"

    private const val SITE_DEBUG_ID = 0
    private const val SITE_RELEASE_ID = 0

    /**
     * This is true only after an init has completed without an exception, and it is reset to false
     * on failure.
     */
    private var ifInit = false

    /**
     * This starts as an empty UserInfo rather than null, so a first call with a null entity still
     * initialises.
     */
    private var mUserEntity: UserInfo? = UserInfo()

    const val TAG = "G7BuryPointUtils"

    //初始化埋点sdk，同一用户已初始化时跳过
    fun initG7buryPoint(entity: UserInfo?) {
        // A repeat init is skipped only when the utility is already initialised and the entity is
        // equal to the stored one by ==, which uses UserInfo.equals. A different user re-runs the
        // whole setup.
        if (mUserEntity == entity && ifInit) return
        try {
            // The endpoint and the site id follow the same EnvUtil.ifProdEnv() check, so they
            // always switch together.
            val config = G7BuryConfig(
                    CmtApplication.getInstance() as Application,
                    if (EnvUtil.ifProdEnv()) API_RELEASE_URL else API_DEBUG_URL,
                    if (EnvUtil.ifProdEnv()) SITE_RELEASE_ID else SITE_DEBUG_ID
            )
            //设置日志开关
            config.debug = false
            //忽略页面
            val g7BuryStaticsDataFetch = DefaultStaticsDataFetch()
            g7BuryStaticsDataFetch.apply{
                addDisableStatic(MainActivity::class.java.name)
                addDisableStatic(SplashActivity::class.java.name)//启动
                addDisableStatic(BaseH5Fragment::class.java.name)//H5页面
                addDisableStatic(WebAppActivity::class.java.name)//H5页面
            }
            //个人中心-7证注册
            g7BuryStaticsDataFetch.registerKV(CertVerifyPreviewActivity2::class.java.name , G7BuryStaticsData("个人中心-7证注册页面" , CertVerifyPreviewActivity2::class.java.name))
            //个人中心-我的车辆
            g7BuryStaticsDataFetch.registerKV(CarListActivity::class.java.name , G7BuryStaticsData("个人中心-我的车辆" , CarListActivity::class.java.name))
            //个人中心-新增车辆
            g7BuryStaticsDataFetch.registerKV(CreateCarActivity::class.java.name , G7BuryStaticsData("个人中心-新增车辆" , CreateCarActivity::class.java.name))
            //个人中心-银行卡
            g7BuryStaticsDataFetch.registerKV(CardInfoFragment::class.java.name , G7BuryStaticsData("个人中心-银行卡" , CardInfoFragment::class.java.name))
            g7BuryStaticsDataFetch.registerKV(CardInfoFragment::class.java.name , G7BuryStaticsData("个人中心-银行卡" , CardInfoFragment::class.java.name))
            //运单-接单
            g7BuryStaticsDataFetch.registerKV(DriverTakeOrderBtmDialogFragment::class.java.name , G7BuryStaticsData("运单-接单" , DriverTakeOrderBtmDialogFragment::class.java.name))
            //运单-运单详情页
            g7BuryStaticsDataFetch.registerKV(WaybillDetailActivity::class.java.name , G7BuryStaticsData("运单-运单详情页" , WaybillDetailActivity::class.java.name))
            //运单-运单详情页-导航
            g7BuryStaticsDataFetch.registerKV(NavMapActivity::class.java.name , G7BuryStaticsData("运单-导航" , NavMapActivity::class.java.name))
            // As with the entries above, the key is the fully qualified class name, so moving or
            // renaming the class changes the key.
            g7BuryStaticsDataFetch.registerKV(FullActivity::class.java.name , G7BuryStaticsData("运单-日历" , FullActivity::class.java.name))

            // The fetcher is attached to the config before G7BuryEngineHelper.init receives that
            // config below.
            config.ig7BuryDataFetch = g7BuryStaticsDataFetch
            //初始化sdk
            G7BuryEngineHelper.init(config, 1)
            //设置app版本
            G7BuryEngineHelper.setUpAppVersion("5.22.1")
            // User id and login name are set only for a non-null entity. With null, the engine
            // starts without a user.
            entity?.apply {
                G7BuryEngineHelper.updateUserId(this.userId)
            }
            entity?.let {
                // The login name receives the lower-cased name of the current network type.
                G7BuryEngineHelper.setUpLoginName(NetworkUtils.getNetworkType().name.toLowerCase())
            }
            // This is stored only after every call above succeeded, so a failed init keeps the
            // previous entity and a retry with the same user is not skipped.
            mUserEntity = entity
            ifInit = true
        } catch (e : Exception){
            e.printStackTrace()
            // After a failure, every tracking method below becomes a no-op until a later init
            // succeeds.
            ifInit = false
        }
    }

    //页面展示埋点
    fun screen(path: String, title:String) {
        // Pages are reported with an empty extra-parameter map.
        if(ifInit) G7BuryEngineHelper.onPageResume(path, title, emptyMap())
    }

    fun event(category : String, name : String, action: String){
        if(ifInit) {
            // The category is prefixed with a fixed app label, and the SDK receives action before
            // name.
            G7BuryEngineHelper.buryEvent("司小宝APP - $category", action, name)
        }
    }

    /**
     * System memory callbacks are forwarded only when initialised and are ignored otherwise.
     */
    fun onLowMemory() {
        if(ifInit) G7BuryEngineHelper.onLowMemory()
    }
    fun onTrimMemory(level: Int) {
        if(ifInit) G7BuryEngineHelper.onTrimMemory(level)
    }
}
