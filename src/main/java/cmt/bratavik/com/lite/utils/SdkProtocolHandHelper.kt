/*
 * Asks once for consent before a third-party service receives personal data. Each method checks
 * its own boolean preference. If consent is already stored, it runs next at once. Otherwise it
 * shows a two-button dialog, where agreeing stores true and then runs next. A refusal stores
 * nothing, so the dialog appears again on the next call.
 */
package cmt.bratavik.com.lite.utils

import android.content.Context

object SdkProtocolHandHelper {
    fun setupGaoDeMapProtocolDialog(cxt: Context, next: Runnable) {
        // The preference defaults to false, so a fresh install always sees the dialog.
        if (PrefUtils.getBooleanPreferences(cxt, PrefUtils.SNAME, "PREF_KEY_IS_SHOW_GAODE_MAP", false)) {
            next.run()
            return
        }
        DialogUtils.showDoubleTipsDialog(cxt, "个人信息共享提示", "地图服务由高德提供,使用该模块时,将会同步您的以下信息给高德:\nWLAN连接、精确位置、手机状态和身份\n", "拒绝", {
        }, "同意", {
            PrefUtils.setBooleanPreferences(cxt, PrefUtils.SNAME, "PREF_KEY_IS_SHOW_GAODE_MAP", true)
            next.run()
        })
    }

    fun setupAliFaceReconProtocolDialog(cxt: Context, next: Runnable, cancel: Runnable) {
        if (PrefUtils.getBooleanPreferences(cxt, PrefUtils.SNAME, "PREF_KEY_IS_SHOW_ALI_FACE_RECON", false)) {
            next.run()
            return
        }
        DialogUtils.showDoubleTipsDialog(cxt, "个人信息共享提示", "人脸识别服务由阿里提供，使用该模块时，将会同步您的以下信息给阿里：\n调用相机权限，收集、使用您本人身份相关的人脸图像。\n", "拒绝", {
            // Only this face-recognition prompt has a cancel callback, which lets the caller back
            // out when consent is refused.
            cancel.run()
        }, "同意", {
            PrefUtils.setBooleanPreferences(cxt, PrefUtils.SNAME, "PREF_KEY_IS_SHOW_ALI_FACE_RECON", true)
            next.run()
        })
    }

    fun setupESignFaceReconProtocolDialog(cxt: Context, next: Runnable) {
        if (PrefUtils.getBooleanPreferences(cxt, PrefUtils.SNAME, "PREF_KEY_IS_SHOW_E_SIGN_FACE_RECON", false)) {
            next.run()
            return
        }
        DialogUtils.showDoubleTipsDialog(cxt, "个人信息共享提示", "人脸识别服务由E签宝提供，使用该模块时，将会同步您的以下信息给E签宝：\n调用相机权限，收集、使用您本人身份相关的人脸图像。\n", "拒绝", {
        }, "同意", {
            PrefUtils.setBooleanPreferences(cxt, PrefUtils.SNAME, "PREF_KEY_IS_SHOW_E_SIGN_FACE_RECON", true)
            next.run()
        })
    }
}
