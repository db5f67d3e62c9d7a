/*
 * Runs the driver-and-vehicle check that decides whether a waybill may be accepted or dispatched.
 * Each public entry point gathers the plate number and org code. doCheckDriverAndCar then queries
 * the status service on the IO dispatcher and switches back to the main thread.
 * doHandCheckDriverAndCarInfoByReceiveOrder turns the returned status codes into dialogs or a
 * go-ahead. Results reach the caller through successCb, which means proceed and may carry null,
 * and onTerminated, which means the flow has stopped. Status codes are compared with the ordinals
 * of DriverStatus and CarState, so reordering those enum constants changes which server codes
 * match.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity

import cmt.bratavik.com.lite.module.main.fragment.GotoH5PageHelper
import cmt.bratavik.com.lite.module.verification.CreateCarActivity
import cmt.bratavik.com.lite.module.verification.ReUploadActivity
import cmt.bratavik.com.lite.module.verification.entity.CheckCarAndDriverRst
import cmt.bratavik.com.lite.module.verification.net.RequestUtils
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.module.waybill.cyt.operation.CarState as VehicleStatus
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.utils.DialogUtils
import cmt.bratavik.com.lite.utils.LogUtil
import cmt.bratavik.com.lite.utils.Utility

import com.blankj.utilcode.util.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Stateless singleton apart from the sub-code constant, so concurrent checks share nothing but the
 * activity they are given.
 */
object OperationHelper {


    /** 司机配置接口返回 subCode=800001：接单校验失败，需 toast 并终止流程，不再回调 */
    private const val SUB_CODE_TRAILER_BLOCK = 800001

    /**
     * 开始核验司机及其车辆状态
     * @param waybill 运单数据
     * @param activity Activity上下文
     * @param onTerminated 流程终止回调，当司机/车辆状态检查未通过或发生错误时调用
     * @param successCb 核验通过回调，返回核验结果
     */
    suspend fun startCheckDriverAndCarByReceiveOrder(
        activity: Activity,
        waybill: Waybill,
        onTerminated: (() -> Unit)? = null,
        successCb: (CheckCarAndDriverRst?) -> Unit
    ) {
        // Unlike the G7s entry points, this one reads the org code from cytData and does not skip
        // an empty plate number, so an empty licenseNumber is still sent to the service as "".
        val orgCode = waybill.cytData?.orgCode ?: ""
        // A non-null status goes through the dialog rules. A null status, meaning the response had
        // no data, is passed straight to successCb as a go-ahead.
        doCheckDriverAndCar(activity, waybill, orgCode ,{checkData->
            if(checkData != null){
                // "继续接单" becomes the proceed-button label in the non-blocking dialogs.
                doHandCheckDriverAndCarInfoByReceiveOrder(activity, "继续接单",successCb, waybill.licenseNumber ?:"",checkData,onTerminated)
            }else{
                successCb(null)
            }

        },onTerminated)
    }

    /**
     * G7s 用户开始核验司机及其车辆状态
     * @param waybill 运单数据
     * @param activity Activity上下文
     * @param onTerminated 流程终止回调，当司机/车辆状态检查未通过或发生错误时调用
     * @param successCb 核验通过回调，返回核验结果
     */
    fun startCheckDriverAndCarByDrivingByG7s(
        activity: Activity,
        waybill: Waybill,
        onTerminated: (() -> Unit)? = null,
        successCb: (CheckCarAndDriverRst?) -> Unit
    ){
        // The location upload is triggered before the plate check, so it happens even when the
        // check is skipped.
        Utility.uploadLocImmediately(activity)
        // With no plate number there is nothing to verify, so the caller proceeds at once with
        // null and no request or dialog is made.
        if(waybill.licenseNumber.isNullOrEmpty()){
            successCb(null)
            return
        }
        // MainScope runs on the main dispatcher, so showLoading inside doCheckDriverAndCar is
        // called on the UI thread.
        MainScope().launch {
            doCheckDriverAndCar(activity, waybill, waybill.orgcode ?: "" ,{checkData->
                if(checkData != null){
                    doHandCheckDriverAndCarInfoByReceiveOrder(activity, "继续发车",successCb, waybill.licenseNumber ?:"",checkData,onTerminated)
                }else{
                    successCb(null)
                }
            },onTerminated)
        }
    }

    /**
     * G7s 用户开始核验司机及其车辆状态
     * @param waybill 运单数据
     * @param activity Activity上下文
     * @param onTerminated 流程终止回调，当司机/车辆状态检查未通过或发生错误时调用
     * @param successCb 核验通过回调，返回核验结果
     */
    fun startCheckDriverAndCarByReceiveOrderByG7s(
        activity: Activity,
        waybill: Waybill,
        onTerminated: (() -> Unit)? = null,
        successCb: (CheckCarAndDriverRst?) -> Unit
    ){
        if(waybill.licenseNumber.isNullOrEmpty()){
            successCb(null)
            return
        }
        // Same flow as the driving variant but without the location upload and with the "继续接单"
        // label.
        MainScope().launch {
            doCheckDriverAndCar(activity, waybill, waybill.orgcode ?: "" ,{checkData->
                if(checkData != null){
                    doHandCheckDriverAndCarInfoByReceiveOrder(activity, "继续接单",successCb, waybill.licenseNumber ?:"",checkData,onTerminated)
                }else{
                    successCb(null)
                }
            },onTerminated)
        }
    }

