/*
 * Wraps two main-service requests behind callbacks. checkIdCardExpired shows a loading dialog,
 * asks whether the given ID card has expired, and dismisses the dialog on either outcome. A valid
 * card runs onSuccess; an expired one gets a confirm dialog instead. queryPendingDrivers hands the
 * pending-driver result to onSuccess only when the count is positive, and passes errors straight
 * to the caller's onFail.
 */
package cmt.bratavik.com.lite.module.main.fragment

import android.app.Activity
import cmt.bratavik.com.lite.Analytics
import cmt.bratavik.com.lite.entity.responses.CheckCertExpiredRst
import cmt.bratavik.com.lite.entity.responses.DriverPendingCountRst
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RxRequestHelper
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog
import cmt.chinaway.com.lite.util.DialogUtils
import cmt.bratavik.com.lite.util.ToastUtils2
import io.reactivex.functions.Consumer
import java.util.HashMap

object IdCardVerifier {

    fun checkIdCardExpired(
        act: Activity,
        idCard: String,
        driverName: String,
        onSuccess: Runnable
    ) {
        // The dialog is shown before the request and dismissed by whichever callback fires, so
        // both handlers must call dismiss first or it stays on screen.
        val loadingDialog = LoadingDialog(act).also { it.show() }
        RxRequestHelper.subscribeEntity(
            RequestUtils.getMainService().checkCertExpired(idCard),
            { rst -> handleCertExpiryResult(loadingDialog, act, onSuccess, driverName, rst) },
            { e -> showCertCheckError(loadingDialog, e) }
        )
    }

    private fun handleCertExpiryResult(
        loadingDialog: LoadingDialog,
        act: Activity,
        onSuccess: Runnable,
        driverName: String,
        rst: CheckCertExpiredRst
    ) {
        loadingDialog.dismiss()
        if (rst.expired) {
            // An expired card never reaches onSuccess. The second button only records the
            // update_profile analytics event with the driver name.
            DialogUtils.showConfirmDialog(act, "身份证已过期", "您的身份证已过期，为了不影响运费结算，请尽快更新身份证。", "返回", null, "上传照片", { openUpdateProfile(driverName) })
        } else {
            onSuccess.run()
        }
    }

    private fun openUpdateProfile(driverName: String) {
        val params = HashMap<String, Any>()
        params["name"] = driverName
        params["updateType"] = 1
        Analytics.track("update_profile", params)
    }

    private fun showCertCheckError(loadingDialog: LoadingDialog, e: Throwable) {
        loadingDialog.dismiss()
        // The throwable is not shown to the user; every failure gets the same fixed toast.
        ToastUtils2.showFormatted("检查身份证有效期异常")
    }

    fun queryPendingDrivers(
        onSuccess: Consumer<DriverPendingCountRst>,
        onFail: Consumer<Throwable>
    ) {
        RxRequestHelper.subscribeEntity(
            RequestUtils.getMainService().getDriverPendingCount("0"),
            { rst -> notifyIfPendingPresent(onSuccess, rst) },
            onFail
        )
    }

    private fun notifyIfPendingPresent(onSuccess: Consumer<DriverPendingCountRst>, rst: DriverPendingCountRst) {
        // For example, a count of 3 calls onSuccess, while a count of 0 calls neither onSuccess
        // nor onFail, so the caller hears nothing back.
        if (rst.count > 0) onSuccess.accept(rst)
    }
}
