package cmt.bratavik.com.lite.commonsdk

import androidx.fragment.app.FragmentActivity
import cmt.bratavik.com.lite.utils.ToastUtil
import com.g7e6.g7jsbridgelib.webview.core.IJsHandler
import com.g7e6.g7jsbridgelib.webview.core.JsInterface
import com.g7e6.g7jsbridgelib.webview.core.JsParamEntity

class H5UcCenterJsHandler constructor(mHostAct: FragmentActivity) : IJsHandler {
    override val mHostAct: FragmentActivity = mHostAct
    /**
     * Success is reported before the toast and login navigation, so the page gets its response
     * even as the login screen opens.
     */
    @JsInterface("tokenExpire")
    fun tokenExpire(entity: JsParamEntity) {
        entity.invokeSuccessResponse()
        ToastUtil.show(entity.getStringParams("onlyString"))
        //需要去登陆
        G7CLoginEngineBySxb.mInstance.navigateLoginActivity(mHostAct)
    }
}
