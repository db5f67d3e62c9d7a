/*
 * Collects a driver's name, ID card, plate, truck type and length and agreement consent, then
 * submits them to create a quick order and opens a web page. The plate and the truck type and
 * length come back from other screens through onActivityResult. Each new plate is pushed into
 * carNoData, whose observer shows it and asks the server for that plate's fps value. That answer
 * toggles the protocol sections and the required flag on the car-length label. The flag decides
 * which checks the finish button enforces, and the stored result supplies the fps sent with the
 * order.
 */
package cmt.chinaway.com.lite.module.waybill.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import cmt.chinaway.com.lite.R
import cmt.bratavik.com.lite.entity.responses.CalcFpsRst
import cmt.bratavik.com.lite.jsapp.JsApp
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.verification.CarTypeLengthActivity
import cmt.bratavik.com.lite.module.verification.net.RequestUtils
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.chinaway.com.lite.module.waybill.cyt.qrorder.CytQrOrderHolder
import cmt.bratavik.com.lite.network.APIException
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.ui.activity.BaseActivity
import cmt.bratavik.com.lite.ui.activity.InputCarNoActivity
import cmt.bratavik.com.lite.ui.view.FormLabel
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.bratavik.com.lite.utils.UserInfoManager
import org.json.JSONObject

class FillDriverInfoActivity : BaseActivity() {

    /**
     * The truck type screen uses the literal request code 1, so this value must stay different
     * from 1 for onActivityResult to tell the results apart.
     */
    object RequestCodes {
        const val REQUEST_CODE_CAR_NO = 1123
    }

    /**
     * Holds the last successful clacFps result; a failed lookup for a new plate leaves the
     * previous plate's result here.
     */
    var calcFpsRst: CalcFpsRst? = null
    /**
     * Single source of the plate: set in onActivityResult, observed in onCreate, and read again by
     * the finish button.
     */
    val carNoData = MutableLiveData<String>()

    val et_name: TextView by lazy { findViewById(R.id.et_name) }
    val group_name: TextView by lazy { findViewById(R.id.tv_first_company) }
    val et_id_card: TextView by lazy { findViewById(R.id.et_id_card) }

    val tv_car_no: TextView by lazy { findViewById(R.id.tv_car_no) }
    val tv_car_len: TextView by lazy { findViewById(R.id.tv_car_len) }
    val info_car_len_label: FormLabel by lazy { findViewById(R.id.info_car_len_label) }

    val cb_protocol_agree: CheckBox by lazy { findViewById(R.id.cb_protocol_agree) }
    val tv_check_agree: View by lazy { findViewById(R.id.tv_check_agree) }
    val ll_top_protocol: View by lazy { findViewById(R.id.ll_top_protocol) }
    val cl_btm_protocol: View by lazy { findViewById(R.id.cl_btm_protocol) }
    val ll_car_no: View by lazy { findViewById(R.id.ll_car_no) }

    /**
     * Read once from the launching intent and may be null; JSONObject.put with a null value leaves
     * the key out of the payload.
     */
    val companyId: String? by lazy { intent.getStringExtra("companyId") }
    val groupId: String? by lazy { intent.getStringExtra("groupId") }
    val planId: String? by lazy { intent.getStringExtra("planId") }

    /**
     * Both stay empty until the truck type screen returns with request code 1.
     */
    var mCarType: String = ""
    var carLength: String = ""

    override fun getCurrentTitleName() = "完善信息"

