/*
 * Opens the finish H5 page for a waybill. For bills that ifWHBill marks, it first requires the
 * location settings check to pass. For batch waybills whose mark is a key of the label map, it
 * then checks the batch status. That check calls listOfBatch inside a coroutine flow with a
 * loading indicator, and shouldShowDialog decides whether a confirmation dialog stands before the
 * finish page. Every other waybill goes straight to the page.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity
import android.content.DialogInterface
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.verification.net.RequestUtils
import cmt.bratavik.com.lite.module.waybill.NewLocationHelper
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytResponse
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.module.waybill.entity.ifWHBill
import cmt.bratavik.com.lite.service.TrackPointReporter
import cmt.bratavik.com.lite.ui.dialog.CommonAlertDialog
import com.blankj.utilcode.util.ToastUtils
import com.fasterxml.jackson.databind.JsonNode
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class FinishOperation : BaseCytOperation() {

    override fun operation(activity: Activity?, waybill: Waybill?) {
        if (waybill?.cytData?.ifWHBill() == true && activity != null) {
            val startCheckResult = NewLocationHelper.startCheckLocationSetting(activity, true)
            // Any result other than OK ends the operation before the track point is reported or
            // any page opens.
            if (startCheckResult != NewLocationHelper.LocationResult.OK) {
                return
            }
        }

        TrackPointReporter.report(activity!!, 8)

        val finishUrl = CytH5Url.cytFinish(waybill)
        val isSingleBatch = waybill?.cytData?.isBatch ?: false
        val waybillMark = waybill?.cytData?.waybillMark
        // Keys are waybillMark values. The label is inserted twice into the confirmation text, and
        // a mark outside these keys skips the batch check entirely.
        val map: Map<String, String> = mapOf("5" to "送货", "7" to "提货")

        if (isSingleBatch && map.containsKey(waybillMark)) {
            launch {
                flow<Boolean> {
                    val batchId = waybill?.cytData?.bBasicId
                    val response = RequestUtils.getCytApi().listOfBatch(batchId)
                    emit(shouldShowDialog(response))
                }.onStart {
                    showLoading(activity)
                }.onCompletion {
                    // onCompletion runs after both a normal finish and a thrown error, so the
                    // loading indicator is dismissed either way.
                    dismissLoading(activity)
                }.catch {
                    // On a thrown request error only the toast appears; collect receives no value,
                    // so no page opens.
                    it.printStackTrace()
                    ToastUtils.showShort("网络请求错误！")
                }.collect {
                    if (it) {
                        val commonDialog = CommonAlertDialog(activity)
                        val typeName = map[waybillMark]
                        commonDialog.setContent("请确定批次里所有${typeName}中的运单都已${typeName}完成，再点击”确定“按钮")
                        commonDialog.setNegative("取消")
                        commonDialog.setPositive("确定")
                        commonDialog.setOnClickListener { dialog, which ->
                            dialog.dismiss()
                            when (which) {
                                // Only the positive button opens the finish page, and the negative
                                // button just closes the dialog.
                                DialogInterface.BUTTON_POSITIVE -> {
                                    WebAppActivity.start(activity, finishUrl, null)
                                }
                            }
                        }
                        commonDialog.show()
                    } else {
                        WebAppActivity.start(activity, finishUrl, null)
                    }
                }
            }
        } else {
            WebAppActivity.start(activity, finishUrl, null)
        }
    }

    /**
     * Returns true when the request fails, after toasting errmsg, or when any entry in res has
     * order_st 8 or 12. For example, statuses [3, 12] give true and [3, 5] give false. A missing
     * res counts as an empty list and gives false.
     */
    fun shouldShowDialog(response: CytResponse<JsonNode>): Boolean {
        val success = response.success()
        if (!success) {
            ToastUtils.showShort(response.errmsg)
            return true
        }
        val getWaybillList = response.res?.toList() ?: emptyList()
        val firstOrNull = getWaybillList.firstOrNull {
            val orderStatus = it?.get("order_st")?.asInt()
            return@firstOrNull orderStatus == 8 || orderStatus == 12
        }
        return (firstOrNull != null)
    }
}
