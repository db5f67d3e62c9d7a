package com.g7e6.clogin.utils

import android.os.Build
import java.util.UUID

/**
 * 取不到设备标识时，以设备的硬件与系统信息生成一个固定的设备 ID
 */
object MockDeviceUtils {

    fun obtainDeviceID(): String {
        val info = "35" +
                Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE +
                Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.SUPPORTED_ABIS.joinToString()
        return UUID.nameUUIDFromBytes(info.toByteArray(Charsets.UTF_8)).toString()
    }
}