    /**
     * Uses the companyId of the cached QR order, not this screen's extra. When it is empty the
     * method returns without a request, so the protocol sections and the required flag keep their
     * current state.
     */
    fun checkCarNoIfClacFps(carNo: String) {
        val cacheCytQrOrderInfo = CytQrOrderHolder.getCacheCytQrOrderInfo()
        if (cacheCytQrOrderInfo.companyId.isNullOrEmpty()) return
        this.showLoadingDialog()
        RetrofitUtils.call(
            RequestUtils.getCytApi().clacFps(cacheCytQrOrderInfo.companyId, carNo),
            { result: CalcFpsRst ->
                dismissLoading()
                // need_fps is keyed by plate: with {"A1": 2} and carNo "A1" this gives 2, so the
                // protocols show and car length becomes required. A missing key or 0 hides them.
                val integer = result.need_fps[carNo]
                this@FillDriverInfoActivity.calcFpsRst = result
                if (integer != null && integer > 0) {
                    group_name.text = result.group_name.toString()
                    cl_btm_protocol.visibility = View.VISIBLE
                    ll_top_protocol.visibility = View.VISIBLE
                    info_car_len_label.setRequired(true)
                } else {
                    info_car_len_label.setRequired(false)
                    cl_btm_protocol.visibility = View.GONE
                    ll_top_protocol.visibility = View.GONE
                }
            },
            { e ->
                dismissLoading()
                ToastUtil.show(if (e is APIException) e.msg else e.localizedMessage)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_driver_info)
        // A null plate clears the text and skips the lookup; any non-empty value triggers a fresh
        // request.
        carNoData.observe(this) {
            tv_car_no.text = it
            if (!it.isNullOrEmpty()) {
                checkCarNoIfClacFps(it)
            }
        }
        tv_check_agree.setOnClickListener {
            //授权服务
            WebAppActivity.start(this, JsApp.URL_authDriverSide, "")
        }
        ll_car_no.setOnClickListener {
            val intent = Intent(this, InputCarNoActivity::class.java)
            // The current plate goes out under "carno", the same key that onActivityResult reads
            // back.
            intent.putExtra("carno", tv_car_no.text.toString())
            startActivityForResult(intent, RequestCodes.REQUEST_CODE_CAR_NO)
        }
        tv_car_len.setOnClickListener {
            // Request code 1 is what onActivityResult matches for type and length.
            CarTypeLengthActivity.startActForResult(this, carLength, mCarType, 1)
        }
        findViewById<View>(R.id.btn_finish)?.setOnClickListener {
            val name = et_name.text.toString()
            if (name.isEmpty()) {
                ToastUtil.show("请输入姓名")
                return@setOnClickListener
            }
            // Validates the LiveData value rather than the TextView, so only a plate returned by
            // the input screen counts.
            val carNo = carNoData.value.orEmpty()
            if (carNo.isEmpty()) {
                ToastUtil.show("请输入车牌")
                return@setOnClickListener
            }
            // Type, length and agreement are checked only when the last lookup marked this plate;
            // otherwise the empty strings are sent as they are.
            if (info_car_len_label.ifRequired()) {
                if (mCarType.isEmpty()) {
                    ToastUtil.show("请输入您车辆类型")
                    return@setOnClickListener
                }
                if (carLength.isEmpty()) {
                    ToastUtil.show("请输入您车辆类型")
                    return@setOnClickListener
                }
                if (!cb_protocol_agree.isChecked) {
                    ToastUtil.show("请勾选《授权协议》")
                    return@setOnClickListener
                }
            }
            val idcard = et_id_card.text.toString()
            //goto create order
            this.showLoadingDialog()

            val jsonObject = JSONObject()
            jsonObject.put("dispatchCompanyId", companyId)
            jsonObject.put("driverName", name)
            jsonObject.put("idCard", idcard)
            jsonObject.put("truckNum", carNo)
            jsonObject.put("truckType", mCarType)
            jsonObject.put("truckLength", carLength)
            jsonObject.put("wxMobile", UserInfoManager.getUserPhone())

            // need_fps is read by the current plate. With no fee result for that plate yet, fps
            // is null and toString() sends the text "null".
            val fps = calcFpsRst?.need_fps?.get(carNo)
            jsonObject.put("fps", fps.toString())

            val data = jsonObject.toString()
            // On success the H5 order page is built from the three intent extras; this screen
            // stays in the back stack.
            RetrofitUtils.callByCyt(RequestUtils.getCytApi().quickCreateWithoutCert(data), {
                dismissLoading()
                val redirecUrl = CytH5Url.cytQrOrder(companyId, groupId, planId)
                WebAppActivity.start(this.context, redirecUrl, "")
            }, { e ->
                dismissLoading()
                ToastUtil.show(if (e is APIException) e.msg else e.localizedMessage)
            })

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        carNoData.removeObservers(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled screen returns early, so earlier values remain.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == RequestCodes.REQUEST_CODE_CAR_NO) {
            carNoData.value = data?.getStringExtra("carno")
        } else if (1 == requestCode) {
            mCarType = data?.getStringExtra("type") ?: ""
            carLength = data?.getStringExtra("len") ?: ""
            // With len "6" and type "T" the label reads "6/T".
            tv_car_len.text = "${carLength}/${mCarType}"
        }
    }
}
