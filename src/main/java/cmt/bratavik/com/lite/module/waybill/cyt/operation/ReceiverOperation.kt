/*
 * Accepts a waybill in the app through a chain of asynchronous steps, each started only from the
 * previous step's callback. operation first runs a vehicle-type check. startAction then fetches a
 * pre-acceptance config whose flags choose the route. One route goes straight to a contract-status
 * check and startReceiveOrder. The other goes through startSelectReceivePeopleCheck (verification
 * and contracts) and then startSyncDriverInfo, which syncs the driver, may ask for a trailer
 * plate, and runs contract and face steps before accepting or opening a payee page. Requests run
 * on IO and switch to Main before touching views, and the fields carry state between the steps.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity
import android.os.Handler
import androidx.lifecycle.ViewModelProvider
import cmt.bratavik.com.lite.jsapp.JsApp
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.main.faceauth.FaceCertificationActivity
import cmt.bratavik.com.lite.module.verification.CertVerifyPreviewActivity2
import cmt.bratavik.com.lite.module.verification.entity.CheckCarAndDriverRst
import cmt.bratavik.com.lite.module.verification.net.RequestUtils
import cmt.bratavik.com.lite.module.verification.utils.VerifyUtils
import cmt.bratavik.com.lite.module.verification.vm.CreateCarVm
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.bratavik.com.lite.module.waybill.cyt.net.model.CytDriverSyncConfig
import cmt.bratavik.com.lite.module.waybill.cyt.net.model.CytOrderBeforeConfig
import cmt.bratavik.com.lite.module.waybill.cyt.net.model.ReceiveOrderBeforeSpot
import cmt.bratavik.com.lite.module.waybill.cyt.net.repo.StatusCheckRepo
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.module.waybill.event.RefreshWayBillHistoryEvent
import cmt.bratavik.com.lite.module.waybill.event.RefreshWayBillSearchEvent
import cmt.bratavik.com.lite.module.waybill.event.SelectShippingEvent
import cmt.bratavik.com.lite.module.waybill.view.ShowCartNewTypeListDialog
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.ui.TBContractHelper
import cmt.bratavik.com.lite.ui.TBContractHolder
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.ui.dialog.carno.SelectTrailerListCarDialog
import cmt.bratavik.com.lite.utils.DialogUtils
import cmt.bratavik.com.lite.utils.LogUtil
import cmt.bratavik.com.lite.utils.PlatformUtils
import cmt.bratavik.com.lite.utils.Utility
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.g7.mylibrary.G7BuryEngineHelper
import com.google.gson.Gson
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Each call to operation restarts the chain on this instance, so its mutable fields hold the state
 * of the latest run.
 */
class ReceiverOperation : BaseCytOperation() {

    companion object Operation {
        /**
         * Held in the companion, so one value is shared by every instance; startReceiveOrder sets
         * it to a runnable that reruns operation with the same activity and waybill, and it keeps
         * both referenced until replaced.
         */
        var nextActionAfterSpotCheckRef: Runnable? = null
    }

    /**
     * Strong holder for the step that follows the contract and face checks;
     * FaceCertificationActivity only receives a WeakReference to it, so this field keeps that
     * runnable reachable until the next reassignment.
     */
    var faceIdAfterTask: Runnable? = null

    /**
     * Plate picked in the trailer dialog of startSyncDriverInfo; it is sent to receiveStatusCheck
     * and preferred over the waybill's trailerNum when the payee page URL is built.
     */
    var trailerLicenseNumber: String? = null


    /**
     * activity is dereferenced with !! below, so it must be non-null; waybill may be null and is
     * passed through every later step.
     */
    override fun operation(activity: Activity?, waybill: Waybill?) {
        LogUtil.d("trailer", "===== 财运通App内接单(链#1) 开始 | 车头车牌=${waybill?.licenseNumber}, bBasicId=${waybill?.cytData?.bBasicId} =====")
        G7BuryEngineHelper.buryEvent("运单-待确认", "接单", "接单")

        // Cleared first so that a plate picked during an earlier run is not sent with this order.
        trailerLicenseNumber = null

        val bBasicId = waybill?.cytData?.bBasicId
        // The chain continues only through this callback and only when it reports true; on false
        // nothing further happens, and no loading indicator has been shown yet.
        ShowCartNewTypeListDialog.startCheckFillCarNewType(
            activity!!,
            this,
            waybill?.licenseNumber,
            bBasicId,
            null,
            waybill?.cytData?.companyId?.toString()
        ){
            if (it){
                startAction(waybill , activity)
            }
        }
    }

