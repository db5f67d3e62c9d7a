/*
 * Extension functions on MainActivity that prompt a driver for face authentication, open a waybill
 * detail web page from an alarm push message, launch native media-pick and file-download plugins,
 * and look up driver info. Network calls go through RetrofitUtils with a success lambda and a
 * failure lambda, and each loading dialog shown before a request is dismissed in both. The
 * face-auth paths set setupCheckDriverNeedFaceAuth(true) before showing the dialog, and clear it
 * only when recognition reports SUCCESS. Each plugin launcher builds a JsRequest whose params hold
 * a "data" map and a "success" value of "callback".
 */
package cmt.bratavik.com.lite.module.main

import cmt.bratavik.com.lite.entity.BaseCytResponseEntity
import cmt.bratavik.com.lite.entity.cyt.CytAlarmPushMsg
import cmt.bratavik.com.lite.entity.params.MarkExpNavParams2
import cmt.bratavik.com.lite.entity.responses.ExpRouteRst
import cmt.bratavik.com.lite.jsapp.H5PluginHost
import cmt.bratavik.com.lite.jsapp.H5WebView
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.jsapp.fragment.IViewModelHolder
import cmt.bratavik.com.lite.jsapp.plugin.BasicPluginHelper
import cmt.bratavik.com.lite.jsapp.plugin.wrapper.NonePluginHost
import cmt.bratavik.com.lite.module.main.fragment.FaceAuthBtmDialogFragment
import cmt.bratavik.com.lite.module.verification.RecognitionState
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoResponse
import cmt.bratavik.com.lite.module.verification.entity.UserVerifyStatusEntity
import cmt.bratavik.com.lite.module.verification.net.RequestUtils
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiAdapter
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.bratavik.com.lite.module.waybill.net.CommonCytApi
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.bratavik.com.lite.utils.UserInfoManager
import cmt.chinaway.com.lite.module.main.IESignResultListener
import com.bratavik.android.utils.ComponentUtils
import com.google.gson.Gson
import io.reactivex.Observable

/**
 * Fetches the user verify status itself, then applies the same show-dialog rule as
 * showFaceAuthedDialogByUserStatus.
 */
@Deprecated("使用 showFaceAuthedDialogByUserStatus 避免重复请求接口")
fun MainActivity.startCheckFaceAuthed() {
    this.showLoadingDialog()
    RetrofitUtils.call(RequestUtils.getVerificationApi().getUserVerifyStatus(), {
        this.dismissLoading()
        // The dialog appears only when the face check is not valid and the contract is signed. In
        // any other case, success just dismisses the loading dialog with no other UI change.
        if (!it.obtainFaceValid() && it.driverIfSignedContract()) {
            // The flag is raised before the dialog opens and lowered only by the listener on
            // SUCCESS. A closed dialog or a failed recognition leaves it true.
            this.setupCheckDriverNeedFaceAuth(true)
            val driverCardNo = it.driverCard
            val identityName = it.driverName
            val esignResultListener = IESignResultListener {
                // Here `it` is the recognition result, which shadows the outer status `it`.
                if (it.rst == RecognitionState.SUCCESS) {
                    this.setupCheckDriverNeedFaceAuth(false)
                }
            }
            ComponentUtils.show(
                FaceAuthBtmDialogFragment(
                    driverCardNo,
                    identityName,
                    esignResultListener
                ), this.supportFragmentManager, "FaceAuthBtmDialogFragment")
        }
    }, {
        // On failure the loading dialog is dismissed, and no dialog or message is shown.
        this.dismissLoading()
    })
}

/**
 * 通过个人用户认证状态，判断是否显示人脸认证弹框
 * @param userStatus 个人用户的认证状态信息
 */
fun MainActivity.showFaceAuthedDialogByUserStatus(userStatus: UserVerifyStatusEntity) {
    // Uses the same condition as the deprecated path, but takes a status the caller already has,
    // so no request is made.
    if (!userStatus.obtainFaceValid() && userStatus.driverIfSignedContract()) {
        this.setupCheckDriverNeedFaceAuth(true)
        val driverCardNo = userStatus.driverCard
        val identityName = userStatus.driverName
        val esignResultListener = IESignResultListener {
            if (it.rst == RecognitionState.SUCCESS) {
                this.setupCheckDriverNeedFaceAuth(false)
            }
        }
        ComponentUtils.show(
            FaceAuthBtmDialogFragment(
                driverCardNo,
                identityName,
                esignResultListener
            ), this.supportFragmentManager, "FaceAuthBtmDialogFragment")
    }
}

