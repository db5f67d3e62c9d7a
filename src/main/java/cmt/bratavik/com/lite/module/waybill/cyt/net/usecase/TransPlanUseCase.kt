/*
 * Checks whether the current driver may take the order for a plan opened from a link, then opens
 * the matching screen. checkDriverForOrderDetail reads companyId, groupId and planId from the uri
 * and stores them. It then runs tryCheckDriver inside a flow that shows a loading dialog around
 * the request. tryCheckDriver turns the server answer into a private Result and polls while the
 * driver is not yet synced. The collector turns each Result into a toast, a retry dialog, the
 * driver info form, the contract page or the order page.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net.usecase

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import cmt.bratavik.com.lite.jsapp.JsApp
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.jsapp.JsAppPlanStore
import cmt.bratavik.com.lite.module.waybill.activity.FillDriverInfoActivity
import cmt.bratavik.com.lite.module.waybill.cyt.net.DriverH5UrlBuilder
import cmt.bratavik.com.lite.module.waybill.cyt.net.api.CytApi
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.util.PrefUtils
import cmt.bratavik.com.lite.util.UserSession
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.ui.dialog.CommonAlertDialog
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Coroutines launched here use the object's MainScope, so they run on the main dispatcher and are
 * not tied to the lifecycle of the calling context.
 */
object TransPlanUseCase : CoroutineScope by MainScope() {

    /**
     * Outcome of one driver check; each subtype maps to exactly one branch of the collector in
     * checkDriverForOrderDetail.
     */
    private sealed class Result {
        object Retry : Result()

        class Error(val message: String) : Result()

        class ContractRequired(val contractReferer: String) : Result()

        object Ready : Result()

        class DriverInfoMissing(val companyId: String?) : Result()
    }

    /**
     * Shown when polling gave up; the positive button reruns the full check with the original uri,
     * which saves the plan again.
     */
    private fun showRetryDialog(context: Context, uri: Uri): Unit {
        val dialog = CommonAlertDialog(context)
        dialog.setContent("网络信号较差，请尝试再次操作！")
        dialog.setPositive("重试")
        dialog.setNegative("取消")
        dialog.setOnClickListener { di, which ->
            onRetryDialogClick(context, uri, di, which)
        }
        dialog.show()
    }

    private fun onRetryDialogClick(context: Context, uri: Uri, di: DialogInterface, which: Int) {
        di.dismiss()
        if (which == DialogInterface.BUTTON_POSITIVE) {
            checkDriverForOrderDetail(context, uri)
        }
    }

    /**
     * The loading dialog is only shown and dismissed when the context is an AbstractBaseActivity;
     * other contexts still get toasts and navigation.
     */
    fun checkDriverForOrderDetail(context: Context, uri: Uri) {
        launch {
            val companyId = uri.getQueryParameter("companyId")
            val groupId = uri.getQueryParameter("groupId")
            val planId = uri.getQueryParameter("planId")

            // The plan is saved before companyId is checked, so this also runs when the check
            // later fails.
            JsAppPlanStore.savePlan(companyId, groupId, planId, "cytTakeOrder")

            flow<Result> {
                // A missing companyId is thrown rather than emitted, so the catch below shows its
                // message as a toast.
                if (companyId == null) {
                    throw IllegalArgumentException("无效的公司id")
                } else {
                    emit(tryCheckDriver(companyId, planId))
                }
            }.onStart {
                if (context is AbstractBaseActivity) {
                    context.showLoadingDialog()
                }
            }.onCompletion {
                if (context is AbstractBaseActivity) {
                    context.dismissLoading()
                }
            }.catch {
                // Any other exception, such as a failed request, is reported with a generic
                // network failure message.
                ToastUtils.showShort(if (it is IllegalArgumentException) it.message else "网络请求失败")
            }.collect {
                when (it) {
                    is Result.Retry -> showRetryDialog(context, uri)
                    is Result.Error -> ToastUtils.showShort(it.message)
                    is Result.DriverInfoMissing -> {
                        val intent = Intent(context, FillDriverInfoActivity::class.java)
                        intent.putExtra("groupId", groupId)
                        intent.putExtra("planId", planId)
                        intent.putExtra("companyId", it.companyId)
                        context.startActivity(intent)
                    }
                    is Result.ContractRequired -> {
                        // The referer from the server is stored before the contract page opens;
                        // the incoming query string is appended unchanged, followed by from and
                        // driverPhone.
                        PrefUtils.saveVegaReferer(it.contractReferer)
                        val contractUrl = "${JsApp.URL_SIGN_CONTRACT}${uri.query}&from=cytTakeOrder&driverPhone=${UserSession.getUserAccount()}"
                        WebAppActivity.start(context, contractUrl, "承运合同")
                    }
                    is Result.Ready -> {
                        // 司机信息已经维护
                        val qrOrderUrl = DriverH5UrlBuilder.getQrOrderUrl(companyId, groupId, planId)
                        WebAppActivity.start(context, qrOrderUrl, "")
                    }
                }
            }
        }
    }

    /**
     * retries counts the polls already done. Requests go out at retries 0, 1 and 2; at retries 3
     * the guard returns Retry without calling the server. Giving up therefore costs three requests
     * and 1500 ms of delays.
     */
    private suspend fun tryCheckDriver(companyId: String, planId: String?, retries: Int = 0): Result {
        if (retries + 1 > 3) {
            return Result.Retry
        }
        val cytApi = RequestUtils.getDefaultRetrofitInstance().create(CytApi::class.java)
        val entity = cytApi.checkDriverForPlan(companyId, planId)
        // A failed response passes its raw error text straight to a toast.
        if (!entity.isSusscess) {
            return Result.Error(entity.rawErrorMsg)
        }else{
            val data = entity.data
            if(data == null){
                return Result.Error("请求失败")
            }
           else{
                // Without a contract requirement only driverExists matters; with one, an unchecked
                // contract takes precedence over every driver state.
                return if(!data.needContract){
                    if(data.driverExists){
                        Result.Ready
                    }else{
                        Result.DriverInfoMissing(companyId)
                    }
                }else{
                    if(!data.checked){
                        Result.ContractRequired(data.contractReferer)
                    }else{
                        // While syncDriver is false, each pass waits 500 ms and recurses with
                        // retries + 1, until it turns true or the limit is reached.
                        if(data.syncDriver){
                            Result.Ready
                        }else{
                            // driver not synced yet: wait and check again
                            delay(500L)
                            tryCheckDriver(companyId, planId, retries + 1)
                        }
                    }
                }
            }
        }
    }
}
