/*
 * Extension helpers on CmtApplication fill an AMapLocation with address fields from a
 * reverse-geocode endpoint, remove stacked WebAppActivity instances, and register lifecycle
 * callbacks that trigger version checks. There are three geocode helpers: one blocking, and two
 * that go through RetrofitUtils callbacks with different Retrofit instances. Each geocode helper
 * writes into the location it was given and hands back that same object, so every holder of the
 * reference sees the new fields. The lifecycle callback adds one on each start and subtracts one
 * on each stop in resumeActivityCount, and reads a negative count as a fresh entry into the app.
 */
package cmt.bratavik.com.lite

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.SplashActivity
import cmt.bratavik.com.lite.module.main.UpgradeHelper
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.network.api.LocationApi
import cmt.bratavik.com.lite.utils.LogUtil
import cmt.bratavik.com.lite.utils.Utility

import com.amap.api.location.AMapLocation
import com.g7e6.clogin.ui.G7CLoginAct
import com.ycbjie.ycupdatelib.index.G7AppUpgradeHelper

/**
 * This is a synchronous execute() call, so keep it off the main thread. It returns the same
 * location object with its fields overwritten. It returns null when the input is null, the
 * response has no body or data, or any exception is thrown. Coordinates go out as
 * "longitude,latitude", for example 116.4,39.9.
 */
fun startReverseLocationInfoBySyn(location: AMapLocation?): AMapLocation? = location?.run {
    try {
        RequestUtils.getWechatVegaRetrofit().create(LocationApi::class.java).geoCodeBySnc("${location.longitude},${location.latitude}")?.execute()?.body()?.data?.let { data ->
            location.apply {
                city = data.city
                country = data.country
                // Here the address comes from obtainFormatAddr(), while the callback variants
                // below copy rst.address directly.
                address = data.obtainFormatAddr()
                street = data.road
                province = data.province
                adCode = data.cityCode
                district = data.county
            }
        }
    } catch (e: Exception) {
        // Network and parsing failures are swallowed here and reach the caller only as a null
        // result.
        e.printStackTrace()
        null
    }
}

/**
 * This is the asynchronous variant built on getWechatVegaRetrofit. A null location or a null
 * result reports the fixed failure message. A transport error reports the exception message, or an
 * empty string when there is none.
 */
fun CmtApplication.startReverseLocationInfo(location: AMapLocation?, success: ((AMapLocation) -> Unit)?, fail: ((String) -> Unit)?) {
    location?.run {
        RetrofitUtils.call(RequestUtils.getWechatVegaRetrofit().create(LocationApi::class.java).geoCode("${location.longitude},${location.latitude}"), 
            { rst ->
                rst?.run {
                    // When success is null the location is left untouched and no callback fires,
                    // but the result is still logged below.
                    success?.run {
                        location.apply {
                            city = rst.city
                            country = rst.country
                            address = rst.address
                            street = rst.road
                            province = rst.province
                            adCode = rst.cityCode
                            district = rst.county
                        }.let {
                            success(it)
                        }
                    }
                    LogUtil.i("startReverseLocationInfo", rst.toString())
                } ?: let {fail?.invoke("解析失败")}
            }, 
            {e ->
                fail?.invoke(e.message ?: "")
                LogUtil.i("startReverseLocationInfo error ", e.toString())
            }
        )
    } ?: let {
        fail?.invoke("解析失败")
    }
}

/**
 * This follows the same flow and handling as startReverseLocationInfo and differs only in building
 * the request on getAuthRetrofit.
 */
fun CmtApplication.startReverseLocationInfoByUnLogin(location: AMapLocation?, success: ((AMapLocation) -> Unit)?, fail: ((String) -> Unit)?) {
    location?.run {
        RetrofitUtils.call(RequestUtils.getAuthRetrofit().create(LocationApi::class.java).geoCode("${location.longitude},${location.latitude}"),
            { rst ->
                rst?.run {
                    success?.run {
                        location.apply {
                            city = rst.city
                            country = rst.country
                            address = rst.address
                            street = rst.road
                            province = rst.province
                            adCode = rst.cityCode
                            district = rst.county
                        }.let {
                            success(it)
                        }
                    }
                    LogUtil.i("startReverseLocationInfo", rst.toString())
                } ?: let {fail?.invoke("解析失败")}
            },
            {e ->
                fail?.invoke(e.message ?: "")
                LogUtil.i("startReverseLocationInfo error ", e.toString())
            }
        )
    } ?: let {
        fail?.invoke("解析失败")
    }
}

//移除除本URL外的WebAppActivity
fun CmtApplication.bringUpWebAppActivityToTop(url: String): WebAppActivity? {
    // The walk starts after the last element and moves backwards, so the most recently added
    // matching WebAppActivity is the one returned.
    val iterator = mActivityList.listIterator(mActivityList.size)
    var result: WebAppActivity? = null
    while (iterator.hasPrevious()) {
        val activity = iterator.previous()
        if (activity is WebAppActivity) {
            val webAppActivity = activity as WebAppActivity
            // Matching is by substring, so a url of "order?id=1" matches an initUrl of
            // "page/order?id=1".
            if (webAppActivity.initUrl.contains(url)) {
                LogUtil.i("bringUpWebAppActivityToTop", webAppActivity.initUrl.toString())
                result = webAppActivity
                break
            } else {
                // Removing through the iterator keeps the backwards walk valid. Each newer
                // non-matching WebAppActivity is finished, while activities of other types are
                // skipped and kept.
                iterator.remove()
                activity.finish()
            }
        }
    }

    // The result is null when nothing matched, and in that case every WebAppActivity in the list
    // has been removed and finished.
    return result
}

fun CmtApplication.setupAppVersionCheck(){
    G7AppUpgradeHelper.init(CmtApplication.getInstance(), UpgradeHelper)
    registerActivityLifecycleCallbacks(
        object : MyActivityLifecycleCallbacks() {
            override fun onActivityStarted(activity: Activity) {
                super.onActivityStarted(activity)
                LogUtil.d("setupAppVersionCheck", activity.toString() + "onActivityStarted" + resumeActivityCount)
                // The comparison runs before the increment below, so it sees the count left by the
                // last start or stop.
                if (resumeActivityCount < 0) {
                    //刚进入应用，需要更新版本
                    if (activity is FragmentActivity  && activity !is SplashActivity && activity !is G7CLoginAct) {
                        Utility.uploadLocImmediately(activity)
                        UpgradeHelper.startCheckVersion(activity,  false)
                        refreshConfig(false)
                    }
                } else if (!ifCheckVersionOne) {
                    if (activity is FragmentActivity  && activity !is SplashActivity  && activity !is G7CLoginAct) {
                        UpgradeHelper.startCheckVersion(activity,  false)
                        ifCheckVersionOne = true
                    }
                }
                resumeActivityCount++
            }

            override fun onActivityStopped(activity: Activity) {
                super.onActivityStopped(activity)

                LogUtil.d("setupAppVersionCheck", activity.toString() + "onActivityStopped" + resumeActivityCount)
                // Each stop undoes one start, so the count tracks started-but-not-stopped
                // activities relative to its starting value.
                resumeActivityCount--
            }
        }
    )
}
