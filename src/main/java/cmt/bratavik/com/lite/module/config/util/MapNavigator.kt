/*
 * Turns a type key plus coordinates and a place name into a deep link for one of three map apps.
 * Before building the link it checks whether the matching package is installed, and if not it
 * opens the market page for that package instead. Callers get the accepted type values from the
 * three key getters and pass one to openNavigation; a type that matches none of them does nothing.
 * Each branch builds its own URI scheme by joining strings, so the coordinates and place name go
 * into the link exactly as given.
 */
package cmt.bratavik.com.lite.module.config.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * Opens a location in one of three map apps, or falls back to that app's store page when it is
 * not installed.
 */
class MapNavigator {
    companion object {

        /**
         * These are the only values of the type argument that openNavigation acts on. They are
         * matched by exact string equality.
         */
        private val GAODE_KEY = "JUMP_GAO_DE"
        private val TENCENT_KEY = "JUMP_TEN_XUN"
        private val BAIDU_KEY = "JUMP_BAI_DU"

        // 判断是否安装高德地图客户端
        private val GAODE_PACKAGE = "com.autonavi.minimap"
        // 判断是否安装腾讯地图客户端
        private val TENCENT_PACKAGE = "com.tencent.map"
        // 判断是否安装百度地图客户端
        private val BAIDU_PACKAGE = "com.baidu.BaiduMap"

        /**
         * Every branch checks this constant. When true it builds a nearby-search link with a fixed
         * keyword; when false it builds a marker or view link. Since it is false here, only the
         * else branches run.
         */
        private val TEST_MODE = false

        //打开应用市场对应地图界面
        private fun openMarket(context: Context, packageName: String?) {
            // If no app handles market links, the ActivityNotFoundException is caught and nothing
            // happens. The user gets no message in that case.
            try {
                val uri = Uri.parse("market://details?id=$packageName")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            } catch (activityNotFoundException: ActivityNotFoundException) {
            }

        }

        //判断地图是否安装
        private fun isMapInstalled(packageName: String?): Boolean {
            // Counts as installed when the package manager knows the app, or else when either the
            // app's internal data directory or its external data directory exists.
            try {
                // Flags 0 asks for no extra package details. For an unknown package,
                // getPackageInfo throws NameNotFoundException, which falls through to the
                // directory checks below.
                return Utils.getApp().packageManager.getPackageInfo(packageName.orEmpty(), 0) != null
            } catch (e: PackageManager.NameNotFoundException) {
            }
            var installed = false
            if (File("/data/data/$packageName").exists() || File("storage/emulated/0/Android/data/$packageName").exists()) {
                installed = true
            }
            return installed
        }

        fun getBaiduKey(): String {
            return BAIDU_KEY
        }

        fun getGaodeKey(): String {
            return GAODE_KEY
        }

        fun getTencentKey(): String {
            return TENCENT_KEY
        }

        //打开地图导航
        @JvmStatic
        fun openNavigation(context: Context, type: String, lat: String, lon: String, poiname: String) {
            try {
                // The intent has no action or component, only a data URI. The system picks the
                // target app by the link's scheme.
                val intent = Intent()
                if (type == getGaodeKey()) {
                    //高德地图导航
                    if (isMapInstalled(GAODE_PACKAGE)) {
                        if (TEST_MODE) {
                            intent.data = Uri.parse("androidamap://arroundpoi?sourceApplication=my&keywords=美食&lat=" + lat +
                                    "&lon=" + lon + "&dev=0")
                        } else {
                            intent.data = Uri.parse("androidamap://viewMap?sourceApplication=my&poiname=" + poiname +
                                    "&lat=" + lat + "&lon=" + lon + "&dev=0")
                        }
                        context.startActivity(intent)
                    } else {
                        openMarket(context, GAODE_PACKAGE)
                    }
                } else if (type == getTencentKey()) {
                    //腾讯地图导航
                    if (isMapInstalled(TENCENT_PACKAGE)) {
                        if (TEST_MODE) {
                            intent.data = Uri.parse("qqmap://map/nearby?coord:" + lat + "," +
                                    lon + ";placeName=篮球场&radius=5000&referer=myapp")
                        } else {
                            // Latitude and longitude follow "coord:" separated by a comma, and the
                            // place name follows "title:".
                            intent.data = Uri.parse("qqmap://map/marker?marker=coord:" + lat +
                                    "," + lon + ";title:" + poiname + ";addr: &referer=myapp")
                        }
                        context.startActivity(intent)
                    } else {
                        openMarket(context, TENCENT_PACKAGE)
                    }
                } else if (type == getBaiduKey()) {
                    //百度地图
                    if (isMapInstalled(BAIDU_PACKAGE)) {
                        if (TEST_MODE) {
                            intent.data = Uri.parse("baidumap://map/place/nearby?" +
                                    "query=公园&center=" + lat + "," + lon + "&radius=1000")
                        } else {
                            // Here the coordinates go into location as "lat,lon", and the place
                            // name goes into title.
                            intent.data = Uri.parse("baidumap://map/marker?location=" + lat +
                                    "," + lon + "&title=" + poiname + "&content=&traffic=on")
                        }

                        context.startActivity(intent)
                    } else {
                        openMarket(context, BAIDU_PACKAGE)
                    }
                }
            } catch (e: Exception) {
                // This catches any failure during link building or launch, such as no app handling
                // the scheme. The error is logged and a short toast asks the user to check
                // location permission.
                Log.e("openNavigation: ", e.toString())
                ToastUtils.showShort("请检查是否开启定位权限")
            }

        }
    }


}