    /**
     * Shows loading, calls the service, and on the main thread either terminates or hands the
     * parsed status to successCb. The loading dialog is dismissed on both the failure and the
     * response path.
     */
    private suspend fun doCheckDriverAndCar(
        activity: Activity,
        waybill: Waybill,
        orgCode: String,
        successCb: (CheckCarAndDriverRst?) -> Unit,
        onTerminated: (() -> Unit)?
    ){
        activity.showLoading()
        val carNo = waybill.licenseNumber ?: ""
        withContext(Dispatchers.IO) {
            val baseCode = waybill.baseCode ?: ""
            // Only a positive company id is sent. For example, 0 or a missing id becomes null,
            // while 15 becomes "15".
            val companyId = waybill.cytData?.companyId?.takeIf { it > 0 }?.toString()
            val batchId = waybill.cytBatchId
            val resp = try {
                RequestUtils.getVerificationApiNew().suspendQueryDriverCarStatus(carNo, orgCode, baseCode, companyId, batchId
                )
            } catch (e: Exception) {
                // A thrown request ends the flow here: successCb is not called, and the caller
                // only sees onTerminated.
                withContext(Dispatchers.Main) {
                    activity.dismissLoading()
                    ToastUtils.showShort("网络请求错误！")
                    LogUtil.d("trailer", "queryDriverCarStatus 请求异常: ${e.message}")
                    onTerminated?.invoke()
                }
                // Leaves only the IO block. The outer function then returns without reaching the
                // response handling below.
                return@withContext
            }
            withContext(Dispatchers.Main) {
                activity.dismissLoading()
                val data = resp.data
                val rst = data?.driverCarStatusResp
                LogUtil.d(
                    "trailer",
                    "driver/configs 接口返回: isSuccess=${resp.isSusscess}, code=${resp.code}, subCode=${resp.subCode}, errorMsg=${resp.errorMsg}, " +
                        "licenseNumber=$carNo, orgCode=$orgCode, baseCode=$baseCode, companyId=$companyId, batchId=$batchId | " +
                        "clientWatermarksEnabled=${data?.clientWatermarksEnabled}, 解析结果 driverCarStatusResp=$rst | " +
                        "needSelectTrailer=${rst?.needSelectTrailer}, needFaceId=${rst?.needFaceId}, block=${rst?.block}, " +
                        "driverStatusCode=${rst?.driverStatusCode}, vehicleStatusCode=${rst?.vehicleStatusCode}, expireStatus=${rst?.expireStatus}"
                )
                // subCode 为 800001 表示接单校验失败，toast 后终止流程，不再回调
                val subCodeInt = resp.subCode
                // This sub-code stops the flow before the status is inspected, whatever the body
                // contains. The server's errorMsg is shown if present, otherwise the fallback
                // text.
                if (subCodeInt == SUB_CODE_TRAILER_BLOCK) {
                    val msg = resp.errorMsg
                    ToastUtils.showShort(msg ?: "接单校验失败")
                    LogUtil.d("trailer", "queryDriverCarStatus sub_code==800001，toast 并终止流程，不回调")
                    onTerminated?.invoke()
                    return@withContext
                }
                // rst can be null when resp.data is null, which the entry points treat as a
                // go-ahead.
                successCb(rst)
            }
        }
    }

