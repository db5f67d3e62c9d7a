/*
 * Collects a driver's name, ID number, plate and vehicle length and type, then submits a quick
 * waybill creation and opens the resulting QR order page. A plate chosen on the plate input screen
 * comes back through onActivityResult into carNoData. The carNoData observer shows the plate and,
 * when a plan code is stored, asks calcFps whether that plate needs fps. That answer switches the
 * protocol sections on or off and sets whether vehicle length and type are required. The submit
 * button validates the fields against that required flag, sends the JSON request, and on success
 * opens a URL built from the companyId, groupId and planId extras.
 */
package cmt.bratavik.com.lite.module.waybill.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.entity.responses.CalcFpsRst
import cmt.bratavik.com.lite.jsapp.JsApp
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.jsapp.JsAppPlanStore
import cmt.bratavik.com.lite.module.verification.CarTypeLengthActivity
import cmt.bratavik.com.lite.module.verification.network.ApiFactory
import cmt.bratavik.com.lite.module.waybill.cyt.net.DriverH5UrlBuilder
import cmt.bratavik.com.lite.network.APIException
import cmt.chinaway.com.lite.network.RxRequestHelper
import cmt.bratavik.com.lite.ui.activity.BaseActivity
import cmt.bratavik.com.lite.ui.activity.InputCarNoActivity
import cmt.bratavik.com.lite.ui.view.FormLabel
import cmt.bratavik.com.lite.util.ToastUtils2
import cmt.bratavik.com.lite.util.UserSession
import org.json.JSONObject

class FillDriverInfoActivity : BaseActivity() {
    /**
     * Holds the current plate. onActivityResult for request 1123 is the only place that sets it,
     * and the submit handler reads it instead of the plate TextView.
     */
    val carNoData = MutableLiveData<String>()

    val et_name by lazy { findViewById<View>(R.id.et_name) as TextView }
    val group_name by lazy { findViewById<View>(R.id.group_name) as TextView }
    val et_id_card by lazy { findViewById<View>(R.id.et_id_card) as TextView }
    val tv_car_no by lazy { findViewById<View>(R.id.tv_car_no) as TextView }
    val tv_car_len by lazy { findViewById<View>(R.id.tv_car_len) as TextView }
    val info_car_len_label by lazy { findViewById<View>(R.id.info_car_len_label) as FormLabel }
    val cb_protocol_agree by lazy { findViewById<View>(R.id.cb_protocol_agree) as CheckBox }
    val tv_check_agree by lazy { findViewById<View>(R.id.tv_check_agree) as View }
    val ll_top_protocol by lazy { findViewById<View>(R.id.ll_top_protocol) as View }
    val cl_btm_protocol by lazy { findViewById<View>(R.id.cl_btm_protocol) as View }
    val ll_car_no by lazy { findViewById<View>(R.id.ll_car_no) as View }

    /**
     * These intent extras are read on first use and may be null. They go unchecked into the
     * request body and the QR URL builder.
     */
    val companyId by lazy { intent.getStringExtra("companyId") }
    val groupId by lazy { intent.getStringExtra("groupId") }
    val planId by lazy { intent.getStringExtra("planId") }

    var mCarType = ""
    var carLength = ""
    /**
     * Keeps the last calcFps response, including after the plate changes, until a newer response
     * replaces it.
     */
    var calcFpsRst: CalcFpsRst? = null

    override fun getCurrentTitleName(): String = "完善信息"


