/*
 * Opens WebAppActivity on H5 pages for the driver record and the vehicle record. goDriverDetail
 * builds its URL from a driver status code. If the caller has no code, it first fetches the user's
 * verify status behind a loading dialog, then builds the URL from the returned code. A failed
 * fetch only shows a toast. goCarDetail needs no request and opens the page built from the check
 * status and license number.
 */
package cmt.bratavik.com.lite.module.main.fragment

import cmt.bratavik.com.lite.jsapp.JsApp
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.verification.net.RequestUtils
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.ui.activity.BaseActivity
import cmt.bratavik.com.lite.utils.ToastUtil

/**
 * Description: 用于跳转到H5页面 的帮助类
 */
object GotoH5PageHelper {

    /**
     * 跳转到司机档案的页面
     */
    fun goDriverDetail(baseAct: AbstractBaseActivity, driverStatusCode: Int?) {
        if (driverStatusCode == null) {//为null 则查询个人接口
            baseAct.showLoadingDialog()
            // The loading dialog is dismissed on both the success and error callbacks, so it never
            // outlives the request.
            RetrofitUtils.call(RequestUtils.getVerificationApi().userVerifyStatus,
                {
                    baseAct.dismissLoading()
                    WebAppActivity.start(baseAct, JsApp.getDriverDetail(it.driverStatusCode), null)
                }, {
                    baseAct.dismissLoading()
                    ToastUtil.show("请求失败，请重试！！")
                })
        } else {//数据正常显示，直接跳转
            // A caller that already holds a code skips the network round trip.
            WebAppActivity.start(baseAct, JsApp.getDriverDetail(driverStatusCode), null)
        }
    }

    /**
     * 车辆档案
     */
    fun goCarDetail(baseAct: BaseActivity, licenseNumber: String, checkStatus: Int) {
        WebAppActivity.start(baseAct, JsApp.getCarDetail(checkStatus, licenseNumber), null)
    }
}
