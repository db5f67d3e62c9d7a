/*
 * Checks location access in two separate ways. checkGpsIfEnable tests the fine-location permission
 * and then the GPS provider, and can send the user to the app settings or the location settings;
 * because of the &&, the GPS check is skipped when permission is missing.
 * startCheckLocationSetting checks the permission and then the system location mode. It returns a
 * LocationResult naming the first step that failed, and can show a permission request or hint
 * dialogs along the way.
 */
package cmt.bratavik.com.lite.module.waybill

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.utils.DialogUtils
import cmt.bratavik.com.lite.utils.PermissionRequestBeforeTip
import cmt.bratavik.com.lite.utils.Utility

import com.bratavik.android.permission.EasyPermissions
import com.tbruyelle.rxpermissions2.RxPermissions

object NewLocationHelper {
    fun checkGpsIfEnable(
        context: Activity,
        needGotoOpen: Boolean = false
    )
            = hasGpsPermission(needGotoOpen) && checkGPSEnabled(context, needGotoOpen)

    private fun hasGpsPermission(needGotoOpen: Boolean = false): Boolean {
        // Below Android 6.0 there are no runtime permissions, so permission is treated as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val granted = EasyPermissions.hasPermissions(
                    CmtApplication.sApplication, ACCESS_FINE_LOCATION
            )
            if (!granted && needGotoOpen) {
                // This only opens the settings page; the returned value still reflects the state
                // before the user acts there.
                Utility.gotoSettingPage(CmtApplication.sApplication)
            }
            return granted
        }
        return true
    }

     private fun checkGPSEnabled(context: Activity, needGotoOpen: Boolean = false): Boolean {
        var res = false
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Any exception leaves res false, so a failed query reads as GPS off.
        try {
            res=locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
        }

        if (!res && needGotoOpen) {
            val intent =
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            context.startActivity(intent)
        }
        return res
    }

    fun startCheckLocationSetting(context: Activity, ifHint: Boolean): LocationResult {
        // Permission is checked first; when it is missing, the location mode is never read and
        // PERMISSION_ERROR is returned.
        if (!checkLocationPermissionAndHint(context, ifHint)) {
            return LocationResult.PERMISSION_ERROR
        }
        if (!checkLocationAvailableAndHint(context, ifHint)) {
            return LocationResult.GPS_ERROR
        }
        return LocationResult.OK
    }

    private fun checkLocationPermissionAndHint(context: Activity?, ifHint: Boolean): Boolean {
        if (!EasyPermissions.hasPermissions(context!!, ACCESS_FINE_LOCATION)) {
            // The user's answer to the permission request is not awaited: this method returns
            // false either way, and only a later call sees a newly granted permission.
            PermissionRequestBeforeTip.checkPermissionAgree(context, "定位权限申请", "用于提供更好的运单服务，若关闭定位权限，将影响接单、装货发车、卸货到达。", "checkLocationPermissionAndHintv2"){
                var activity = CmtApplication.getInstance().currentActivity
                // The app's current activity is preferred as the RxPermissions host, with the
                // passed activity as the fallback.
                activity = activity ?: context
                val rxPermissions = RxPermissions(activity)
                rxPermissions
                    .request(ACCESS_FINE_LOCATION)
                    .subscribe { given: Boolean ->
                        if (!given) {
                            // A hint dialog appears only when the user denies the permission and
                            // ifHint is set.
                            if (ifHint)
                                DialogUtils.showPermissionHintDialog(
                                    context,
                                    R.string.permission_location, R.string.open_location_permission
                                )
                        }
                    }
            }
            return false
        }
        return true
    }

    /**
     * 手机系统定位服务是否打开
     *
     * @param activity
     * @return true-打开 false-未打开
     */
    private fun checkLocationAvailableAndHint(
        activity: Activity,
        ifHint: Boolean
    ): Boolean {
        val locationStatus = try {
            Settings.Secure.getInt(
                activity.contentResolver, Settings.Secure.LOCATION_MODE
            )
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            // An unreadable setting becomes 0, which is LOCATION_MODE_OFF, so it is reported as
            // location off.
            0
        }
        // Any mode other than off counts as available, for example battery saving, unlike the
        // GPS-provider check above.
        val status = locationStatus != Settings.Secure.LOCATION_MODE_OFF
        if (!status && ifHint) {
            DialogUtils.showLocationServiceHintDialog(
                activity,
                R.string.switch_location_service, R.string.open_location_service
            )
        }
        return status
    }

    /**
     * show holds a user-facing label for each outcome.
     */
    enum class LocationResult(val show: String) {
        PERMISSION_ERROR("定位权限"),
        GPS_ERROR("打开定位服务"),
        OK("正常");
    }

}