    /**
     * Fetches the note_dr_required setting for the waybill's group, company and basic id, then
     * branches on the g7sCert flag of the result.
     */
    private fun startAction(waybill: Waybill?, activity: Activity) {
        showLoading(activity)
        // JSONObject.put with a null value removes the key, so an id that is missing on the
        // waybill is left out of the request instead of being sent as null.
        val noteDrRequiredReq = JSONObject()
        noteDrRequiredReq.put("group_id", waybill?.cytData?.groupId)
        noteDrRequiredReq.put("company_id", waybill?.cytData?.companyId)
        noteDrRequiredReq.put("b_basic_id", waybill?.cytData?.bBasicId)
        noteDrRequiredReq.put("setting_key", "note_dr_required")
        val coroutineExceptionHandler = commonCoroutineExceptionHandler(activity)
        // The fresh SupervisorJob becomes this coroutine's parent, so an exception thrown by the
        // request is passed to the handler from commonCoroutineExceptionHandler.
        launch(SupervisorJob() + Dispatchers.IO + coroutineExceptionHandler ) {
            LogUtil.d("trailer", "链#1 [1] 请求接单前置配置 getNoteDrRequired")
            val noteDrRequired =
                RequestUtils.getCytApi().getNoteDrRequired(noteDrRequiredReq.toString())

            withContext(Dispatchers.Main) {
                dismissLoading(activity)
                // On failure the loading indicator is already gone, and the chain stops after the
                // toast; a fixed message is shown when errmsg is null.
                if (!noteDrRequired.success()) {
                    LogUtil.d("trailer", "链#1 [1] getNoteDrRequired 失败，流程中断")
                    ToastUtils.showShort(noteDrRequired.errmsg ?: "网络请求错误！")
                    return@withContext
                }

                val noteDrRequiredJson =  noteDrRequired.res?.toString()

                // A null, the text null, or an empty result becomes a default
                // CytOrderBeforeConfig, so the flags below take that class's defaults instead of
                // being parsed.
                val orderBeforeConfig =
                    if (noteDrRequiredJson == null || noteDrRequiredJson == "null" || noteDrRequiredJson == "") {
                        CytOrderBeforeConfig()
                    } else {
                        GsonUtils.getGson()
                            .fromJson(noteDrRequiredJson, CytOrderBeforeConfig::class.java)
                    }

                // Only the exact value 1 takes the verification route; any other value, including
                // a default from an empty result, goes straight to the contract check.
                if (orderBeforeConfig.g7sCert == 1) {
                    // 需要网货合规认证
                    LogUtil.d("trailer", "链#1 [2] g7sCert==1 需网货合规认证，走 startSelectReceivePeopleCheck 分支")
                    startSelectReceivePeopleCheck(
                        activity as AbstractBaseActivity,
                        waybill,
                        orderBeforeConfig
                    )
                    return@withContext
                } else {
                    // 不需要网货合规认证

                    LogUtil.d("trailer", "链#1 [2] g7sCert!=1 无需网货合规认证，直接判断天保合同 startCheckStatusByCyt")
                    // waybill is dereferenced with !! here, so this branch needs a non-null
                    // waybill with cytData.
                    TBContractHelper.startCheckStatusByCyt(
                        activity as AbstractBaseActivity,
                        TBContractHolder(bBasicId = waybill!!.cytData.bBasicId)
                    ) { status ->
                        LogUtil.d("trailer", "链#1 [3] 天保合同校验回调 status=${status}（0=无需合同）")
                        // Only status 0 leads to acceptance; for any other status this callback
                        // starts nothing.
                        if (status == 0) {
                            startReceiveOrder(waybill, activity)
                        }
                    }
                }
            }
        }
    }

