/*
 * Runs the order-acceptance flow for a waybill. `operation` first fetches the pre-order settings.
 * It then either accepts at once or goes through the identity, contract, payee and driver-sync
 * checks. Each step starts the next from its own success callback, so the steps always run in that
 * order. Failures end the chain with a toast or dialog. Steps that call the network show a loading
 * indicator and dismiss it before handing off, so the next step can show its own.
 */
package cmt.chinaway.com.lite.module.waybill.cyt.operation

import android.app.Activity
import cmt.bratavik.com.lite.jsapp.JsApp
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.verification.CertVerifyPreviewActivity2
import cmt.bratavik.com.lite.module.verification.network.ApiFactory
import cmt.bratavik.com.lite.module.verification.utils.VerifyFlow
import cmt.bratavik.com.lite.module.waybill.cyt.net.entity.CytDriverSyncConfig
import cmt.bratavik.com.lite.module.waybill.cyt.net.entity.CytOrderBeforeConfig
import cmt.chinaway.com.lite.module.waybill.cyt.net.repository.CytRepository
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.module.waybill.event.RefreshEvent
import cmt.chinaway.com.lite.network.RxRequestHelper
import cmt.chinaway.com.lite.util.AppUtils
import cmt.chinaway.com.lite.util.DialogUtils
import cmt.chinaway.com.lite.util.LoginUtils
import cmt.chinaway.com.lite.ui.activity.AbstractBaseActivity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 接单人操作
 */
class ReceiverOperation : BaseCytOperation() {
    /**
     * Sends the accept request and reports the result. A response counts as accepted only when
     * `success()` is true and `failed_detail` is absent or an empty array. So a success flag alone
     * is not enough.
     */
    private suspend fun startReceiveOrder(
        waybill: Waybill?,
        activity: Activity?
    ) {
        // The loading indicator is bound to the flow's lifecycle. It appears on start and is
        // dismissed on completion, whether the request succeeds or fails.
        CytRepository.receiveOrder(waybill)
            .onStart {
                showLoading(activity)
            }
            .onCompletion {
                dismissLoading(activity)
            }
            .catch { e ->
                e.printStackTrace()
                ToastUtils.showShort("网络请求错误！")
            }
            .collect { response ->
                val node = response.res?.get("failed_detail")
                // `failed_detail` must be a non-empty JSON array. A null, non-array or empty node
                // counts as no failure details.
                val hasFailedDetail = node != null && node.isArray && !node.isEmpty
                val failedMsg = if (hasFailedDetail && node != null) {
                    // Only the first entry's `msg` is shown. For example,
                    // `[{"msg":"A"},{"msg":"B"}]` gives "A".
                    node.get(0)?.get("msg")?.asText()
                } else {
                    null
                }
                // If `success()` is true but `failed_detail` holds `[{"msg":"X"}]`, the else
                // branch runs. It shows `errmsg` when that is non-null, otherwise "X".
                if (response.success() && !hasFailedDetail) {
                    ToastUtils.showShort("接单成功")
                    // Posts a refresh event on EventBus so subscribers can reload after a
                    // successful accept.
                    EventBus.getDefault().post(RefreshEvent(2000))
                } else {
                    ToastUtils.showShort(response.errmsg ?: failedMsg)
                }
            }
    }

