package com.mitenia.medialib.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.widget.Toast
import com.mitenia.rxpermissions2.RxPermissions

/**
 * 媒体库的权限申请
 */
object PermissionHelper {

    /**
     * 申请拍摄所需的相机权限，授权后调用 granted；拒绝时提示
     */
    @SuppressLint("CheckResult")
    fun requestTakePermission(activity: Activity, granted: () -> Unit) {
        RxPermissions.request(activity, Manifest.permission.CAMERA)
            .take(1)
            .subscribe({ ok ->
                if (activity.isFinishing) return@subscribe
                if (ok) {
                    granted()
                } else {
                    Toast.makeText(activity, "请在设置中开启相机权限", Toast.LENGTH_SHORT).show()
                }
            }, { it.printStackTrace() })
    }
}
