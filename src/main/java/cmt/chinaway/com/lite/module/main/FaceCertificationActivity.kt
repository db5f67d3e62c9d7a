/*
 * Runs a face check for the person whose ID number and name come in the launching Intent, then
 * moves on to a follow-up step chosen by jumpType. A tap asks for camera and storage permission,
 * then FaceVerifier checks the face. On success showResult picks the next step; on failure a
 * dialog offers a selfie instead. The selfie goes through VerificationFlow (camera or gallery,
 * with results passed in through onActivityResult), and onChoose then uploads the picked image and
 * records its path before reaching the same showResult. All fields are read from the Intent in
 * onCreate, so they are set before any of these callbacks run.
 */
package cmt.chinaway.com.lite.module.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.ArrayMap
import android.view.View

import butterknife.OnClick

import cmt.bratavik.com.lite.CmtApplication
import cmt.chinaway.com.lite.R
import cmt.chinaway.com.lite.WebAppLauncher
import cmt.bratavik.com.lite.module.login.entity.LoginInfoManager
import cmt.chinaway.com.lite.module.verification.api.VerifyApi
import cmt.chinaway.com.lite.module.verification.common.VerificationFlow
import cmt.chinaway.com.lite.module.verification.utils.FaceVerifier
import cmt.chinaway.com.lite.net.RequestHelper
import cmt.bratavik.com.lite.oss.OssTools
import cmt.chinaway.com.lite.util.BankOpenNavigator
import cmt.chinaway.com.lite.util.CameraPicker
import cmt.chinaway.com.lite.util.DialogUtils
import cmt.chinaway.com.lite.util.ToastUtils
import cmt.bratavik.com.lite.ui.activity.BaseActivity
import cmt.chinaway.com.lite.ui.dialog.CustomAlertDialog

import com.blankj.utilcode.util.GsonUtils
import com.bratavik.android.fragment.SingleSelectDialog
import com.tbruyelle.rxpermissions2.RxPermissions

import com.google.gson.reflect.TypeToken

/**
 * 人脸验证
 */
class FaceCertificationActivity : BaseActivity(), SingleSelectDialog.SelectListener, VerificationFlow.VerificationFlowListener {
    var idCard: String? = null
    var name: String? = null
    /**
     * Chooses the branch in showResult: "1", "2", TYPE_REFRESH or TYPE_SYN_LEADER. Any other
     * value, including the default "0", just closes the screen.
     */
    var jumpType: String = "0"
    var refreshPath: String = ""//刷新页面需要
    var refreshParams: String = ""//刷新页面参数需要
    var companyIdParams: String = ""
    /**
     * Parsed with toInt in branch "1", so a non-numeric value throws NumberFormatException there.
     */
    var bankStatusCode: String? = null
    /**
     * JSON object of string pairs. Branches "1" and TYPE_REFRESH parse it into request params, and
     * TYPE_SYN_LEADER passes the raw string to CompanyNavigator.
     */
    var bankData: String? = null

    /**
     * Nullable, so the ?. calls do nothing if it has not been created yet.
     */
    var mAction: VerificationFlow? = null

    /**
     * The tag from the selection dialog is passed on unchanged to the camera or gallery launch.
     */
    override fun onItemSelect(tag: String?, item: String?) {
        if (CameraPicker.isCamera(item)) {
            mAction?.launchCamera(this, tag)
        } else {
            mAction?.launchGallery(this, tag)
        }
    }

