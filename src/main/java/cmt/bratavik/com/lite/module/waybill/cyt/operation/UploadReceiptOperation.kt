package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity
import android.content.DialogInterface

import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.waybill.cyt.net.DriverH5UrlBuilder
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.ui.dialog.CommonAlertDialog

/**
 * 上传电子回单
 */
class UploadReceiptOperation : BaseCytOperation() {

    /**
     * The button index is ignored, so any button press just closes the dialog.
     */
    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    override fun operation(activity: Activity?, waybill: Waybill?) {
        // A null waybill, cytData or audit state equals neither 30 nor 6, so it still opens the
        // upload page.
        val state = waybill?.cytData?.receiptAuditSt
        if (state != 30 && state != 6) {
            WebAppActivity.start(
                activity,
                DriverH5UrlBuilder.getUploadReceiptUrl(waybill),
                null,
            )
        } else {
            // For states 30 and 6, only a dialog is shown and no page opens.
            val dialog = CommonAlertDialog(activity)
            dialog.setContent("该任务电子回单状态不是未上传/待审核/已驳回,不能上传")
            dialog.setNegative("取消")
            dialog.setPositive("确定")
            dialog.setOnClickListener { di, i ->
                dismissDialog(di, i)
            }
            dialog.show()
        }
    }
}