/*** 进入运单详情  */
fun MainActivity.gotoCytWayBillDetail(model: CytAlarmPushMsg) {
    val apiServer: CommonCytApi = cmt.chinaway.com.lite.network.RequestUtils.getCytRetrofit().create(
        CommonCytApi::class.java
    )
    val gson = Gson()
    // A one-element list holding the push message's b_basic_id is serialized with the WX user
    // phone into the JSON request body.
    val waybills = arrayListOf<String>(model.b_basic_id)
    val json: String = gson.toJson(
        MarkExpNavParams2(
            waybills,
            UserInfoManager.getWxUserPhone()
        )
    )
    val chain: Observable<BaseCytResponseEntity<ExpRouteRst>> = apiServer.route_recovery(json)
    this.showLoadingDialog()
    // Both callbacks open the detail page. On failure the page is built from the push message
    // exactly as it arrived.
    RetrofitUtils.requestOnMainThreadBack(chain, { entity ->
        this.dismissLoading()
        val exp = entity.getData()
        val mps = exp.mps
        // A null mps skips matching, and the model keeps its original route fields.
        if (mps != null) {
            for (mp in mps) {
                // An entry matches only if its access_code is 0, mp_id and end_point are non-null,
                // and its b_basic_id equals the message's. For example, an entry with access_code
                // 1 for the same waybill is skipped.
                if (mp.access_code == 0 && null != mp.mp_id && null != mp.end_point && model.b_basic_id == mp.b_basic_id) {
                    /**** 运单寻源判断运单状态所需要的字段：access_code、mp_id、end_point、line_id、b_basic_id、std_route_id ， 找到对应运单的access_code、mp_id、end_point、line_id、std_route_id 覆盖到推送消息*** */
                    model.access_code = mp.access_code.toString()
                    model.mp_id = mp.mp_id
                    model.end_point = mp.end_point
                    model.line_id = mp.line_id
                    model.std_route_id = mp.std_route_id
                    // Stops at the first match, so later entries cannot overwrite the copied
                    // fields.
                    break
                }
            }
        }
        // The URL is built from the model whether or not a match was copied in.
        val url: String = CytH5Url.cytWaybillDetailByAlarm(model)
        WebAppActivity.start(this, url, null)
    }, {
        this.dismissLoading()
        val url: String = CytH5Url.cytWaybillDetailByAlarm(model)
        WebAppActivity.start(this, url, null)
    })
}

/**
 * 调用有后缀限制的native选文件
 */
fun MainActivity.startSelectMediaV2() {
    val jsRequest = JsRequest()
    jsRequest.isNewType = true
    val params: HashMap<String, Any> = HashMap()
    val data: MutableMap<String, Any> = HashMap()
    // 最大上传文件的大小 单位:M
    data["maxFileSize"] = 10
    // 最大可选择的文件个数
    data["count"] = 2
    // 图片质量数值(0-100）数值越大质量越高 10为最低
    data["quality"] = 60
    // 文件来源 相机 实时拍摄:[album,camera] 相机 从相册:[album,camera] 仅仅相机:[camera] 仅从相册：[album]
    data["uploadImgType"] = "[album,camera]"
    // 文件的类型 1:图像 2:视频
    data["type"] = 2
    // 可选的文件类型、只有type为视频时，此属性生效 格式为【\"JPG\", \"BMP\"】
    val chooseFileType = arrayOf("JPG")
    // The allowed types go in as a JSON array string, ["JPG"], not as an array object.
    data["chooseFileType"] = Gson().toJson(chooseFileType)
    // 不同类型可以传不同的参数进行差异化
    data["otherParams"] = "{\"type\": \"receipt\",\"group_id\": 328}"
    // 是否需要水印
    data["useWaterMark"] = true
    // 水印的内容
    data["waterContent"] = "[album,camera]"
    /**oss参数配置 */
    data["ossConfigJson"] =
        "{\n" +
                "        \"access_id\": \"YOUR_ACCESS_ID\",\n" +
                "        \"dir\": \"data/group/328/digital_receipt\",\n" +
                "        \"expire\": 1735871515,\n" +
                "        \"host\": \"https://oss-upload.example\",\n" +
                "        \"policy\": \"eyJleHBpcmF0aW9uIjoiMjAyNS0wMS0wM1QwMjozMTo1NS4wMzdaIiwiY29uZGl0aW9ucyI6W1siY29udGVudC1sZW5ndGgtcmFuZ2UiLDAsNTI0Mjg4MDAwXSxbInN0YXJ0cy13aXRoIiwiJGtleSIsImRhdGFcL2dyb3VwXC8zMjhcL2RpZ2l0YWxfcmVjZWlwdCJdXX0=\",\n" +
                "        \"signature\": \"YOUR_SIGNATURE\",\n" +
                "        \"callback\": \"eyJjYWxsYmFja0JvZHkiOiJ7XCJwYXRoXCI6ICR7b2JqZWN0fSxcInNpemVcIjogJHtzaXplfSxcIm1pbWVUeXBlXCI6ICR7bWltZVR5cGV9LFwiZ3JvdXBJZFwiOiAzMjgsXCJkcml2ZXJJZFwiOiBudWxsfSIsImNhbGxiYWNrQm9keVR5cGUiOiJhcHBsaWNhdGlvbi9qc29uIiwiY2FsbGJhY2tVcmwiOiJodHRwczovL25vdGlmeS1jeXQudGVzdC5jaGluYXdheWx0ZC5jb20vamFwaS9jbW0tYmFzaWMvcmVzb3VyY2UvcmVwb3J0In0=\"\n" +
                "    }"


    // The data map plus the success name "callback" form the request shape the plugin reads. The
    // download helpers below use the same shape.
    params["data"] = data
    params["success"] = "callback"

    jsRequest.params = params

    // A new H5WebView wrapped in H5PluginHost is created just for this call, while the activity
    // itself is passed as the first argument.
    BasicPluginHelper.startChooseMediaForOss(this, H5PluginHost(H5WebView(this)), jsRequest)
}


