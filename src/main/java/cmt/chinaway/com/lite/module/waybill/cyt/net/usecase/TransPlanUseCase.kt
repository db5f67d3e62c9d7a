/*
 * Handles an order link opened from a QR code by checking the driver's contract and sync state on
 * the server, then sending the user to the matching screen. checkDriverForOrderDetail reads
 * companyId, groupId and planId from the uri and stores them through CytQrOrderHolder. It then
 * runs tryCheckDriver inside a flow that shows a loading dialog while the check runs, when the
 * context is an AbstractBaseActivity. tryCheckDriver turns the response into a SyncStatus, polling
 * while the driver is signed but not yet synced. Each status then leads to a toast, a retry
 * dialog, the contract web page, the order H5 page or the driver-info screen.
 */
package cmt.chinaway.com.lite.module.waybill.cyt.net.usecase

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import cmt.bratavik.com.lite.jsapp.JsApp
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.chinaway.com.lite.module.waybill.activity.FillDriverInfoActivity
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.bratavik.com.lite.module.waybill.cyt.net.apis.CytApi
import cmt.chinaway.com.lite.module.waybill.cyt.qrorder.CytQrOrderHolder
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.ui.activity.AbstractBaseActivity
import cmt.chinaway.com.lite.ui.dialog.CommonAlertDialog
import cmt.bratavik.com.lite.utils.PrefUtils
import cmt.bratavik.com.lite.utils.UserInfoManager
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Coroutines start on MainScope, so the collect branches and the UI calls run on the main thread;
 * they are not tied to the lifecycle of the context passed in.
 */
object TransPlanUseCase : CoroutineScope by MainScope() {

    sealed class SyncStatus {
        object ExceedRetry : SyncStatus()
        class Error(val msg: String) : SyncStatus()

        object SyncSuccess : SyncStatus()
        class NotSign(val contractReferer: String) : SyncStatus()
        class FinishDriverInfo(val companyId: String?) : SyncStatus()
    }

    fun checkDriverForOrderDetail(context: Context, uri: Uri) {
        launch {
            val companyId = uri.getQueryParameter("companyId")
            val groupId = uri.getQueryParameter("groupId")
            val planId = uri.getQueryParameter("planId")

            // The order info is stored before the check runs, so it is kept even when the check
            // fails or ends in ExceedRetry.
            CytQrOrderHolder.saveCytQrOrderInfo(companyId, groupId, planId, "cytTakeOrder")

            flow<SyncStatus> {
                // A missing companyId throws here; the catch below then shows this message.
                if (companyId != null) emit(tryCheckDriver(companyId, planId))
                else throw IllegalArgumentException("无效的公司id")
            }.onStart {
                if (context is AbstractBaseActivity) context.showLoadingDialog()
            }.onCompletion {
                // onCompletion runs on success, error or cancellation, so the loading dialog is
                // closed even when catch then handles an error.
                if (context is AbstractBaseActivity) context.dismissLoading()
            }.catch {
                // catch only sees exceptions from upstream, that is, the flow block and onStart;
                // anything thrown inside collect is not handled here.
                ToastUtils.showShort(if (it is IllegalArgumentException) it.message else "网络请求失败")
            }.collect {
                when (it) {
                    is SyncStatus.ExceedRetry -> {
                        //超过同步次数, 彈一個確認窗口
                        showDialog(context, uri)
                    }
                    is SyncStatus.Error -> {
                        ToastUtils.showShort(it.msg)
                    }
                    is SyncStatus.NotSign -> {
                        //未簽約需要簽約, 跳轉到hybrid簽約界面
                        PrefUtils.saveVegaReferer(it.contractReferer)
                        // The raw query of the scanned link is forwarded as it is, with the from
                        // and driverPhone parameters appended after it.
                        val url = "${JsApp.URL_SIGN_CONTRACT}${uri.query}&from=cytTakeOrder&driverPhone=${UserInfoManager.getWxUserPhone()}"
                        WebAppActivity.start(context, url, "承运合同")
                    }
                    is SyncStatus.SyncSuccess -> {
                        //同步成功, 跳轉到訂單H5界面
                        val url = CytH5Url.cytQrOrder(companyId = companyId, groupId = groupId, planId = planId)
                        WebAppActivity.start(context, url, "")
                    }
                    is SyncStatus.FinishDriverInfo -> {
                        //跳轉到完善司機資訊信息
                        val intent = Intent(context, FillDriverInfoActivity::class.java)
                        intent.putExtra("groupId", groupId)
                        intent.putExtra("planId", planId)
                        // it.companyId is the same companyId read from the uri, because
                        // tryCheckDriver passes it straight into FinishDriverInfo.
                        intent.putExtra("companyId", it.companyId)
                        context.startActivity(intent)
                    }
                }
            }
        }
    }

    private fun showDialog(context: Context, uri: Uri) {
        val dialog = CommonAlertDialog(context)
        dialog.setContent("网络信号较差，请尝试再次操作！")
        dialog.setPositive("重试")
        dialog.setNegative("取消")
        // Retry runs the whole check again from the start: it stores the order info again and
        // resets the poll count to 0. Cancel only closes the dialog.
        dialog.setOnClickListener { dialog, which ->
            dialog.dismiss()
            if (which == DialogInterface.BUTTON_POSITIVE) {
                checkDriverForOrderDetail(context, uri)
            }
        }
        dialog.show()
    }

    /**
     * 校验司机签约及同步状态，未同步时每 500ms 重试，超过 3 次返回 [SyncStatus.ExceedRetry]
     */
    private suspend fun tryCheckDriver(companyId: String, planId: String?, count: Int = 0): SyncStatus {
        // Attempts run at count 0, 1 and 2. If all three are unsynced, the call at count 3 returns
        // ExceedRetry without a request, after three 500 ms waits.
        return if (count + 1 > 3) SyncStatus.ExceedRetry
        else {
            // A client and API proxy are created on every attempt, including each poll.
            val api = RequestUtils.getBaseUrlClient().create(CytApi::class.java)
            val ret = api.cytCheckDriverForPlan(companyId, planId)
            // A failed response ends the check right away with the server message; it does not
            // poll.
            if (!ret.isSusscess) {
                SyncStatus.Error(ret.rawErrorMsg)
            } else {
                val entity = ret.data
                if (entity == null) SyncStatus.Error("请求失败")
                else {
                    // If no contract is needed, driverExists chooses between SyncSuccess and
                    // FinishDriverInfo. If a contract is needed and unchecked, the result is
                    // NotSign. If it is checked, syncDriver decides between SyncSuccess and
                    // polling.
                    if (!entity.needContract) {
                        if (entity.driverExists) SyncStatus.SyncSuccess else SyncStatus.FinishDriverInfo(companyId)
                    }
                    else {
                        // 需要签约
                        if (!entity.checked) SyncStatus.NotSign(entity.contractReferer)
                        else {
                            if (entity.syncDriver) {
                                //同步
                                SyncStatus.SyncSuccess
                            }
                            else {
                                // 轮询接口
                                delay(500)
                                // The recursion is bounded by the count check above, so at most
                                // three requests are made per call from checkDriverForOrderDetail.
                                tryCheckDriver(companyId, planId, count + 1)
                            }
                        }
                    }
                }
            }
        }
    }
}
