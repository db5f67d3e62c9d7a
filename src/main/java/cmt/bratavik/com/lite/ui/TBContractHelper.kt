/*
 * Asks the server whether a driver must sign a contract for a waybill, and opens the contract web
 * page when signing is needed. Two entry points call different contract APIs: one is keyed by
 * bBasicId and planId, the other by routeId and waybillId. Both follow the same flow: show the
 * loading dialog, execute the request, and dismiss the dialog in both the success and error
 * callbacks. They then report through callback with 1 (signing needed, page opened), 0 (no signing
 * needed) or -1 (failed response or request error).
 */
package cmt.bratavik.com.lite.ui

import cmt.bratavik.com.lite.jsapp.JsApp
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.utils.PrefUtils
import cmt.bratavik.com.lite.utils.ToastUtil

object TBContractHelper {



    /**
     * 通过承运通
     */
    fun startCheckStatusByCyt(activity: AbstractBaseActivity, tbContractHolder: TBContractHolder, callback: (Int) -> Unit) {
        activity.showLoadingDialog()
        RetrofitUtils.execute(RequestUtils.getCytWaybillApi().checkContractSigned(tbContractHolder.bBasicId, tbContractHolder.planId, tbContractHolder.referer),
                { result ->
                    activity.dismissLoading()
                    result.apply {
                        if (this.isSusscess()) {
                            val tbContractRst = this.data
                            if (tbContractRst.needSign) { //需要签合同
                                val driverCard = PrefUtils.getDriverCard()
                                // The URL receives bBasicId and a null waybill ID, the reverse of
                                // startCheckStatus.
                                WebAppActivity.start(activity, JsApp.getURL_TB_CONTRACT(driverCard, tbContractHolder.bBasicId, null, tbContractRst.orgcode, tbContractRst.baseCode, tbContractHolder.fromApp, tbContractHolder.obtainNeedFaceId()), "合同")
                            }
                            // The callback fires right after the page is launched, not after
                            // signing finishes.
                            callback.invoke(if (tbContractRst.needSign) 1 else 0)
                        } else {
                            // A response that is not successful is handled the same as a request
                            // error: a toast and -1.
                            ToastUtil.show("请求失败，重试")
                            callback.invoke(-1)
                        }
                    }

                }, { err ->
            activity.dismissLoading()
            err?.printStackTrace()
            ToastUtil.show("请求失败，重试")
            callback.invoke(-1)
        })
    }

    /**
     * 不通过承运通
     */
    fun startCheckStatus(activity: AbstractBaseActivity, tbContractHolder: TBContractHolder, callback: (Int) -> Unit) {
        // Fully qualified because the imported RequestUtils name refers to a different class, the
        // one that supplies the waybill API.
        val contractApi = cmt.bratavik.com.lite.module.verification.net.RequestUtils.getContractApi()
        activity.showLoadingDialog()
        RetrofitUtils.execute(contractApi.checkContractSigned(tbContractHolder.routeId, tbContractHolder.waybillId, tbContractHolder.referer),
                { result ->
                    activity.dismissLoading()
                    result.apply {
                        if (this.isSusscess()) {
                            val tbContractRst = this.data
                            if (tbContractRst.needSign) { //需要签合同
                                val driverCard = PrefUtils.getDriverCard()
                                // The driver card comes from preferences, not from
                                // tbContractHolder.driverCard.
                                WebAppActivity.start(activity, JsApp.getURL_TB_CONTRACT(driverCard, null, tbContractHolder.waybillId, tbContractRst.orgcode, tbContractRst.baseCode, tbContractHolder.fromApp, tbContractHolder.obtainNeedFaceId()), "合同")

                            }
                            callback.invoke(if (tbContractRst.needSign) 1 else 0)
                        } else {
                            ToastUtil.show("请求失败，重试")
                            callback.invoke(-1)
                        }
                    }

                }, { err ->
            activity.dismissLoading()
            err?.printStackTrace()
            ToastUtil.show("请求失败，重试")
            callback.invoke(-1)
        })
    }

}
