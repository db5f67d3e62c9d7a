/*
 * Shows a one-time consent dialog before the caller's confirm action, remembering agreement per
 * check method in default shared preferences. Each public check method builds a preference key
 * from its own name, then calls startCheck. startCheck reads that flag through G7PreferenceUtils:
 * if it is set, confirm runs at once; otherwise a G7DialogUtils dialog asks the user. Agreeing
 * saves the flag and runs confirm, while refusing runs cancel and saves nothing, so the dialog
 * shows again on the next call.
 */
package com.bratavik.android.permissionreq

import android.app.Activity
import android.content.Context

object G7CommonPersonalPrivacyCheckHelper {
    private val KEY_PREFIX = "G7CommonPersonalPrivacyCheckHelper"

    /**
     * Takes any Context, whereas the other check methods require an Activity.
     */
    fun checkByWxShare(act: Context,confirm:Runnable,  cancel:Runnable) {
        startCheck(act, getCurrentMethodWrapName(), "个人信息共享提示", "为了您可以正常使用分享功能，微信分享SDK会收集并向微信APP传输用户在此应用中主动选择的图片或内容", "同意", "拒绝",
            confirm,
                cancel)
    }

    fun checkByCamera( act: Activity,confirm:Runnable,  cancel:Runnable) {
        startCheck(act, getCurrentMethodWrapName(), "拍照权限申请", "请开启相机权限，否则不能使用此功能。", "同意", "拒绝",
            confirm,
                cancel)
    }

    fun checkByAlbum( act: Activity,confirm:Runnable,  cancel:Runnable) {
        startCheck(act, getCurrentMethodWrapName(), "相册权限申请", "请开存储权限(照片和视频访问权限)，否则不能选择照片，无法使用相册上传功能。", "同意", "拒绝",
            confirm,
                cancel)
    }

    fun checkAlbumByDl( act: Activity,confirm:Runnable,  cancel:Runnable) {
        startCheck(act, getCurrentMethodWrapName(), "相册权限申请", "请开存储权限(照片和视频读写权限)，否则不能下载文件，无法查看文件。", "同意", "拒绝",
            confirm,
                cancel)
    }
    /*-------------------------
        私方方法
      -------------------------*/
    /**
     * 获取当前方法名
     */
    private fun getCurrentMethodWrapName(): String? {
        val stackTrace = Thread.currentThread().stackTrace
        // Frame 3 is taken as the public check method that called here, so each one gets its own
        // key, for example KEY_PREFIX_checkByCamera.
        val currentStackTrace = stackTrace[3]
        return "${KEY_PREFIX}_${currentStackTrace.methodName}"
    }


    private fun startCheck(
        act: Context,
        key: String?,
        title: String?,
        tips: CharSequence,
        confirmTxt: String?,
        cancelTxt: String?,
         confirm:Runnable,
         cancel:Runnable,

    ) {
        // A missing key, or a null or empty key, reads as false, so the dialog is shown.
        val resultB: Boolean = G7PreferenceUtils.getBoolean(act, key, false)
        if (resultB) {
            confirm.run()
        } else {
            G7DialogUtils.showCustomDoubleDialog(act, title, tips,  {
                // The flag is saved before confirm runs, so later calls with this key skip the
                // dialog.
                G7PreferenceUtils.saveBoolean(act,key,true)
                confirm.run()

            },confirmTxt,  {

                cancel.run()
            },cancelTxt)
        }
    }
}
