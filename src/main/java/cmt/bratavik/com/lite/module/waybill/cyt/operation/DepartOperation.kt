/*
 * Starts a driver's departure for a waybill and picks the confirmation path from what the server
 * returns. For WH bills it first checks location settings, then it reports a track point and
 * fetches the task table. An empty list of departure operation fields leads to a confirmation
 * dialog; for WH bills a location-based depart check runs before that dialog. Otherwise the
 * driver-can-depart check decides between the H5 depart page, a spot-check prompt and an error
 * toast. Every confirmed departure ends in departSubmit, and each network flow is wrapped in
 * showLoading and dismissLoading.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity
import android.content.DialogInterface
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.verification.net.RequestUtils
import cmt.bratavik.com.lite.module.waybill.NewLocationHelper
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytResponse
import cmt.bratavik.com.lite.module.waybill.cyt.net.model.ReceiveOrderBeforeSpot
import cmt.bratavik.com.lite.module.waybill.cyt.net.repo.StatusCheckRepo
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.module.waybill.entity.ifWHBill
import cmt.bratavik.com.lite.module.waybill.event.RefreshEvent
import cmt.bratavik.com.lite.service.TrackPointReporter
import cmt.bratavik.com.lite.ui.dialog.CommonAlertDialog
import cmt.bratavik.com.lite.utils.DialogUtils
import cmt.bratavik.com.lite.utils.UserInfoManager
import cmt.bratavik.com.lite.utils.Utility
import com.blankj.utilcode.util.ToastUtils
import com.fasterxml.jackson.databind.JsonNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class DepartOperation : BaseCytOperation() {

    override fun operation(activity: Activity?, waybill: Waybill?) {
        // WH 运单需要先检查定位设置
        val isWHBill = waybill?.cytData?.run { ifWHBill() } ?: false

        // If location settings are not OK, nothing else runs: no track point is reported and no
        // request is made.
        if (isWHBill && activity != null) {
            val result = NewLocationHelper.startCheckLocationSetting(activity, true)
            if (NewLocationHelper.LocationResult.OK != result) return
        }

        TrackPointReporter.report(activity!!, 5)

        launch {
            flow {
                val response = getTaskTable(waybill)
                // An empty departure-field array takes the confirmation branch; a missing field or
                // a non-empty array takes the driverCanDepart branch.
                if (checkShowTips(response)) {
                    if (needLocation(response)) {
                        showDialog(activity, waybill, true)
                    } else {
                        // For WH bills, doHandWHBill repeats the location-settings check and needs
                        // a cached last location before it sends anything.
                        if (isWHBill) {
                            // WH 运单需要先带上当前位置做发车校验
                            doHandWHBill(activity, waybill)
                        } else {
                            showDialog(activity, waybill, false)
                        }
                    }
                } else {
                    val driverCanDepartResp = driverCanDepart(waybill)
                    val errno = driverCanDepartResp.errno
                    if (driverCanDepartResp.success()) {
                        // Only a res that reads as boolean true opens the depart page; false, null
                        // or any other value shows the unfinished-task toast.
                        if (driverCanDepartResp.res?.asBoolean() == true) {
                            val url = CytH5Url.cytDepart(waybill)
                            WebAppActivity.start(activity, url, null)
                        } else {
                            // 司机还有未完成的任务时，不能发车
                            ToastUtils.showShort("还有未完成的任务，请先完成后再发车")
                        }
                    } else if (errno == 100431) {
                        val errmsg = driverCanDepartResp.errmsg
                        // 需要发车点检时弹框提示
                        DialogUtils.showDoubleTipsDialog(
                                activity,
                                errmsg,
                                "提示:运单需要在发车前对车辆进行发车点检，尽快完成发车点检",
                                "知道了",
                                Runnable { },
                                "去点检", Runnable {
                            showSpotCheck(waybill, activity)
                        })
                    } else {
                        ToastUtils.showShort(driverCanDepartResp.errmsg)
                    }
                }
                // A single value is emitted so that collect() finishes and onCompletion dismisses
                // the loading view. Any exception from the requests above goes to catch and shows
                // the network-error toast.
                emit(1)
            }.onStart {
                showLoading(activity)
            }.onCompletion {
                dismissLoading(activity)
            }.catch {
                it.printStackTrace()
                ToastUtils.showShort("网络请求错误！")
            }.collect()
        }
    }

    /**
     * The result is true unless no last location is cached, so a failed settings check also
     * returns true without doing anything; the caller ignores the result.
     */
    private fun DepartOperation.doHandWHBill(activity: Activity?, waybill: Waybill?): Boolean {
        activity!!
        val result = NewLocationHelper.startCheckLocationSetting(activity, true)
        if (NewLocationHelper.LocationResult.OK == result) {
            val mBaiduLocation = CmtApplication.getInstance().getLastLocation()
            if (mBaiduLocation == null) {
                ToastUtils.showShort("定位获取失败，请稍后再试")
                return false
            } else {
                // The explicit SupervisorJob in the context becomes this coroutine's parent in
                // place of the scope's job. Failures go to the shared exception handler instead of
                // the flow catch used elsewhere.
                launch(SupervisorJob() + Dispatchers.IO + commonCoroutineExceptionHandler(activity)) {
                    val response = departCheck(waybill!!, mBaiduLocation.longitude.toString(),mBaiduLocation.latitude.toString())

                    // The dialogs need the main thread, so the context switches back after the IO
                    // request.
                    withContext(Dispatchers.Main) {
                        val statusVoList = checkShowTipsV2(response)
                        if (statusVoList != null) {
                            DialogUtils.showDoubleTipsDialog(
                                    activity, "位置", statusVoList, "取消",
                                    Runnable { }, "继续发车",
                                    Runnable { departSubmit(activity, waybill, false) })
                        } else {
                            showDialog(activity, waybill, false)
                        }
                    }


                }

            }
        }
        return true
    }

    /**
     * Coordinates are sent as strings built with toString, next to the bill id and the current
     * company id.
     */
    private suspend fun departCheck(waybill: Waybill?, lng: String, lat: String): CytResponse<JsonNode> {
        val params = JSONObject()
        params.put("b_basic_id", waybill?.cytData?.bBasicId)
        params.put("cur_company_id", waybill?.cytData?.companyId)
        params.put("lng", lng)
        params.put("lat", lat)
        return RequestUtils
                .getCytApi()
                .departCheck(params.toString())
    }

    suspend fun getTaskTable(waybill: Waybill?): CytResponse<JsonNode> {
        val params = JSONObject()
        params.put("b_basic_id", waybill?.cytData?.bBasicId)
        params.put("company_id", waybill?.cytData?.companyId)
        params.put("group_id", waybill?.cytData?.groupId)
        return RequestUtils
                .getCytApi()
                .getTaskTable(params.toString())
    }

    suspend fun driverCanDepart(waybill: Waybill?): CytResponse<JsonNode> {
        val params = JSONObject()
        val newUserInfo = JSONObject()

        // The driver's name comes from the waybill, while the telephone comes from the logged-in
        // user.
        newUserInfo
                .put("dispatch_company_id", waybill?.cytData?.companyId)
                .put("name", waybill?.cytData?.bDrName)
                .put("telephone", UserInfoManager.getUser().phone)

        params
                .put("b_basic_id", waybill?.cytData?.bBasicId)
                .put("new_user_info", newUserInfo)

        return RequestUtils
                .getCytApi()
                .driverCanDepartCheck(params.toString())
    }

    /**
     * Either button dismisses the dialog; only the positive button submits, and it passes
     * needLocation through.
     */
    private fun showDialog(activity: Activity, waybill: Waybill?, needLocation: Boolean) {
        val dialog = CommonAlertDialog(activity)
        dialog.setContent("您确认现在发车吗？")
        dialog.setNegative("取消")
        dialog.setPositive("确定")
        dialog.setOnClickListener { dialog, which ->
            dialog.dismiss()
            if (which == DialogInterface.BUTTON_POSITIVE) {
                departSubmit(activity, waybill, needLocation)
            }
        }
        dialog.show()
    }

    /**
     * Example: {"driver_operation_settings":{"driver_departure_operation_field":[]}} gives true,
     * while ["x"] or a missing key gives false.
     */
    private fun checkShowTips(response: CytResponse<JsonNode>): Boolean {
        val result = response.res?.get("driver_operation_settings")?.get("driver_departure_operation_field")
        return result != null && result.isArray && result.size() == 0
    }

    /**
     * Only the first failed_detail entry is read. A missing, empty or non-array list, or a first
     * entry without msg, returns null, and the caller then shows the plain confirmation dialog.
     */
    private fun checkShowTipsV2(response: CytResponse<JsonNode>): String? {
        val result = response.res
        if (result != null) {
            val failedDetail = result["failed_detail"]
            if (failedDetail != null && failedDetail.isArray && failedDetail.size() > 0) {
                return  failedDetail.get(0)["msg"]?.asText()
            }
        }
        return null
    }
    /**
     * This is true when any element's text equals "depart"; for example ["arrive","depart"] gives
     * true and ["arrive"] gives false.
     */
    private fun needLocation(response: CytResponse<JsonNode>): Boolean {
        val result = response.res?.get("driver_check_location_operations")
        if (result != null && result.isArray && result.size() > 0) {
            result.forEach {
                if (it != null && it.asText() == "depart") {
                    return true
                }
            }
        }
        return false
    }


    fun departSubmit(activity: Activity, waybill: Waybill?, needLocation: Boolean) {
        launch {
            StatusCheckRepo.departStatusCheck(waybill, needLocation).onStart {
                showLoading(activity)
            }.onCompletion {
                dismissLoading(activity)
            }.catch {
                it.printStackTrace()
                ToastUtils.showShort("网络请求错误！")
            }.collect { response ->
                val action = response.res?.get("failed_detail")
                // A response can be success() and still carry a non-empty failed_detail; both
                // conditions are required for the success toast.
                val failed = action != null && action.isArray && !action.isEmpty
                val bratavikServerMsg = if (failed && action != null) action[0]?.get("msg")?.asText() else null
                if (response.success() && !failed) {
                    ToastUtils.showShort("操作成功")
                    // 立即上报
                    Utility.uploadLocImmediately(activity)
                } else {
                    // errmsg takes priority, and the first failed_detail msg is used only when
                    // errmsg is null.
                    ToastUtils.showShort(response.errmsg ?: bratavikServerMsg)
                }
                // The refresh event is posted after every collected response, success or not. It
                // is not posted when the flow throws and catch handles the error.
                EventBus.getDefault().post(RefreshEvent(2000L))
            }
        }
    }

    /**
     * 现场点检
     */
    private fun showSpotCheck(waybill: Waybill?, activity: Activity) {
        try {
            // A waybill without cytData throws here; the exception is caught below, so no page
            // opens and no message is shown.
            val cytData = waybill?.cytData!!
            val receiveOrderBeforeSpot = ReceiveOrderBeforeSpot(
                    cytData.bLinkId,
                    cytData.companyId,
                    cytData.bBasicId,
                    cytData.bDrName,
                    cytData.groupId
            )
            // The fields are copied into ReceiveOrderBeforeSpot and read back out to build the
            // spot-check URL.
            val url = CytH5Url.doCytSpotCheck(1,
                    receiveOrderBeforeSpot.b_basic_id,
                    receiveOrderBeforeSpot.company_id,
                    receiveOrderBeforeSpot.group_id,
                    null,
                    receiveOrderBeforeSpot.b_link_id,
                    receiveOrderBeforeSpot.b_dr_name)
            WebAppActivity.start(activity, url, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