    /**
     * Final acceptance step, reached from startAction or from the runnable built in
     * startSyncDriverInfo; it sends the waybill together with the picked trailer plate and
     * interprets the reply.
     */
    private fun startReceiveOrder(waybill: Waybill?, activity: Activity) {
        LogUtil.d("trailer", "财运通App内接单(链#1) alterStatusWithCheck 出参: bBasicId=${waybill?.cytData?.bBasicId}, companyId=${waybill?.cytData?.companyId}, trailerLicenseNumber=$trailerLicenseNumber")

        showLoading(activity)
        val coroutineExceptionHandler = commonCoroutineExceptionHandler(activity)

        launch(Dispatchers.IO + SupervisorJob() + coroutineExceptionHandler) {
            val checkStatusRsp = StatusCheckRepo.receiveStatusCheck(
                waybill,
                trailerLicenseNumber
            )
            withContext(Dispatchers.Main) {
                dismissLoading(activity)
                val failedDetail = checkStatusRsp.res?.get("failed_detail")
                // A reply can report success and still carry a non-empty failed_detail array, and
                // that case counts as a failure. For example, success with failed_detail
                // [{"msg":"x"}] sets onCheckFailed to true and failedDetailString to x.
                val onCheckFailed = failedDetail != null && failedDetail.isArray && !failedDetail.isEmpty

                // Only the msg of the first array element is read; a missing msg gives null.
                val failedDetailString = failedDetail?.takeIf { it.isArray && !it.isEmpty }
                    ?.get(0)?.get("msg")?.asText()


                // Both conditions must hold for acceptance; errno is examined only when they do
                // not.
                if (checkStatusRsp.success() && !onCheckFailed) {
                    ToastUtils.showShort("接单成功")

                    // Handler() without a looper binds to the current thread's looper, which is
                    // Main inside this withContext block.
                    val handler = Handler()
                    val runnable = Runnable {

                        //发送刷新列表事件
                        EventBus.getDefault().post(SelectShippingEvent())
                        //发送历史
                        EventBus.getDefault().post(RefreshWayBillHistoryEvent())
                        //发送搜索
                        EventBus.getDefault().post(RefreshWayBillSearchEvent())
                    }
                    // The three refresh events are posted 2000 ms after the toast; no failure path
                    // sends any of them.
                    handler.postDelayed(runnable, 2000)

                } else {

                    // This errno gets a two-button dialog instead of a toast. The first button
                    // only closes it, and the second opens the spot-check page built from the
                    // reply.
                    if (checkStatusRsp.errno == 100430) {
                        DialogUtils.showDoubleTipsDialog(activity,
                            checkStatusRsp.errmsg,
                            "提示:请先完成上一单收车点检",
                            "知道了",
                            Runnable { },
                            "去点检",
                            Runnable {
                                try {
                                    checkStatusRsp.res?.let {
                                        // The whole res node is re-read with Gson as
                                        // ReceiveOrderBeforeSpot. A parse exception is caught
                                        // below and only printed, and a null res shows a
                                        // parse-failure toast.
                                        val receiveOrderBeforeSpot = Gson().fromJson(
                                            it.toString(),
                                            ReceiveOrderBeforeSpot::class.java
                                        )
                                        // The leading 3, the null in fifth place and the
                                        // fromAutoTakeOrder tag are fixed; the ids and the name
                                        // come from the parsed reply, not from the waybill.
                                        val urlCytSpotCheck = CytH5Url.doCytSpotCheck(
                                            3,
                                            receiveOrderBeforeSpot.b_basic_id,
                                            receiveOrderBeforeSpot.company_id,
                                            receiveOrderBeforeSpot.group_id,
                                            null,
                                            receiveOrderBeforeSpot.b_link_id,
                                            receiveOrderBeforeSpot.b_dr_name,
                                            "fromAutoTakeOrder"
                                        )

                                        WebAppActivity.start(activity, urlCytSpotCheck, "")
                                        // Set after the page is started. Running it replays the
                                        // whole chain from operation, which clears
                                        // trailerLicenseNumber and repeats the vehicle-type check.
                                        nextActionAfterSpotCheckRef = Runnable {
                                            operation(activity, waybill)
                                        }
                                    } ?: kotlin.run { ToastUtils.showShort("解析失败") }
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }

                            }


                        )
                    } else {
                        // On a reported success the failed_detail message wins; otherwise errmsg
                        // wins and failed_detail is shown only when errmsg is null.
                        ToastUtils.showShort(if (checkStatusRsp.success()) failedDetailString ?: checkStatusRsp.errmsg else checkStatusRsp.errmsg ?: failedDetailString)
                    }


                }
            }
        }
    }