    override fun getCurrentTitleName(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_certification)
        // This activity is passed in as the flow's listener.
        mAction = VerificationFlow(this)
        idCard = intent.getStringExtra("idCard")
        name = intent.getStringExtra("name")
        // Missing extras become empty strings, so the isNotEmpty check in showResult never sees
        // null.
        refreshPath = intent.getStringExtra(TAG_refreshPath) ?: ""
        refreshParams = intent.getStringExtra(TAG_refreshParams) ?: ""
        bankStatusCode = intent.getStringExtra("bankStatusCode")
        bankData = intent.getStringExtra("bankData")
        jumpType = intent.getStringExtra("jumpType") ?: "0"
        companyIdParams = intent.getStringExtra(TAG_companyId_Params) ?: ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so VerificationFlow can handle the results of the camera or gallery screens it
        // started.
        mAction?.handleResult(requestCode, resultCode, data)
    }

    override fun onChoose(type: String?, uri: Uri?) {
        showLoadingDialog()
        // Uploads the image at uri with a ".jpg" suffix, tied to this activity's lifecycle. The
        // returned path is then sent to the server with source 2, and showResult runs only after
        // that second request succeeds. Either failure hides the loading dialog and shows a toast,
        // with no retry.
        OssTools.upload(201, { path ->
            val params = ArrayMap<String, Any>()
            params["path"] = path
            params["source"] = 2
            RequestHelper.request(VerifyApi.service().uploadImage(params), {
                dismissLoading()
                ToastUtils.show("上传成功")
                showResult()
            }, {
                dismissLoading()
                ToastUtils.show("上传失败")
            })
        }, {
            dismissLoading()
            ToastUtils.show("上传失败")
        }, lifecycle, uri, ".jpg")
    }

    /**
     * 展示验证失败弹窗
     */
    private fun showAlertDialog() {
        val dialog = CustomAlertDialog(this).apply {
            setTitle("验证不通过")
            setMessage("请确保是本人，并按照提示操作，如有异常可自拍一张本人照片完成人脸识别。")
            setNegativeText("取消")
            setPositiveText("自拍一张")
            setNegativeListener { _, _ ->
                dismiss()
            }
            // Not cancelable, so the user has to tap one of the two buttons.
            setCancelable(false)
            setPositiveListener { _, _ ->
                dismiss()
                // Opens the camera directly with the "extra.action" tag instead of showing the
                // camera/gallery choice.
                mAction?.launchCamera(this@FaceCertificationActivity, "extra.action")
            }
        }
        dialog.show()
    }

    /**
     * Two token classes of the same map type, one used by each branch that parses bankData.
     */
    private class BankDataTypeToken : TypeToken<Map<String, String>>()
    private class BankDataRetryTypeToken : TypeToken<Map<String, String>>()

    private fun showResult() {
        when(jumpType){
            "1"->{
                // Branch "1": the bank-account request is sent with empty callbacks, and
                // navigation goes ahead without waiting for it.
                bankData?.run {
                    val params = GsonUtils.fromJson<Map<String, String>>(this, BankDataTypeToken().type)
                    RequestHelper.request(VerifyApi.service().bankAccount(params), { _ ->
                    }, {
                    })
                }
                // If bankStatusCode is null, nothing below runs and the screen stays open.
                bankStatusCode?.run {
                    val statusCode = toInt()
                    // The login role picks the mode. For example, a driver with status "3" leads
                    // to BankOpenNavigator.open(context, "DRIVER", 3).
                    if (LoginInfoManager.getInstance().isDriver) {//司机登录
                        BankOpenNavigator.open(context, "DRIVER", statusCode)
                    } else {//车队长登录
                        BankOpenNavigator.open(context, "CAPTAIN", statusCode)
                    }
                    finish()
                }
            }
            "2"->{
                // Branch "2": the result request is sent without waiting, then the cache is
                // cleared and the screen closes at once.
                RequestHelper.request(VerifyApi.service().faceResult(), { }, { _ -> })
                CmtApplication.clearCache()
                finish()
            }
            TYPE_REFRESH->{//刷新h5页面入口
                // If bankData is null, this branch does nothing and the screen stays open.
                bankData?.run {
                    showLoadingDialog()
                    val params = GsonUtils.fromJson<Map<String, String>>(this, BankDataRetryTypeToken().type)
                    RequestHelper.request(VerifyApi.service().bankAccount(params), { _ ->
                        dismissLoading()
                        // If no web screen is found for refreshPath, the refresh is skipped but
                        // the activity still finishes.
                        val webActivity = WebAppLauncher.find(CmtApplication.sApplication, refreshPath)
                        webActivity?.let {
                            val paramsMap =
                                    if (refreshParams.isNotEmpty()) {
                                        GsonUtils.fromJson<Map<String, Any>>(refreshParams, object : TypeToken<Map<String, Any>>() {}.type)
                                    } else {
                                        emptyMap<String, Any>()
                                    }
                            it.h5Frag.startRefreshByParams(refreshPath, paramsMap)
                        }
                        finish()
                    }, { errorReason ->
                        dismissLoading()
                        // On failure the user sees a toast and the screen closes.
                        ToastUtils.show("银行卡开户失败，请重试！")
                        finish()
                    })
                }
            }
            TYPE_SYN_LEADER->{
                // There is no finish here, so this screen stays on the back stack.
                CompanyNavigator.openCompany(this, bankData, companyIdParams)
            }
            else ->finish()
        }
    }

    @OnClick
    @SuppressLint("CheckResult")
    fun onClick(view: View) {
        // Both permissions must be granted; if either is refused, a permission dialog is shown
        // instead.
        RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { his ->
                    if (his) {
                        startESignRecon()
                    } else {
                        DialogUtils.showDialog(this, 2131821408,
                                R.string.permission_reject_right_name, false)
                    }
                }
    }

    private fun startESignRecon() {
        // idCard and name may be null if the extras were missing. The source value 2 is the same
        // one onChoose sends.
        val params = mapOf("idCard" to idCard, "name" to name, "channel" to "esign", "source" to 2)
        FaceVerifier.verify(this, params) {
            // Any result other than SUCCESS opens the selfie dialog.
            if (it == FaceVerifier.CheckResult.SUCCESS) {
                showResult()
            } else {
                showAlertDialog()
            }
        }
    }

    companion object {
        const val TYPE_REFRESH = "4"
        const val TYPE_SYN_LEADER = "5"
        const val TAG_refreshPath = "refreshPath"
        const val TAG_refreshParams = "refreshParams"
        const val TAG_companyId_Params = "companyId"

        /**
         * Writes each key that onCreate reads. A null refreshPath, refreshParams or companyId is
         * stored as null and read back as "".
         */
        fun start(
            context: Context,
            idCard: String,
            name: String,
            jumpType: String,
            bankStatusCode: String?,
            bankData: String?,
            refreshPath: String?,
            refreshParams: String?,
            companyId: String?
        ) {
            val intent = Intent(context, FaceCertificationActivity::class.java).apply {
                putExtra("idCard", idCard)
                putExtra(TAG_refreshPath, refreshPath)
                putExtra(TAG_refreshParams, refreshParams)
                putExtra(TAG_companyId_Params, companyId)
                putExtra("name", name)
                putExtra("jumpType", jumpType)
                putExtra("bankStatusCode", bankStatusCode)
                putExtra("bankData", bankData)
            }
            context.startActivity(intent)
        }
    }

}
