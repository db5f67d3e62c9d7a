/*
 * Runs an in-app upgrade check. A network call reports the latest version, and the result is
 * compared with the cached upgrade record to decide whether a dialog should appear again. The
 * download URL is then resolved by source type and an update dialog fragment is shown. init must
 * run first, because every request goes through the IAppUpgradeNet it stores. The cached
 * AppUpgradeInfo, read and saved through configHelper, is shared state: it holds the last check
 * result, when and on which network type the dialog was shown, and whether a dialog is open, while
 * mBaseDialogFragment holds the dialog currently tracked.
 */
package com.ycbjie.ycupdatelib.index

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ycbjie.ycupdatelib.BaseDialogFragment
import com.ycbjie.ycupdatelib.R
import com.ycbjie.ycupdatelib.UpdateFragment
import com.ycbjie.ycupdatelib.config.AppConfigHolder
import com.ycbjie.ycupdatelib.config.AppUpgradeInfo
import com.ycbjie.ycupdatelib.config.AppUpgradeInfoStore
import com.ycbjie.ycupdatelib.config.CheckVersionOssRst
import com.ycbjie.ycupdatelib.config.ConfigHolder
import com.ycbjie.ycupdatelib.config.CheckVersionRst
import com.ycbjie.ycupdatelib.config.IAppCacheConfig
import com.ycbjie.ycupdatelib.storage.PrefsCache
import com.ycbjie.ycupdatelib.utils.G7AppUpgradeSPUtil
import java.util.Date

object G7AppUpgradeHelper {

    /**
     * Must be called before any other method here, because reading the lateinit mIAppUpgradeNet
     * before this assignment throws UninitializedPropertyAccessException.
     */
    fun init(context: Context, iAppUpgradeNet: IAppUpgradeNet) {
        mIAppUpgradeNet = iAppUpgradeNet
        G7AppUpgradeSPUtil.init(context)
        PrefsCache.init(context)
    }

    /**
     * Has a getter and no backing field, so AppUpgradeInfoStore.getCache() is called again on each
     * access.
     */
    val infoStore: ConfigHolder<AppUpgradeInfo> get() = AppUpgradeInfoStore.getCache()

    // UpgradeNetApi 形式的升级请求，转给 init 传入的 IAppUpgradeNet
    fun getNetApi(): UpgradeNetApi = object : UpgradeNetApi {
        override fun requestVersionCheck(activity: FragmentActivity, isForce: Boolean, onSuccess: (CheckVersionRst) -> Unit, onError: (Throwable) -> Unit) =
            mIAppUpgradeNet.checkVersion(activity, isForce, onSuccess, onError)

        override fun requestUpdate(activity: FragmentActivity, isForce: Boolean, version: String, onSuccess: (Any) -> Unit, onError: (Throwable) -> Unit) =
            mIAppUpgradeNet.statUpdateCount(activity, isForce, version, onSuccess, onError)

        override fun requestOssUpdate(activity: FragmentActivity, isForce: Boolean, version: String, sourceUrl: String, onSuccess: (CheckVersionOssRst) -> Unit, onError: (Throwable) -> Unit) =
            mIAppUpgradeNet.getFileUrl(activity, isForce, version, sourceUrl, onSuccess, onError)
    }

    /**
     * Built once on first access; it adds an update-count report on top of the base behaviour: for
     * "oss" and "file" sources when the flow finishes, for "link" when confirm is clicked. Both
     * report callbacks are empty, so a failed report is ignored.
     */
    val mDefaultIAppUpgradeAction: DefaultIAppUpgradeAction by lazy {
        object : DefaultIAppUpgradeAction() {
            override fun onFINISH(baseAct: FragmentActivity, sourceType: String) {
                super.onFINISH(baseAct, sourceType)
                if (sourceType == "oss" || sourceType == "file") {
                    // The version comes from the cached check result, or is the empty string when
                    // none has been cached.
                    val version = configHelper.getConfig().checkVersionRst?.version ?: ""
                    mIAppUpgradeNet.statUpdateCount(baseAct, true, version, {  }, {  })
                }
            }

            override fun onClickConfirm(baseAct: FragmentActivity, sourceType: String) {
                super.onClickConfirm(baseAct, sourceType)
                if (sourceType == "link") {
                    val version = configHelper.getConfig().checkVersionRst?.version
                    mIAppUpgradeNet.statUpdateCount(baseAct, true, version ?: "", {  }, {  })
                }
            }
        }
    }

    private lateinit var mIAppUpgradeNet: IAppUpgradeNet
    /**
     * The dialog shown most recently by showUpGradeAppUi; it is cleared when that same dialog is
     * destroyed, and is passed to UpdateFragment.dismissFrag when a newer check result must
     * replace it.
     */
    private var mBaseDialogFragment: BaseDialogFragment? = null

    /**
     * Lazy, so AppConfigHolder.appUpGradeConfig is read once and the same holder is reused for
     * every later getConfig and saveConfig.
     */
    val configHelper: IAppCacheConfig<AppUpgradeInfo> by lazy {
        AppConfigHolder.appUpGradeConfig
    }