/**
 * 通过cyt JsBridge下载图片文件
 */
fun MainActivity.startDownLoadFileByCytImage() {
    val jsRequest = JsRequest()
    jsRequest.isNewType = true
    val params: HashMap<String, Any> = HashMap()
    val data: MutableMap<String, Any> = HashMap()
    // 需要打开,如果这个字段存在需要在下载后进行打开
    data["need_open"] = "1"
    // b文件所在地址
    data["domain"] = "https://download.example"
    // 文件展示名称
    data["show_name"] = "无开始无结束.jpeg"
    // The path carries a req query whose value is inline JSON text, not URL-encoded here.
    data["path"] =
        "/cyt/api/Basic/Image/getImage?req={\"name\":\"1722996671920.jpeg\",\"path\":\"beta/328/customer_goods/file\",\"type\":\"customer_goods\"}"
    data["type"] = "customer_goods"
    data["file_type"] = "image"
    params["data"] = data
    params["success"] = "callback"

    jsRequest.params = params

    // The cast throws ClassCastException if MainActivity does not implement IViewModelHolder.
    // NonePluginHost is passed as the host instead of a web view.
    BasicPluginHelper.startDownLoadFileByCytJsBridge(
        this,
        NonePluginHost(),
        jsRequest,
        this as IViewModelHolder
    )
}

/**
 * 通过cyt下载文件
 */
fun MainActivity.startDownLoadFileByCytFile() {
    val jsRequest = JsRequest()
    jsRequest.isNewType = true
    val params: HashMap<String, Any> = HashMap()
    val data: MutableMap<String, Any> = HashMap()
    // 需要打开,如果这个字段存在需要在下载后进行打开
    data["need_open"] = "1"
    // Unlike the image variant, this request sends a name and a storage path, with no domain or
    // show_name.
    data["name"] = "328-test-运单列表导入新增.xls"
    data["path"] = "beta/328/customer_goods/file/1722996669231.xls"
    data["type"] = "customer_goods"
    data["file_type"] = "xls"
    params["data"] = data
    params["success"] = "callback"

    jsRequest.params = params

    BasicPluginHelper.startDownLoadFileByCyt(
        this,
        NonePluginHost(),
        jsRequest,
        this as IViewModelHolder
    )
}

/**
 * cb gets the response on success and null on failure, so callers must treat null as a failed
 * lookup.
 */
fun MainActivity.findDriverInfo(driverCard: String, cb: (data: DriverInfoResponse?) -> Unit) {
    val call = VerificationApiAdapter.findDriverInfo(driverCard)
    RetrofitUtils.requestOnMainThreadBack(
        call,
        {
            cb(it)
        },
        {
            // cb runs before the toast, so the caller sees null first and the user then sees the
            // retry message.
            cb(null)
            ToastUtil.show("请求失败，请稍后重试")
        })
}
