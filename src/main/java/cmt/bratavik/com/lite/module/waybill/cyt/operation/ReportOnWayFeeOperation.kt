/*
 * Checks a driver-side setting before opening the on-way fee report page. A flow sends one
 * getSetting4Dr request, shows loading while it runs, and hands the response to the collector,
 * which opens the page unless the setting's value size is 4.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.verification.net.RequestUtils
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 在途费用上报：先查询司机端设置，有权限时打开上报页面
 */
class ReportOnWayFeeOperation : BaseCytOperation() {
  override fun operation(activity: Activity?, waybill: Waybill?) {
    launch {
      flow {
        val obj = JSONObject()
        // Group and company ids come from the waybill's cytData and go into the JSON string the
        // request sends.
        obj.put("group_id", waybill?.cytData?.groupId)
        obj.put("company_id", waybill?.cytData?.companyId)
        obj.put("setting_key", "task_detail_driver_hidden")
        emit(
            RequestUtils.getCytApi().getSetting4Dr(obj.toString())
        )
      }.onStart {
        showLoading(activity)
      }.onCompletion {
        dismissLoading(activity)
      }.catch {
        it.printStackTrace()
        ToastUtils.showShort("网络请求错误！")
      }.collect { response ->
        if (response.success()) {
          // A missing setting or value node gives null, which is not 4, so the page still opens.
          val hidden = response.res?.get("setting")?.get("value")?.size()
          if (hidden != 4) {
            WebAppActivity.start(activity, CytH5Url.cytReportOnWayFee(waybill), null)
          } else {
            ToastUtils.showShort("没有费用上报的权限")
          }
        } else {
          ToastUtils.showShort("未取到设置信息")
        }
      }
    }
  }

}