    /**
     * Does nothing, not even show the loading dialog, when the stored plan has no code, so the
     * views keep their previous state. Otherwise the fps count for this exact plate is looked up
     * in need_fps. For example, {"A1": 2} with carNo "A1" shows both protocol sections and marks
     * the length label required. A missing entry, 0 or a negative count hides them and clears the
     * flag.
     */
    fun checkCarNoIfClacFps(carNo: String) {
        val jsAppPlan = JsAppPlanStore.getPlanFromPrefs()
        val cmtPlanCode = jsAppPlan.code
        if (cmtPlanCode.isNullOrEmpty()) {
            return
        }
        showLoadingDialog()
        RxRequestHelper.subscribeEntity(ApiFactory.waybillApi().calcFps(cmtPlanCode, carNo), {
            dismissLoading()
            val needFps = it.need_fps[carNo]
            calcFpsRst = it
            if (needFps != null && needFps > 0) {
                group_name.text = it.group_name.toString()
                cl_btm_protocol.visibility = View.VISIBLE
                ll_top_protocol.visibility = View.VISIBLE
                info_car_len_label.isRequired = true
            } else {
                info_car_len_label.isRequired = false
                cl_btm_protocol.visibility = View.GONE
                ll_top_protocol.visibility = View.GONE
            }
        }, {
            dismissLoading()
            ToastUtils2.showFormatted(if (it is APIException) it.errorMessage else it.localizedMessage)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so the previous plate and vehicle values stay.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 1123) {
            // A result with no data sets null, which clears the plate text and skips the fps
            // check.
            carNoData.setValue(data?.getStringExtra("carno"))
        } else if (1 == requestCode) {
            mCarType = data?.getStringExtra("type").orEmpty()
            carLength = data?.getStringExtra("len").orEmpty()
            // Shows length before type. For example, len "13" and type "X" display as "13/X".
            tv_car_len.text = "$carLength/$mCarType"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fill_driver_info)
        // Runs on every carNoData change while this activity is at least started. A new fps check
        // is issued each time a non-empty plate arrives.
        carNoData.observe(this) {
            tv_car_no.text = it
            if (!it.isNullOrEmpty()) {//需要计算能力
                checkCarNoIfClacFps(it)
            }
        }
        tv_check_agree.setOnClickListener { WebAppActivity.start(this, JsApp.URL_authDriverSide, "") }
        ll_car_no.setOnClickListener {
            // Sends the plate currently shown, under the same "carno" key this activity reads the
            // result from.
            startActivityForResult(Intent(this, InputCarNoActivity::class.java).apply {
                putExtra("carno", tv_car_no.text.toString())
            }, 1123)
        }
        // Must stay equal to the request code 1 that onActivityResult checks for the length and
        // type result.
        val VEHICLE_LENGTH_CODE = 1
        tv_car_len.setOnClickListener {
            CarTypeLengthActivity.startActForResult(this, carLength, mCarType, VEHICLE_LENGTH_CODE)
        }

        /** 生成订单并跳转 **/
        findViewById<View>(R.id.btn_bottom1)?.setOnClickListener {
            val name = et_name.text.toString()
            val carNo = carNoData.value.orEmpty()

            // Checks run in this order: name, plate, then, only when the length label is required,
            // type, length and the agreement box. The first failure shows a toast and stops the
            // submit.
            if (name.isEmpty()) {
                ToastUtils2.showFormatted("请输入姓名")
            } else if (carNo.isEmpty()) {
                ToastUtils2.showFormatted("请输入车牌")
            } else {
                if (info_car_len_label.isRequired) {
                    if (mCarType.isEmpty()) {
                        ToastUtils2.showFormatted("请输入您车辆类型")
                        return@setOnClickListener
                    }
                    if (carLength.isEmpty()) {
                        ToastUtils2.showFormatted("请输入您车辆类型")
                        return@setOnClickListener
                    }
                    if (!cb_protocol_agree.isChecked) {
                        ToastUtils2.showFormatted("请勾选《授权协议》")
                        return@setOnClickListener
                    }
                }
                // The ID number is sent as typed, with no emptiness check.
                val idCard = et_id_card.text.toString()
                showLoadingDialog()
                val reqParams = JSONObject().apply {
                    put("dispatchCompanyId", companyId)//承运商 ID
                    put("driverName", name)//司机名称
                    put("idCard", idCard)//身份证号
                    put("truckNum", carNo)//车牌号
                    put("truckType", mCarType)//车辆类型
                    put("truckLength", carLength)//车辆长度
                    put("wxMobile", UserSession.getCurrentPhone())//手机号
                    // Sends the current plate's value in need_fps as a string. With no fps result
                    // for that plate yet, the nullable chain makes this the text "null".
                    put("fps", calcFpsRst?.need_fps?.get(carNo).toString())
                }
                // On success this activity stays open beneath the web page. On error the API
                // message is shown when available, otherwise the exception's localized message.
                RxRequestHelper.subscribeResponse(ApiFactory.waybillApi().quickCreateWithoutCert(reqParams.toString()), {
                    dismissLoading()
                    val qrOrderUrl = DriverH5UrlBuilder.getQrOrderUrl(companyId, groupId, planId)
                    WebAppActivity.start(getContext(), qrOrderUrl, "")
                }, {
                    dismissLoading()
                    ToastUtils2.showFormatted(if (it is APIException) it.errorMessage else it.localizedMessage)
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        carNoData.removeObservers(this)
    }
}
