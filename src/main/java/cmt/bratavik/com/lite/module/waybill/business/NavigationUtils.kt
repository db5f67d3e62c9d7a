/*
 * Opens an external map app with a marker at the given coordinates, or opens its app store page
 * when that app is not installed. Callers pass one of the JUMP_* strings, and jumpNavigation maps
 * it to a package name and a custom URI scheme. Installation is checked first, through isInstall.
 * Exceptions thrown while building or launching the map intent are logged and reported with a
 * short toast. The store launch in goToMarket swallows its own ActivityNotFoundException.
 */
package cmt.bratavik.com.lite.module.waybill.business

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils

import java.io.File

class NavigationUtils {
    companion object {
        /**
         * Because this is a constant false, every branch below builds its marker or view URI. The
         * nearby-search URIs take effect only if this is changed to true.
         */
        private const val TYPE_AROUND = false
        /**
         * jumpNavigation compares type against these exact values, so any other string matches no
         * branch and the call does nothing.
         */
        val JUMP_GAO_DE = "JUMP_GAO_DE"//跳到高德
        val JUMP_TEN_XUN = "JUMP_TEN_XUN"//跳到腾讯地图
        val JUMP_BAI_DU = "JUMP_BAI_DU"//百度地图
        private const val PACKAGE_GAO_DE = "com.autonavi.minimap"
        private const val PACKAGE_TEN_XUN = "com.tencent.map"
        private const val PACKAGE_BAI_DU = "com.baidu.BaiduMap"

        @JvmStatic
        fun jumpNavigation(context: Context, type: String, lat: String, lon: String, poiname: String) {
            try {
                // The intent carries only data and no action, so the URI scheme alone decides
                // which activity handles it.
                val intent = Intent()
                if (type == JUMP_GAO_DE) {
                    if (isInstall(PACKAGE_GAO_DE)) {
                        intent.data = if (TYPE_AROUND) {
                            Uri.parse("androidamap://arroundpoi?sourceApplication=my&keywords=美食&lat=$lat&lon=$lon&dev=0")
                        } else {
                            Uri.parse("androidamap://viewMap?sourceApplication=my&poiname=$poiname&lat=$lat&lon=$lon&dev=0")
                        }
                        // If no activity handles the scheme, the exception goes to the catch below
                        // and the user sees the toast.
                        context.startActivity(intent)
                    } else {
                        goToMarket(context, PACKAGE_GAO_DE)
                    }
                } else if (type == JUMP_TEN_XUN) {
                    if (isInstall(PACKAGE_TEN_XUN)) {
                        intent.data = if (TYPE_AROUND) {
                            Uri.parse("qqmap://map/nearby?coord:$lat,$lon;placeName=篮球场&radius=5000&referer=myapp")
                        } else {
                            // Coordinates and title share one marker parameter, separated by
                            // semicolons.
                            Uri.parse("qqmap://map/marker?marker=coord:$lat,$lon" +
                                    ";title:$poiname;addr: &referer=myapp")
                        }
                        context.startActivity(intent)
                    } else {
                        goToMarket(context, PACKAGE_TEN_XUN)
                    }
                } else if (type == JUMP_BAI_DU) {
                    if (isInstall(PACKAGE_BAI_DU)) {
                        intent.data = if (TYPE_AROUND) {
                            Uri.parse("baidumap://map/place/nearby?query=公园&center=$lat,$lon&radius=1000")
                        } else {
                            Uri.parse("baidumap://map/marker?location=$lat,$lon&title=$poiname&content=&traffic=on")
                        }
                        context.startActivity(intent)
                    } else {
                        goToMarket(context, PACKAGE_BAI_DU)
                    }
                }
            } catch (e: Exception) {
                // Catches any exception from either launch path, logs it and shows one short
                // toast.
                Log.e("openNavigation: ", e.toString())
                ToastUtils.showShort("请检查是否开启定位权限")
            }
        }

        /**
         * These three wrappers expose the same installation check per map app.
         */
        fun isInstallBd(): Boolean {
            return isInstall(PACKAGE_BAI_DU)
        }

        fun isInstallGd(): Boolean {
            return isInstall(PACKAGE_GAO_DE)
        }

        fun isInstallTx(): Boolean {
            return isInstall(PACKAGE_TEN_XUN)
        }

        /**
         * getPackageInfo throws NameNotFoundException when the package is not visible. In that
         * case, the package counts as installed if either data directory below exists.
         */
        private fun isInstall(packageName: String): Boolean {
            // Installation is read from the package manager, falling back to whether the app's
            // data directory exists.
            return try {
                Utils.getApp().packageManager.getPackageInfo(packageName, 0) != null
            } catch (e: PackageManager.NameNotFoundException) {
                (File("/data/data/$packageName").exists()
                        || File("storage/emulated/0/Android/data/$packageName").exists())
            }
        }

        /**
         * Opens the store's details page for the package. If no store app is present, the
         * exception is ignored and nothing visible happens.
         */
        private fun goToMarket(context: Context, packageName: String) {
            try {
                val uri = Uri.parse("market://details?id=$packageName")
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (ignore: ActivityNotFoundException) { }
        }
    }
}