    /**
     * 接单前校验用户认证状态与合同
     */
    private fun startSelectReceivePeopleCheck(
        activity: AbstractBaseActivity,
        waybill: Waybill?,
        orderBeforeConfig: CytOrderBeforeConfig) {

        // Loading is shown around each of the two nested requests, and every success and error
        // callback dismisses it before branching.
        showLoading(activity)
        LogUtil.d("trailer", "链#1 [2.1] 请求用户资料状态 userVerifyStatus")
        RetrofitUtils.call(
            RequestUtils.getVerificationApi().userVerifyStatus, { userVerifyStatus ->
                dismissLoading(activity)
                LogUtil.d("trailer", "链#1 [2.1] userVerifyStatus 回调 verifyStatus=${userVerifyStatus?.verifyStatus}")
                // A null status or verifyStatus 0 opens the verification screen and ends the
                // chain, so acceptance has to be started again afterwards.
                if (userVerifyStatus == null || userVerifyStatus.verifyStatus == 0) {
                    //无合规证去认证
                    PlatformUtils.startActivity(activity, CertVerifyPreviewActivity2::class.java)
                    return@call
                }

                showLoading(activity)
                LogUtil.d("trailer", "链#1 [2.2] 请求合同列表 queryConstract")
                RetrofitUtils.execute(
                    RequestUtils.getContractApi().queryConstract(), { contractResponse ->

                        dismissLoading(activity)
                        // A null response or a null dataList counts as having no contract.
                        val hasContract = contractResponse?.dataList?.isNotEmpty() ?: false
                        LogUtil.d("trailer", "链#1 [2.2] queryConstract 回调 有合同=${hasContract}, certRequired=${orderBeforeConfig.certRequired}")

                        val certRequired = orderBeforeConfig.certRequired
                        // Without a contract the chain ends here. verifyStatus 2 opens the
                        // verification result check, and any other value opens the contract
                        // preview page.
                        if (!hasContract) {
                            if (userVerifyStatus.verifyStatus == 2) {
                                //认证待审核中
                                VerifyUtils.getCheckVerifyResult(activity, false)
                            } else {
                                //无合同
                                val url = JsApp.getURL_CONTRACT_PREVIEW()
                                WebAppActivity.start(activity, url, "合同")
                            }
                            return@execute
                        }

                        // With certRequired 0 the car check is skipped, and the licence number
                        // passed on comes from the verification record, not from the waybill.
                        if (certRequired == 0) {
                            //无合规证
                            LogUtil.d("trailer", "链#1 [2.3] certRequired==0 无需强制认证，直接 startSyncDriverInfo（不校验车辆）")
                            startSyncDriverInfo(
                                activity,
                                waybill,
                                orderBeforeConfig,
                                userVerifyStatus.licenseNumber
                            )
                            return@execute
                        }

                        // If the waybill lacks cytData.orgCode or a licence number, verifyStatus
                        // picks the step. Value 2 checks the result, 3 continues with the
                        // waybill's licence number (possibly null), 1 shows a waiting dialog, and
                        // any other value ends silently.
                        if (waybill == null || waybill?.cytData?.orgCode == null || waybill.licenseNumber.isNullOrEmpty()) {
                            if (userVerifyStatus.verifyStatus == 2) {
                                //认证待审核中
                                VerifyUtils.getCheckVerifyResult(activity, false)
                            } else if (userVerifyStatus.verifyStatus == 3) {
                                //认证过毕
                                startSyncDriverInfo(
                                    activity,
                                    waybill,
                                    orderBeforeConfig,
                                    waybill?.licenseNumber
                                )
                            } else if (userVerifyStatus.verifyStatus == 1) {
                                DialogUtils.showTipsDialog(
                                    activity,
                                    "老铁",
                                    "您的资料已经提交审核，请耐心等待2~3分钟审核通过后重新接单",
                                    "知道了"
                                )
                            }
                        } else {
                            LogUtil.d("trailer", "链#1 [2.3] certRequired!=0 走卡证逻辑，请求司机车辆状态校验 queryDriverCarStatus")
                            //校验车辆信息
                            launch {
                                OperationHelper.startCheckDriverAndCarByReceiveOrder(
                                    activity,
                                    waybill
                                ) { resultRst ->
                                    LogUtil.d("trailer", "链#1 [2.4] queryDriverCarStatus 回调 needFaceId=${resultRst?.needFaceId}, needSelectTrailer=${resultRst?.needSelectTrailer}，进 startSyncDriverInfo")
                                    // waybill cannot be null here because the condition above
                                    // ruled that out; a null licence number is sent as an empty
                                    // string.
                                    startSyncDriverInfo(
                                        activity,
                                        waybill,
                                        orderBeforeConfig,
                                        waybill.licenseNumber ?: "",
                                        resultRst
                                    )
                                }
                            }
                        }


                    }, {
                        // Both error callbacks only hide the loading indicator and show a network
                        // hint, which ends the chain.
                        dismissLoading(activity)
                        Utility.showNetworkHint(it)
                    })


            }, {
                dismissLoading(activity)
                Utility.showNetworkHint(it)
            })
    }