     /**
      * Calls checkVersion, and only when that passes a result on does it pick the dialog URL by
      * sourceType. For "oss", a second request turns sourceUrl into a file URL, which is cached as
      * downLoadUrl before the dialog is shown; "file" and "link" use sourceUrl as is. Any other
      * sourceType, including null mapped to "", shows nothing.
      */
     fun startCheckVersion(baseAct: FragmentActivity,  foreShowIfNew:Boolean = false) {
        checkVersion(baseAct,foreShowIfNew) { checkVersionRst ->
            val sourceType = checkVersionRst.sourceType?:""
            val sourceUrl = checkVersionRst.sourceUrl?:""
            when(sourceType){
                "oss" -> {
                    // The error callback is empty, so a failed file URL request shows no dialog
                    // and leaves downLoadUrl as sourceUrl.
                    mIAppUpgradeNet.getFileUrl(baseAct,foreShowIfNew, checkVersionRst.version?:"",sourceUrl,
                        { fileUrlRst ->
                            val appUpGradeInfo = configHelper.getConfig()
                            appUpGradeInfo.downLoadUrl = fileUrlRst.fileUrl
                            configHelper.saveConfig(appUpGradeInfo)
                            showUpGradeAppUi(baseAct, checkVersionRst, fileUrlRst.fileUrl)
                        },{})
                }
                "file" -> {
                    showUpGradeAppUi(baseAct, checkVersionRst, sourceUrl)
                }
                "link" -> {
                    showUpGradeAppUi(baseAct, checkVersionRst, sourceUrl)
                }
            }
        }
    }

    private fun showUpGradeAppUi(activity: FragmentActivity, rst: CheckVersionRst, url: String) {
        // The force flag depends on the current network; for example, forceUpdate true with
        // forceUpdateNetworks "wifi" while on mobile data shows a dialog that is not forced.
        val finalForceUpdateStatus = G7AppUpgradeHelper.obtainFinalForceUpdateStatus(activity, rst)
        val showFragment = UpdateFragment.showFragment(
            activity,finalForceUpdateStatus, url ,
            activity.resources.getString(R.string.app_name), rst.content,
            activity.packageName, rst.sourceMd5, rst.sourceType
        )
        val appUpgradeInfo = configHelper.getConfig()
        // The show time, open flag and network type saved here are what checkVersion later reads
        // to suppress repeat dialogs or to detect a network change.
        appUpgradeInfo.lastShowDialogDate = Date().time
        appUpgradeInfo.updGradeDialogIfShow = true// 不应该重复弹出Dialog
        appUpgradeInfo.lastShowNetWork = G7AppUpgradeHelper.obtainCurNetType(activity)
        configHelper.saveConfig(appUpgradeInfo)

        // 监听dialog销毁时在线升级状态信息变化
        var observer: LifecycleObserver? = null
        observer = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Identity check: if a newer dialog has already replaced this one in
                // mBaseDialogFragment, destroying the older dialog must not clear the open flag
                // that belongs to the newer one.
                if (mBaseDialogFragment === showFragment) {
                    val appUpgradeInfoDestroy = configHelper.getConfig()
                    appUpgradeInfoDestroy.updGradeDialogIfShow = false
                    configHelper.saveConfig(appUpgradeInfoDestroy)
                    // 让缓存dialog引用失效
                    mBaseDialogFragment = null
                }
                if (observer != null) {
                    // Unregisters itself so the fragment's lifecycle no longer holds this observer
                    // after destruction.
                    showFragment.getLifecycle().removeObserver(observer!!)
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {}
        }
        showFragment.getLifecycle().addObserver(observer)
        // Recorded after the observer is attached, so a later check can dismiss this dialog.
        mBaseDialogFragment =  showFragment
    }

