/*
 * Picks a lowercase network-type label and an upload part size, and records whether the
 * phone-state permission is held. checkPermissions(Activity, …) stores that result in
 * havePhoneStatePermission, which both obtain functions read. Until it has run, the flag is false
 * and only NetworkUtils is consulted. Each obtain function returns a lambda that reads the network
 * and the flag each time it is called, not when it is created.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import android.Manifest.permission
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cmt.bratavik.com.lite.utils.AdvanceNetWork
import cmt.bratavik.com.lite.utils.NetworkUtils

object PluginUpLoadFileHelper {

    @TargetApi(Build.VERSION_CODES.M)
    private fun checkPermissions(context: Context): Boolean {

        var havePhoneStatePermission = true

        // Below Android M there are no runtime permissions, so the result stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                havePhoneStatePermission = false
                // The context must be an Activity for this cast. The request is asynchronous, so
                // this call still returns false even if the user grants the permission afterwards.
                ActivityCompat.requestPermissions(context as Activity,
                        arrayOf(permission.READ_PHONE_STATE),
                        10223)
            }
        }
        return havePhoneStatePermission
    }


    fun checkPermissions(mActivity: Activity, confirm: () -> Unit, reject: (() -> Unit)? = null) {
        havePhoneStatePermission = checkPermissions(mActivity)
        // confirm runs whether or not the permission is held.
        confirm()
    }


    internal var havePhoneStatePermission = false

    fun obtainNetWorkType(): () -> String =
        {
            if (havePhoneStatePermission) {
                val tempNetworkType = AdvanceNetWork.getNetworkType()
                // When AdvanceNetWork reports NONE, the label comes from NetworkUtils instead.
                if (tempNetworkType == AdvanceNetWork.NetworkType.NONE) {
                    NetworkUtils.getNetworkType().name.toLowerCase()
                } else {
                    tempNetworkType.name.toLowerCase()
                }
            }else{
                NetworkUtils.getNetworkType().name.toLowerCase()
            }
        }

    // Upload part size in bytes, chosen by the current network type
    fun obtainPartSizeByNetWorkType(): () -> Long =
        {
            if (havePhoneStatePermission) {
                // Default of 256 KiB. Example: if AdvanceNetWork reports NONE and NetworkUtils is
                // not WIFI, the result stays 262144 bytes.
                var maxImageSize = (1024L * 256)
                val tempNetworkType = AdvanceNetWork.getNetworkType()
                if (tempNetworkType == AdvanceNetWork.NetworkType.NONE) {
                    when (NetworkUtils.getNetworkType()) {
                        NetworkUtils.NetworkType.WIFI -> maxImageSize = 1024L * 1024
                        else -> {}
                    }
                } else {
                    when (tempNetworkType) {
                        AdvanceNetWork.NetworkType.WIFI -> maxImageSize = 1024L * 1024
                        // WIFI and 5G both give 1048576 bytes, 4G gives 262144, and every other
                        // type falls to 131072.
                        AdvanceNetWork.NetworkType.GPRS_5G -> maxImageSize = 1024L * 1024
                        AdvanceNetWork.NetworkType.GPRS_4G -> maxImageSize = 1024L * 256
                        else -> maxImageSize = 1024L * 128
                    }
                }
                maxImageSize
            } else
                when (NetworkUtils.getNetworkType()) {
                    // Without the permission, WIFI gives 1 MiB and any other type gives 256 KiB.
                    NetworkUtils.NetworkType.WIFI -> 1024L * 1024
                    else -> 1024L * 256
                }
        }


}