    /**
     * 同步司机信息
     */
    private fun startSyncDriverInfo(
        activity: AbstractBaseActivity,
        waybill: Waybill?,
        orderBeforeConfig: CytOrderBeforeConfig,
        licenseNumber: String?,
        checkCarAndDriverRst: CheckCarAndDriverRst? = null) {
        // Syncs the driver for the waybill's company; once the sync and contract flags pass, it
        // optionally asks for a trailer plate and then runs doChangeTask.
        showLoading(activity)
        val cytCheckDriverException = commonCoroutineExceptionHandler(activity)

        launch(Dispatchers.IO + SupervisorJob() + cytCheckDriverException) {
            LogUtil.d("trailer", "链#1 [4] 请求同步司机信息 cytCheckDriver")
            // waybill?.cytData?.companyId.toString() yields the text null when any link in the
            // chain is null, because Kotlin's toString on a nullable receiver does not throw.
            val driverSyncResultEntity = RequestUtils.getVerificationApiNew()
                .cytCheckDriver(waybill?.cytData?.companyId.toString())
            withContext(Dispatchers.Main) {
                dismissLoading(activity)
                // An unsuccessful reply shows subMsg and stops the chain.
                if (!driverSyncResultEntity.isSusscess()) {
                    DialogUtils.showTipsDialog(activity, driverSyncResultEntity.subMsg)
                    return@withContext
                }
                if (driverSyncResultEntity.subMsg.isNullOrEmpty()) {
                    // A null data becomes an empty string, and Gson returns null for empty input,
                    // so a missing payload ends in the sync-failed dialog below.
                    val driverSyncConfig: CytDriverSyncConfig? = GsonUtils.getGson().fromJson(
                        driverSyncResultEntity.data?.toString().orEmpty(),
                        CytDriverSyncConfig::class.java
                    )
                    // The checks run in order: a missing config or syncDriver false comes first,
                    // then checked false. The chain continues only when both flags are true.
                    if (driverSyncConfig == null || !driverSyncConfig.syncDriver) {
                        DialogUtils.showTipsDialog(activity, "司机同步失败！")
                    } else if (!driverSyncConfig.checked) {
                        DialogUtils.showTipsDialog(activity, "未签署合同！")
                    } else {

                        // Built first and run either at once or after a plate is picked;
                        // acceptance and the payee URL read trailerLicenseNumber only when they
                        // execute.
                        val doChangeTask: Runnable = Runnable {
                            LogUtil.d("trailer", "链#1 [5] 续跑：天保合同校验 startCheckStatusByCyt")
                            // constractSource 3 and the car check result are sent along with the
                            // basic id; waybill is dereferenced with !! here.
                            TBContractHelper.startCheckStatusByCyt(
                                activity, TBContractHolder(
                                    bBasicId = waybill!!.cytData.bBasicId,
                                    checkCarAndDriverRst = checkCarAndDriverRst,
                                    constractSource = "3"
                                )
                            ) {
                                LogUtil.d("trailer", "链#1 [6] 天保合同校验回调 status=${it}（0=无需合同，>0=走合同H5）")
                                //回调后是否要上传人脸id
                                if (it >= 0) {
                                    // Reassigned on every callback with a non-negative status; a
                                    // negative status keeps the previous value and starts nothing.
                                    faceIdAfterTask = Runnable {
                                        LogUtil.d("trailer", "链#1 [7] 合同/人脸完成，payeeRequired=${orderBeforeConfig.payeeRequired}（0=直接接单，!=0=跳H5选收款人）")
                                        if (orderBeforeConfig.payeeRequired == 0) {
                                            startReceiveOrder(waybill, activity)
                                        } else {
                                            //财运通自由跳转页面
                                            val trailerNoForH5 = trailerLicenseNumber.takeIf { !it.isNullOrEmpty() } ?: waybill?.trailerNum.takeIf { !it.isNullOrEmpty() }
                                            // The plate and its source label come from the same
                                            // choice: a picked plate wins, then the waybill's
                                            // trailerNum, otherwise both are null. For example, a
                                            // picked X with trailerNum Y gives X with the first
                                            // label, and no pick with Y gives Y with the second.
                                            val trailerSourceForH5 = when {
                                                !trailerLicenseNumber.isNullOrEmpty() -> "网货"
                                                !waybill?.trailerNum.isNullOrEmpty() -> "财运通"
                                                else -> null
                                            }
                                            // licenseNumber is this method's parameter, which may
                                            // come from the verification record; certRequired and
                                            // groupId are passed as text.
                                            val urlCytBillSelect = JsApp.getURL_cytBillSelect(
                                                waybill?.cytData?.orgCode ?: "",
                                                licenseNumber ?: "",
                                                waybill?.cytData?.companyId?.toString(),
                                                orderBeforeConfig.certRequired.toString(),
                                                waybill?.cytData?.bDrName ?: "",
                                                waybill?.cytData?.bBasicId,
                                                waybill?.cytData?.groupId.toString(),
                                                trailerNoForH5,
                                                trailerSourceForH5
                                            )
                                            LogUtil.d("trailer", "财运通跳H5选收款人(链#1) cytBillSelect URL(挂车号=$trailerNoForH5, 来源=$trailerSourceForH5): $urlCytBillSelect")
                                            WebAppActivity.start(activity, urlCytBillSelect, "")
                                        }
                                    }

                                    // A missing check result, as on the certRequired 0 path, means
                                    // no face upload.
                                    val needUploadFaceId =
                                        checkCarAndDriverRst?.needFaceId ?: false

                                    // Status 0 runs the next step now or after a face upload. A
                                    // positive status only parks the runnable in
                                    // FaceCertificationActivity and opens no screen here.
                                    if (it == 0) {
                                        //无需签合同 start任务
                                        if (needUploadFaceId) {
                                            //人脸上传
                                            FaceCertificationActivity.startActivityByNext(activity)
                                            // The activity gets only a weak reference, which stays
                                            // valid while faceIdAfterTask on this instance still
                                            // points to the same runnable.
                                            FaceCertificationActivity.nextActionAfterFaceWeakRef =
                                                WeakReference(faceIdAfterTask)
                                        } else {
                                            //直接start任务
                                            faceIdAfterTask?.run()
                                        }
                                    } else {
                                        FaceCertificationActivity.nextActionAfterFaceWeakRef =
                                            WeakReference(faceIdAfterTask)
                                    }
                                }
                            }
                        }

                        // Wraps doChangeTask in a Kotlin lambda, so the trailer dialog callback
                        // and the direct path invoke it the same way.
                        val doChangeTaskAfterWork = {
                            doChangeTask.run()
                        }

                        //是否填写关联挂车
                        val checkNoteRequire = waybill?.cytData?.noteRequire

                        // cytData holds waybill?.trailerNum; the dialog is considered only when
                        // that value is null or empty.
                        val cytData = waybill?.trailerNum

                        // All three conditions must hold: no trailer number on the waybill,
                        // needSelectTrailer exactly true, and noteRequire 3. For example, a
                        // waybill that already carries a trailer number skips straight to
                        // doChangeTask.
                        if (cytData.isNullOrEmpty() && checkCarAndDriverRst?.needSelectTrailer == true && checkNoteRequire == 3) {
                            // Taken from the activity's ViewModelProvider, so repeated runs on the
                            // same activity share one CreateCarVm.
                            val vm = ViewModelProvider(activity)[CreateCarVm::class.java]
                            val showSelectTrailerDialog: (String?) -> Unit = { selectTrailer ->
                                val dialog = SelectTrailerListCarDialog(
                                    activity,
                                    vm,
                                    selectTrailer,
                                    "选择挂车牌号",
                                    "依据监管相关要求，若运输车辆为“牵引车”，须填报本次配套承运的挂车信息。",
                                    { entity ->
                                        trailerLicenseNumber = entity
                                        // The plate is stored before the chain continues, so
                                        // acceptance and the payee URL see it.
                                        doChangeTaskAfterWork()
                                    },

                                )
                                dialog.show()

                            }
                            val truckNo = waybill?.licenseNumber
                            LogUtil.d("trailer", "链#1 财运通 展示挂车弹窗(needSelectTrailer=true && noteRequire=3), 车头车牌=${truckNo}, 已选挂车号=${trailerLicenseNumber}")
                            // The prefill order is a plate already picked in this run, then no
                            // prefill when the truck plate is empty, otherwise the trailer the
                            // view model finds for the truck plate.
                            if (trailerLicenseNumber.isNullOrEmpty().not()) {
                                LogUtil.d("trailer", "链#1 已选过挂车，沿用不再现查: $trailerLicenseNumber")
                                showSelectTrailerDialog(trailerLicenseNumber)
                            } else if (truckNo.isNullOrEmpty()) {
                                LogUtil.d("trailer", "链#1 车头车牌为空，跳过查询关联挂车，无回显弹窗")
                                showSelectTrailerDialog(null)
                            } else {
                                LogUtil.d("trailer", "链#1 走查询关联挂车逻辑 queryCarTrailerInfo(${truckNo})")
                                // Both callbacks move to the UI thread before the dialog is built;
                                // a failed lookup still shows the dialog, only without a prefilled
                                // plate.
                                vm.queryCarTrailerInfo(truckNo!!,{entity->
                                    activity.runOnUiThread { showSelectTrailerDialog(entity) }
                                },{
                                    activity.runOnUiThread { showSelectTrailerDialog(null) }
                                })
                            }


                        } else {
                            LogUtil.d("trailer", "链#1 财运通 不弹挂车弹窗，跳过（运单已带挂车号 trailerNum=${waybill?.trailerNum}, needSelectTrailer=${checkCarAndDriverRst?.needSelectTrailer}, noteRequire=${checkNoteRequire}，需同时满足 运单无挂车号 且 needSelectTrailer=true 且 noteRequire=3）")
                            doChangeTaskAfterWork()
                        }

                    }
                } else {
                    // A successful reply with a non-empty subMsg is shown as a dialog, and the
                    // chain stops there.
                    DialogUtils.showTipsDialog(activity, driverSyncResultEntity.subMsg)
                }
            }
        }

    }


}