    /**
     * Fetches a check result and decides whether it reaches lister, comparing it by versionMd5
     * with the cached result. An early return skips both saving and the callback. Otherwise the
     * result and its sourceUrl overwrite the cache, and lister runs only when needUpdate is true.
     * The error callback is empty, so failures do nothing.
     */
    private fun checkVersion(
        baseAct: FragmentActivity, foreShowIfNew:Boolean = false, lister:(CheckVersionRst) -> kotlin.Unit) {
        mIAppUpgradeNet.checkVersion(baseAct,foreShowIfNew, { checkVersionRst ->
            val appUpgradeInfo = configHelper.getConfig()
            val checkVersionRstOld = appUpgradeInfo.checkVersionRst

            // On the first check, with nothing cached, all suppression is skipped and the result
            // is saved and passed on.
            if(null != checkVersionRstOld ) {
                if (!foreShowIfNew) {
                    // 不是强更新 && 版本信息没变化 && 显示过Dialog
                    if (!checkVersionRst.forceUpdate &&
                        checkVersionRst.versionMd5 == checkVersionRstOld.versionMd5 &&
                        appUpgradeInfo.lastShowDialogDate > 0
                    ) {
                        return@checkVersion
                    } else if (checkVersionRst.forceUpdate ) {
                        // 强更新 && 版本信息没变化 && 显示过Dialog
                        if (checkVersionRst.versionMd5 == checkVersionRstOld.versionMd5 &&
                            appUpgradeInfo.lastShowDialogDate > 0
                        ) {
                            // Uses the cached result's force settings, not the new one's. If the
                            // cached forceUpdateNetworks is "wifi" and the device was and still is
                            // on "gprs", the final status is false, the network is unchanged, and
                            // the check stops.
                            if (checkFinalForceUpdateIfUpdateUi(baseAct,appUpgradeInfo)) {
                                return@checkVersion
                            }
                        }
                    }
                }
                // 规避重复弹出dialog
                if (appUpgradeInfo.updGradeDialogIfShow) {
                    // 需要更新 && (不是强更新 || 网络类型没变化):版本信息没变化时不再弹出,否则销毁dialog等重新弹出框
                    if (checkVersionRst.needUpdate
                        && (!checkVersionRst.forceUpdate
                                || !obtainNetIfChange(appUpgradeInfo ,baseAct))) {
                        // The same versionMd5 keeps the open dialog and stops, while a different
                        // one dismisses the old dialog and continues so a new one can be shown.
                        if (checkVersionRst.versionMd5 == checkVersionRstOld.versionMd5) {
                            return@checkVersion
                        }
                        UpdateFragment.dismissFrag(baseAct, mBaseDialogFragment)
                    } else {
                        // 不需要更新 或 强制更新时网络类型变化:销毁dialog
                        UpdateFragment.dismissFrag(baseAct, mBaseDialogFragment)
                    }
                }
            }
            appUpgradeInfo.checkVersionRst = checkVersionRst
            // For "oss" this is replaced in startCheckVersion with the resolved file URL once that
            // request succeeds.
            appUpgradeInfo.downLoadUrl = checkVersionRst.sourceUrl
            configHelper.saveConfig(appUpgradeInfo)
            if (checkVersionRst.needUpdate) {
                lister(checkVersionRst)
            }
        },{})
    }

    /**
     * 根据当前网络类型判断是否要强制升级
     * @return true=强制升级   false=不是强制升级
     */

    internal fun obtainFinalForceUpdateStatus(baseAct: FragmentActivity, checkVersionRst: CheckVersionRst): Boolean {
        // Results that are not forced never become forced.
        if (!checkVersionRst.forceUpdate) {
            return false
        }
        // A null list becomes "", so a forced update counts as not forced on either network type.
        // Matching is a case-insensitive substring test, so "WiFi,gprs" matches both.
        val networksStr: String = checkVersionRst.forceUpdateNetworks?:""
        val cm: ConnectivityManager = baseAct.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (isWiFiNetwork(cm)) {
            if (!networksStr.contains("wifi",ignoreCase = true)) {
                return false
            }
        } else {
            // 默认就是gprs
            if (!networksStr.contains("gprs",ignoreCase = true)) {
                return false
            }
        }
        return checkVersionRst.forceUpdate
    }

    /**
     * 不是强制升级且网络类型没有变化时返回true
     */
    internal fun checkFinalForceUpdateIfUpdateUi(
        baseAct: FragmentActivity,
        appUpgradeInfo:AppUpgradeInfo
    ): Boolean {
        // Precondition: the cached checkVersionRst is non-null, or !! throws; checkVersion calls
        // this only after its null check.
        val checkVersionRst = appUpgradeInfo.checkVersionRst!!
        val finalForceUpdateStatus = obtainFinalForceUpdateStatus(baseAct, checkVersionRst)
        if (finalForceUpdateStatus) {
            return false
        }
        // Returns true only when the final force status is false and the network type equals the
        // one saved when the dialog was last shown.
        return !obtainNetIfChange(appUpgradeInfo,baseAct)
    }

    /**
     * 周围环境是否变化
     */
    internal fun obtainNetIfChange(
        appUpgradeInfo:AppUpgradeInfo,
        baseAct: FragmentActivity
    ):Boolean{
        val lastShowNetWork = appUpgradeInfo.lastShowNetWork
        val curNetType = obtainCurNetType(baseAct)
        // The comparison ignores case; for example, "wifi" saved and "gprs" now gives true.
        return !lastShowNetWork.equals(curNetType, ignoreCase = true)
    }

    /**
     * @return "wifi"或者"gprs"
     */
    internal fun obtainCurNetType(baseAct: FragmentActivity): String {
        val cm: ConnectivityManager = baseAct.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Anything not detected as Wi-Fi, including no connection at all, is reported as "gprs".
        return if (isWiFiNetwork(cm)) {
            "wifi"
        } else {
            "gprs"
        }
    }

    /**
     * On API 23 and later, this checks the transport of the active network and gives false when
     * there is no active network or no capabilities. Below 23, it asks for Wi-Fi network info
     * directly and gives true when Wi-Fi is connected or connecting.
     */
    private fun isWiFiNetwork(connectivityManager: ConnectivityManager):Boolean{
        if (Build.VERSION.SDK_INT >= 23) {
            val activeNetwork = connectivityManager.activeNetwork
            if(null != activeNetwork){
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                if(null != networkCapabilities){
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                }
            }
        } else {
            val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                return true
            }
        }
        return false
    }
}