    /**
     * With block set, every problem status ends the flow. Without it, driver or vehicle info
     * errors offer a proceed button, and only a missing vehicle stops the flow.
     */
    private fun doHandCheckDriverAndCarInfoByReceiveOrder(
        activity: Activity,
        continueBtnTxt: String = "继续接单",
        receiveOrderRunnable:(CheckCarAndDriverRst?)->Unit,
        licenseNumber:String,
        data:CheckCarAndDriverRst,
        onTerminated: (() -> Unit)? = null

    ){
        // onTerminated is invoked right after each dialog is shown, not when the user taps, so the
        // caller is released while the dialog is still open.
        if(data.block){
            when (data.driverStatusCode) {
                DriverStatus.driverError.ordinal -> {
                    // expireStatus 2 selects the expired-ID text and routes the fix button to the
                    // H5 driver page instead of the re-upload screen.
                    val isExpire = data.expireStatus == 2
                    val errorContent = if(isExpire){
                        "身份证已过期，请在个人中心更新。"
                    }else{
                        "司机信息未完善,为了不影响运费结算,请尽快补传资料"
                    }
                    DialogUtils.showDoubleTipsDialog(activity, "提示", errorContent,"取消",{}, "马上完善",{
                        if(isExpire){
                            // Requires the activity to be an AbstractBaseActivity when the ID has
                            // expired.
                            GotoH5PageHelper.goDriverDetail(activity as AbstractBaseActivity, data.driverStatusCode)
                        }else{
                            ReUploadActivity.startAct(activity, 2,licenseNumber)
                        }

                    })
                    onTerminated?.invoke()
                }
                DriverStatus.driverIng.ordinal -> {
                    DialogUtils.showTipsDialog(activity,"提示","您的资料还在审核中，请等待审核，预计2分钟。","我知道了")
                    onTerminated?.invoke()
                }
                else -> {
                    // Driver checks take priority. Vehicle codes are only examined when the driver
                    // code is neither error nor in review.
                    if (data.vehicleStatusCode == VehicleStatus.noCar.ordinal) {
                        DialogUtils.showDoubleTipsDialog(activity, "提示","所选车辆还未认证通过，请先在司小宝添加该车辆并完成认证","取消",{},"去添加该车辆",{
                            CreateCarActivity.startAddCarActivity(activity,licenseNumber)
                        })
                        onTerminated?.invoke()
                    }else if(data.vehicleStatusCode == VehicleStatus.carIng.ordinal){
                        DialogUtils.showTipsDialog(activity,"提示","车辆还在审核中，请等待审核，预计2分钟。","我知道了")
                        onTerminated?.invoke()
                    }else if(data.vehicleStatusCode == VehicleStatus.carError.ordinal){
                        DialogUtils.showDoubleTipsDialog(activity, "提示","车辆信息未完善,为了不影响运费结算,请尽快补传资料","取消",{},"马上完善",{
                                ReUploadActivity.startAct(activity, 3,licenseNumber)

                        })
                        onTerminated?.invoke()
                    } else {
                        // Any remaining combination proceeds only when both codes are OK. For
                        // example, driverOk with a vehicle code outside the four known ones ends
                        // silently.
                        if (data.vehicleStatusCode == VehicleStatus.carOk.ordinal
                            && data.driverStatusCode == DriverStatus.driverOk.ordinal
                        ) {
                            receiveOrderRunnable(data)
                        }else{
                            // 车辆与司机状态未全部通过：静默终止
                            onTerminated?.invoke()
                        }
                    }
                }
            }
        }else{
            // Non-blocking mode: tapping the fix button terminates the flow, while the proceed
            // button continues with the same data.
            if (data.driverStatusCode == DriverStatus.driverError.ordinal) {
                val isExpire = data.expireStatus == 2
                val errorContent =  if(isExpire){
                    "身份证已过期，请在个人中心更新。"
                }else{
                    "司机信息未完善,为了不影响运费结算,请尽快补传资料"
                }
                DialogUtils.showDoubleTipsDialog(activity, "提示", errorContent,"去完善",{
                    if(isExpire){
                        GotoH5PageHelper.goDriverDetail(activity as AbstractBaseActivity, data.driverStatusCode)
                    }else{
                        ReUploadActivity.startAct(activity, 2,licenseNumber)
                    }
                    onTerminated?.invoke()
                }, continueBtnTxt,{
                    receiveOrderRunnable(data)
                }).setRightBtmText("稍后前往个人中心补传")
            }else if (data.vehicleStatusCode == VehicleStatus.noCar.ordinal) {
                DialogUtils.showDoubleTipsDialog(activity, "提示","所选车辆还未认证通过，请先在司小宝添加该车辆并完成认证","取消",{},"去添加该车辆",{
                    CreateCarActivity.startAddCarActivity(activity,licenseNumber)
                })
                onTerminated?.invoke()
            }else if (data.vehicleStatusCode == VehicleStatus.carError.ordinal) {
                DialogUtils.showDoubleTipsDialog(activity, "提示","车辆信息未完善,为了不影响运费结算,请尽快补传资料","去完善", {
                    ReUploadActivity.startAct(activity, 3,licenseNumber)
                    onTerminated?.invoke()
                }, continueBtnTxt,{
                    receiveOrderRunnable(data)
                }).setRightBtmText("稍后前往个人中心补传")
            } else{
                // All other codes proceed here, including driver or vehicle still in review,
                // because non-blocking mode does not check for those.
                receiveOrderRunnable(data)
            }
        }
    }

    /**
     * Declared inside the object, so outside it these extensions need the OperationHelper scope.
     * Activities that are not AbstractBaseActivity show no loading.
     */
    fun Activity.showLoading() {
        when(this){
            is AbstractBaseActivity -> {
                this.showLoadingDialog()
            }
            else -> {
            }
        }
    }

    /**
     * Inside the branch, the member dismissLoading of AbstractBaseActivity takes precedence over
     * this extension. Other activities are a no-op.
     */
    fun Activity.dismissLoading() {
        when(this){
            is AbstractBaseActivity -> {
                this.dismissLoading()
            }
            else -> {
            }
        }
    }


    /**
     * G7s 用户开始核验司机及其车辆状态
     * @param waybill 运单数据
     * @param activity Activity上下文
     * @param successCb 核验通过回调，返回核验结果
     */
    fun startCheckDriverAndCarByDrivingByG7s(
        activity: Activity,
        waybill: Waybill,
        successCb: (CheckCarAndDriverRst?) -> Unit
    ){
        // Overload for callers that do not need the termination signal. It delegates with
        // onTerminated set to null.
        startCheckDriverAndCarByDrivingByG7s(activity, waybill, null, successCb)
    }


}
