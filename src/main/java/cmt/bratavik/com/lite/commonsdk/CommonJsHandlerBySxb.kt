package cmt.bratavik.com.lite.commonsdk

import android.app.Activity
import cmt.bratavik.com.lite.utils.DialogUtils
import cmt.bratavik.com.lite.utils.LogUtil
import cmt.bratavik.com.lite.utils.ToastUtil
import com.g7e6.g7jsbridgelib.webview.core.ICommonJsHandler

/**
 * The app's toast, alert, loading and log for the pages of the JS-bridge library (CommonUIJsHandler).
 */
class CommonJsHandlerBySxb : ICommonJsHandler {

    companion object {
        private const val TAG = "CommonJsHandlerBySxb"
    }

    override fun log(content: String?) {
        LogUtil.i(TAG, content)
    }

    override fun showToast(mAct: Activity, content: String?) {
        ToastUtil.show(content)
    }

    override fun alert(mAct: Activity, title: String?, content: String?, buttonText: String?, clickCb: (() -> Unit)?) {
        DialogUtils.showTipsDialog(mAct, title, content, buttonText) { _, _ -> clickCb?.invoke() }
    }

    /** 与登录库共用应用的加载框 (LoadingDialog)，每个页面一个 */
    override fun showLoading(mAct: Activity) {
        G7CLoginEngineBySxb.mInstance.showLoading(mAct)
    }

    override fun hideLoading(mAct: Activity) {
        G7CLoginEngineBySxb.mInstance.hideLoading(mAct)
    }
}
