/*
 * Wraps two server checks for the Me page: a pending-count lookup that reports only positive
 * counts, and an ID card expiry check that either lets the caller continue through onSuccess or
 * stops it with a prompt to upload new photos.
 */
package cmt.bratavik.com.lite.module.main.fragment

import android.app.Activity
import cmt.bratavik.com.lite.FlutterRoute
import cmt.bratavik.com.lite.entity.responses.DriverPendingCountRst
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog
import cmt.bratavik.com.lite.utils.DialogUtils
import cmt.bratavik.com.lite.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 * 我的页面辅助类
 */
object MeFragmentHelper {

    /**
     * 查询司机待办事项数量
     */
    fun getDriverPendingCount(
        onSuccess: Consumer<DriverPendingCountRst>,
        onFail: Consumer<Throwable>
    ) {
        // The success callback fires only when count is above zero, so a zero or negative count
        // ends silently; errors go straight to onFail.
        RetrofitUtils.call(RequestUtils.getCommonApi().driverPendingCount("0"), {
            if (it.count > 0) {
                onSuccess.accept(it)
            }
            Unit
        }, onFail)
    }

    /**
     * 检查身份证是否过期，未过期或信息不全时执行 onSuccess
     */
    fun checkCertExpired(act: Activity, idCard: String?, driverName: String?, onSuccess: Runnable) {
        // If the ID or the name is missing, the request and the loading dialog are skipped and the
        // caller proceeds at once.
        if (idCard == null || driverName == null) {
            onSuccess.run()
            return
        }
        val dialog = LoadingDialog(act)
        dialog.show()
        RetrofitUtils.call(RequestUtils.getCommonApi().checkCertExpired(idCard), {
            // The loading dialog is dismissed first in both the result and the error callbacks.
            dialog.dismiss()
            // When the card has expired, onSuccess is not run; the upload button instead opens the
            // update_profile route with the driver name and updateType 1.
            if (it.expired) {
                DialogUtils.showDoubleTipsDialog(
                    act,
                    "身份证已过期",
                    "您的身份证已过期，为了不影响运费结算，请尽快更新身份证。",
                    "返回",
                    null,
                    "上传照片"
                )
                {
                    val map = hashMapOf<String, Any>()
                    map["name"] = driverName
                    map["updateType"] = 1
                    FlutterRoute.startsActivity("update_profile", map)
                }
            } else {
                onSuccess.run()
            }
        }, {
            dialog.dismiss()
            // A failed check shows a toast and also withholds onSuccess.
            ToastUtil.show("检查身份证有效期异常")
        })
    }
}
