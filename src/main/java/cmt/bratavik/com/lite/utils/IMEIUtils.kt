/*
 * Returns a device identifier string, choosing the source by API level and permission. It uses the
 * telephony IMEI or device ID where the platform still allows it, otherwise the ANDROID_ID secure
 * setting, and as a last resort MockDeviceUtils.obtainDeviceID().
 */
package cmt.bratavik.com.lite.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.app.ActivityCompat
import com.g7e6.clogin.utils.MockDeviceUtils

object IMEIUtils {

    /**
     * The permission is named by its literal string, and only a granted result allows the
     * telephony path.
     */
    private fun hasReadPhoneStatePermission(context: Context): Boolean {
        val perm = ActivityCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE")
        return perm == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 获取imei 值
     */
    @SuppressLint("HardwareIds")
    fun getIMEI(context: Context): String {
        // Telephony identifiers are read only below Android 10 (Q) and only with the permission;
        // on Q and above the else branch runs whether or not the permission is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && hasReadPhoneStatePermission(context)) {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Android 8 (O) and above read imei and older releases read deviceId; a null from
            // either falls through to ANDROID_ID, then to MockDeviceUtils.
            return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tm.imei
            } else {
                tm.deviceId
            }) ?: Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                ?: MockDeviceUtils.obtainDeviceID()
        } else {
            var deviceId = Settings.Secure.getString(context.contentResolver,
                Settings.Secure.ANDROID_ID)

            // ANDROID_ID 为 null 时使用设备唯一ID
            if (deviceId == null) {
                deviceId = MockDeviceUtils.obtainDeviceID()
            }

            return deviceId
        }

    }
}
