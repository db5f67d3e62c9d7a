/*
 * Asks the user to confirm in a dialog, then cancels the waybill's plan task through the network
 * API. The dialog listener always dismisses itself and calls cancel only for the positive button.
 * cancel builds the request inside a flow run by launch. The flow shows a loading indicator when
 * it starts and hides it when it ends. Request errors and the server's verdict are each reported
 * by toast.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity
import android.content.DialogInterface
import cmt.bratavik.com.lite.module.verification.net.RequestUtils
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.module.waybill.event.RefreshEvent
import cmt.bratavik.com.lite.ui.dialog.CommonAlertDialog
import cmt.bratavik.com.lite.utils.UserInfoManager
import com.blankj.utilcode.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class CancelPlanTransportOperation : BaseCytOperation() {

    override fun operation(activity: Activity?, waybill: Waybill?) {
        val dialog = CommonAlertDialog(activity)
        dialog.setTitle("确定要取消该任务吗")
        dialog.setContent("提示：取消后，任务将不可恢复")
        dialog.setNegative("取消")
        dialog.setPositive("确定")
        dialog.setOnClickListener { di, which ->
            di.dismiss()
            // Any other button only closes the dialog, so no request is sent.
            if (which == DialogInterface.BUTTON_POSITIVE) cancel(activity, waybill)
        }
        dialog.show()
    }

    private fun cancel(activity: Activity?, waybill: Waybill?) {
        launch {
            flow {
                // If companyId or the driver name is null, that key is left out, because
                // org.json's put with a null value removes the mapping.
                val newUserInfo = JSONObject()
                    .put("dispatch_company_id", waybill?.cytData?.companyId)
                    .put("name", waybill?.cytData?.bDrName)
                    .put("telephone", UserInfoManager.getUser().phone)
                val ids = JSONArray()
                ids.put(waybill?.cytData?.bBasicId)
                val params = JSONObject()
                // The server takes a list of ids, but only this one waybill's id is sent.
                params.put("ids", ids).put("new_user_info", newUserInfo)
                val response = RequestUtils.getCytApi().deletePlanTask(params.toString())
                emit(response)
            }.onStart {
                showLoading(activity)
            }.onCompletion {
                // onCompletion runs on both normal and exceptional completion, so the loading
                // indicator is hidden even when the request throws.
                dismissLoading(activity)
            }.catch { ex ->
                ex.printStackTrace()
                ToastUtils.showShort("网络请求错误！")
            }.collect {
                if (it.success()) {
                    ToastUtils.showShort("取消成功")
                    // On success, subscribers on the default EventBus are told to refresh.
                    EventBus.getDefault().post(RefreshEvent(2000L))
                } else ToastUtils.showShort("取消失败")
            }
        }
    }
}