    /**
     * 如果订单需要选人，那么点击接单的时候需要先选人
     */
    private fun startSelectReceivePeopleCheck(
        activity: AbstractBaseActivity,
        waybill: Waybill?,
        config: CytOrderBeforeConfig
    ) {
        // Two nested requests follow. The first gets the verification status and the second gets
        // the contract list. Each dismisses the loading indicator in both its success and error
        // callbacks.
        showLoading(activity)
        RxRequestHelper.subscribeEntity(ApiFactory.getVerificationApi().getVerifyStatus(), { entity ->
            dismissLoading(activity)
            // A missing status entity is treated the same as status 0. Both send the user to the
            // certification preview, and no contract request is made.
            if (entity == null || entity.verifyStatus == 0) {
                // 普通用户接单不让通过，直接跳转
                LoginUtils.startActivityClass(activity, CertVerifyPreviewActivity2::class.java)
            } else {
                showLoading(activity)
                // 需要验证完司机的资料才能接单
                RxRequestHelper.subscribeResponse(ApiFactory.getContractApi().getContractList(), { response ->
                    dismissLoading(activity)
                    var hasContract = false
                    // A contract exists only when the response and its `dataList` are non-null and
                    // the list has at least one item.
                    if (response != null && response.dataList != null && !response.dataList.isEmpty()) {
                        hasContract = true
                    }
                    if (hasContract) {
                        // When `payeeRequired` is 0, the license number comes from the
                        // verification entity rather than from the waybill.
                        if (config.payeeRequired == 0) {
                            startSyncDriverInfo(activity, waybill, config, entity.licenseNumber)
                        } else {

                            // This branch needs the waybill to already carry an org code and a
                            // non-empty license number. Only then can the qualification check run
                            // before the sync.
                            if (waybill != null && waybill.cytData?.orgCode != null && !waybill.licenseNumber.isNullOrEmpty()) {
                                // 已有组织与车牌时先校验资质
                                launch {
                                    QualificationChecker.check(activity, waybill) {
                                        startSyncDriverInfo(
                                            activity,
                                            waybill,
                                            config,
                                            waybill.licenseNumber ?: ""
                                        )
                                    }
                                }

                            } else {
                                // Only statuses 2, 3 and 1 are handled here. Any other
                                // `verifyStatus` value ends the flow without feedback.
                                when (entity.verifyStatus) {
                                    2 -> {
                                        VerifyFlow.checkAuditAndPreview(activity, false)
                                    }
                                    3 -> {
                                        // With status 3 the sync goes ahead using the waybill's
                                        // license number, which may be null here.
                                        startSyncDriverInfo(
                                            activity,
                                            waybill,
                                            config,
                                            waybill?.licenseNumber
                                        )
                                    }
                                    1 -> {
                                        DialogUtils.showMessageDialog(
                                            activity,
                                            "老铁",
                                            "您的资料已经提交审核，请耐心等待2~3分钟审核通过后重新接单",
                                            "知道了"
                                        )
                                    }
                                }
                            }

                        }
                    } else {
                        // With no contract, the audit-and-preview flow runs instead of accepting
                        // the order.
                        VerifyFlow.checkAuditAndPreview(activity, false)
                    }
                }, { e ->
                    dismissLoading(activity)
                    AppUtils.showNetworkError(e)
                })
            }
        }, { e ->
            dismissLoading(activity)
            AppUtils.showNetworkError(e)
        })
    }

