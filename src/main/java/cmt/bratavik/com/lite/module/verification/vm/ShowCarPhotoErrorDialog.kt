/*
 * Handles a failed head-photo recognition. It posts an error text and opens a two-button dialog on
 * the current top activity, then returns the dialog to the caller.
 */
package cmt.bratavik.com.lite.module.verification.vm

import android.content.DialogInterface

import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog
import cmt.bratavik.com.lite.utils.DialogUtils

import com.blankj.utilcode.util.ActivityUtils

internal suspend inline fun BaseOcrVm.showCarPhotoErrorDialog(): CustomAlertDialog {
    // postValue is asynchronous, so observers may see this text after the dialog is already
    // showing.
    carPhotoErrorInfo.postValue("车头照片识别失败!!")
    return DialogUtils.showDoubleTipsDialog2(
        ActivityUtils.getTopActivity(),
        "车头照片识别失败", "车头照片识别车牌号失败,或者车头不\n是该车辆,请重新拍摄清晰照片,注意\n角度、光线,未上传影响运费结算。",
        "稍后上传", DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }, "重新拍摄",
        DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            // Only the retake button signals reopening; the other button just dismisses.
            reOpenDriverCarHead.postValue(true)
        })
}