    /**
     * Asks the server whether the driver can be synced for the waybill's company. The reply then
     * decides between a failure dialog, a direct accept, or the bill-selection web page.
     * `licenseNumber` is used only to build that page's URL.
     */
    private fun startSyncDriverInfo(
        activity: Activity?,
        waybill: Waybill?,
        config: CytOrderBeforeConfig,
        licenseNumber: String?
    ) {
        launch {
            flow {
                // The blocking API call runs on the IO dispatcher. Its result is emitted from the
                // main dispatcher, where the collector shows dialogs and starts UI work.
                withContext(Dispatchers.IO) {
                    val result = ApiFactory.getPlainApi()
                        .checkDriver(
                            waybill?.cytData?.companyId.toString()
                        )
                    withContext(Dispatchers.Main) {
                        emit(result)
                    }
                }
            }
                .onStart {
                    showLoading(activity)
                }
                .onCompletion {
                    dismissLoading(activity)
                }
                .catch { e ->
                    e.printStackTrace()
                    ToastUtils.showShort("网络请求错误！")
                }
                .collect { entity ->
                    if (!entity.isSusscess) {
                        // A non-success reply and a success reply with a non-empty `subMsg` both
                        // end here. Each shows `subMsg` and stops.
                        DialogUtils.showTextAlert(activity, entity.subMsg)
                    } else if (!entity.subMsg.isNullOrEmpty()) {
                        DialogUtils.showTextAlert(activity, entity.subMsg)
                    } else {
                        // If `data` is null, `info` is "". Gson returns null for empty input,
                        // which leads to the "司机同步失败" alert below.
                        val info = entity.data?.toString() ?: ""
                        val syncConfig = GsonUtils.getGson()
                            .fromJson(info, CytDriverSyncConfig::class.java)

                        // The checks run in order. Sync must be enabled first, then the contract
                        // must be checked. Only then is the order accepted or the selection page
                        // opened.
                        when {
                            syncConfig == null || !syncConfig.isSyncDriver -> {
                                DialogUtils.showTextAlert(activity, "司机同步失败！")
                            }

                            !syncConfig.isChecked -> DialogUtils.showTextAlert(activity, "未签署合同！")
                            else -> {
                                // When `billSelectRequired` is 0 the order is accepted here.
                                // Otherwise acceptance is left to the web page opened below.
                                if (config.billSelectRequired == 0) {
                                    // 直接接单
                                    startReceiveOrder(waybill, activity)
                                } else {
                                    // Missing string fields are passed as "" to the URL builder.
                                    // The company id and the other ids are passed through as they
                                    // are.
                                    WebAppActivity.start(
                                        activity,
                                        JsApp.getURL_cytBillSelect(
                                            waybill?.cytData?.orgCode ?: "",
                                            licenseNumber ?: "",
                                            waybill?.cytData?.companyId?.toString(),
                                            config.payeeRequired.toString(),
                                            waybill?.cytData?.bDrName ?: "",
                                            waybill?.cytData?.bBasicId,
                                            waybill?.cytData?.groupId.toString()
                                        ), ""
                                    )
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Entry point for accepting an order. It loads the `note_dr_required` setting for the
     * waybill's group, company and basic id. From that it decides whether certification checks
     * must come before the accept request.
     */
    override fun operation(activity: Activity?, waybill: Waybill?) {
        // Loading is dismissed by hand in `catch` and in `collect` instead of in `onCompletion`.
        // This clears it before the next step shows its own indicator.
        launch {
            flow {
                // Null ids on the waybill are put into the JSON as they are. The request body is
                // sent as a string.
                val param = JSONObject().also {
                    it.put("group_id", waybill?.cytData?.groupId)
                    it.put("company_id", waybill?.cytData?.companyId)
                    it.put("b_basic_id", waybill?.cytData?.bBasicId)
                    it.put("setting_key", "note_dr_required")
                }
                withContext(Dispatchers.IO) {
                    val result = ApiFactory.getTransportApi()
                        .getNoteDrRequired(param.toString())
                    withContext(Dispatchers.Main) {
                        emit(result)
                    }
                }
            }
                .onStart {
                    showLoading(activity)
                }
                .onCompletion {
                }
                .catch { e ->
                    dismissLoading(activity)
                    e.printStackTrace()
                    ToastUtils.showShort("网络请求错误！")
                }
                .collect {
                    dismissLoading(activity)

                    if (it.success()) {
                        val text = it.res?.toString() ?: ""
                        // `res` may be missing, giving "", or a JSON null, whose text is "null".
                        // Both cases fall back to a default-constructed config rather than a
                        // parse.
                        val config = if (text != "null" && text != "") {
                            GsonUtils.getGson().fromJson(text, CytOrderBeforeConfig::class.java)
                        } else {
                            CytOrderBeforeConfig()
                        }

                        // This path needs `activity` to be an `AbstractBaseActivity`. A null
                        // activity or any other type makes the cast throw.
                        if (config.certRequired == 1) {
                            // 先校验认证与合同
                            startSelectReceivePeopleCheck(activity as AbstractBaseActivity, waybill, config)
                        } else {
                            // 直接进行接单动作
                            startReceiveOrder(waybill, activity)
                        }
                    } else {
                        // A failed setting lookup shows the server's `errmsg`, or the generic
                        // network error text when it is null. The accept flow stops there.
                        ToastUtils.showShort(it.errmsg ?: "网络请求错误！")
                    }
                }
        }
    }
}
