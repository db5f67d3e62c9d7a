/*
 * Runs a face check for the person given by ID number and name, then carries out a follow-up step
 * chosen by jumpType. start() packs the inputs into Intent extras, and onCreate reads them back
 * into fields that every later callback relies on. A click asks for camera and storage permission
 * and then starts the esign face check through FaceVerifyHelper. Success goes to showResult;
 * failure offers a selfie through PhotoSelector instead. A chosen photo is uploaded with OssTools
 * and its path is sent to uploadSelfie, and a successful upload also leads to showResult.
 */
package cmt.bratavik.com.lite.module.main

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import butterknife.OnClick
import cmt.bratavik.com.lite.bringUpWebAppActivityToTop
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.module.login.entity.LoginInfoManager
import cmt.chinaway.com.lite.module.verification.common.PhotoSelector
import cmt.bratavik.com.lite.module.verification.network.ApiFactory
import cmt.bratavik.com.lite.module.verification.utils.FaceVerifyHelper
import cmt.chinaway.com.lite.network.RxRequestHelper
import cmt.bratavik.com.lite.oss.OssTools
import cmt.bratavik.com.lite.ui.activity.BaseActivity
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog
import cmt.chinaway.com.lite.util.CameraUtils
import cmt.chinaway.com.lite.util.DialogUtils
import cmt.bratavik.com.lite.util.ToastUtils2 as ToastUtils
import cmt.bratavik.com.lite.util.WalletNavigator
import com.blankj.utilcode.util.GsonUtils
import com.bratavik.android.fragment.SingleSelectDialog
import com.google.gson.reflect.TypeToken
import com.tbruyelle.rxpermissions2.RxPermissions

class FaceCertificationActivity : BaseActivity(), SingleSelectDialog.OnItemSelected,
        PhotoSelector.PhotoChooseListener {

    /**
     * Built in onCreate with this activity as its listener, so it is null before that; every use
     * goes through ?. for that reason.
     */
    var mAction: PhotoSelector? = null

    var idCard: String? = null
    var name: String? = null
    var bankStatusCode: String? = null
    var bankData: String? = null
    /**
     * Keeps "0" when no jumpType extra is passed, and "0" falls into the else branch of
     * showResult, which only closes the screen.
     */
    var jumpType: String = "0"
    /**
     * These three default to empty strings when the extras are missing, so later code never sees
     * null here.
     */
    var refreshPath: String = ""
    var refreshParams: String = ""
    var companyIdParams: String = ""

    companion object {

        const val TAG_refreshPath: String = "refreshPath"
        const val TAG_refreshParams: String = "refreshParams"
        const val TAG_companyId_Params: String = "companyId"
        const val TYPE_REFRESH = "4"//刷新动作
        const val TYPE_SYN_LEADER = "5"//同步船长

        /**
         * 调起人脸认证界面
         */
        fun start(context: Context, idCard: String, name: String, jumpType: String,
                  status: String?, data: String?, refreshPath: String?, refreshParams: String?, companyId: String?) {
            // The extra keys must match the ones read in onCreate. jumpType picks the branch in
            // showResult. status and data feed the bank steps, the refresh values are used only by
            // type "4", and companyId only by type "5".
            val intent = Intent(context, FaceCertificationActivity::class.java)
            intent.putExtra("idCard", idCard)
            intent.putExtra(TAG_refreshPath, refreshPath)
            intent.putExtra(TAG_refreshParams, refreshParams)
            intent.putExtra(TAG_companyId_Params, companyId)
            intent.putExtra("name", name)
            intent.putExtra("jumpType", jumpType)
            intent.putExtra("bankStatusCode", status)
            intent.putExtra("bankData", data)
            context.startActivity(intent)
        }
    }

    /**
     * 验证不通过, 提示自拍结果
     */
    private fun showAlertDialog() {
        val dialog = CustomAlertDialog(this)
        dialog.setTitleText("验证不通过")
        dialog.setMessageText("请确保是本人，并按照提示操作，如有异常可自拍一张本人照片完成人脸识别。")
        dialog.setLeftText("取消")
        dialog.setRightText("自拍一张")
        dialog.setLeftListener { _, _ -> dialog.dismiss() }
        // The dialog can't be dismissed by touch or back, so the user must pick one of the two
        // buttons.
        dialog.setCancelable(false)
        dialog.setRightListener { _, _ ->
            dialog.dismiss()
            // The tag "extra.action" travels with the photo request and returns as the type in
            // onChoose.
            mAction?.takePhoto(this, "extra.action")
        }
        dialog.show()
    }

    /**
     * 人脸识别成功, 提示银行卡开户结果
     */
    private fun showResult() {
        // This runs only after a successful face check or selfie upload, and the branch depends on
        // the jumpType given to start().
        when (jumpType) {
            "1" -> {
                // When bankData is null the account request is skipped, but the navigation below
                // still runs.
                bankData?.let {
                    val map = GsonUtils.fromJson<Map<String, String>>(it, BankDataMapTypeToken().type)
                    // Both callbacks are empty, so the result and any error are ignored and the
                    // navigation does not wait for the response.
                    RxRequestHelper.subscribeDirect(
                            ApiFactory.faceApi().openCeb(map),
                            {},
                            {})
                }
                // With no status code the method returns here, so no result screen opens and the
                // activity stays open.
                val status = bankStatusCode ?: return
                // The status must be a numeric string such as "2", because toInt throws on
                // anything else.
                val openStatus = status.toInt()
                // The logged-in role decides whether the result screen opens as "DRIVER" or as
                // "CAPTAIN".
                if (LoginInfoManager.getInstance().isDriver()) {
                    //司机开户跳转
                    WalletNavigator.openFaceResult(context, "DRIVER", openStatus)
                } else {
                    //船长开户跳转
                    WalletNavigator.openFaceResult(context, "CAPTAIN", openStatus)
                }
                finish()
            }
            "2" -> {
                // This request is also sent without waiting, and the temporary activities and this
                // one are closed right away.
                RxRequestHelper.subscribeDirect(
                        ApiFactory.faceApi().openDriverSilenceCeb(),
                        {},
                        {})
                CmtApplication.finishAllTempActivity()
                finish()
            }
            TYPE_REFRESH -> {
                // Without bankData nothing happens in this branch, and the screen stays open with
                // no loading shown.
                bankData?. let {
                    showLoadingDialog()
                    val map = GsonUtils.fromJson<Map<String, String>>(it, RefreshDataMapTypeToken().type)
                    RxRequestHelper.subscribeDirect(
                            ApiFactory.faceApi().openCeb(map),
                            {
                                dismissLoading()
                                // If no web screen matches refreshPath this returns null, so the
                                // refresh is skipped but the activity still finishes.
                                val topActivity = CmtApplication.sApplication.bringUpWebAppActivityToTop(refreshPath)
                                topActivity?.let {
                                    // An empty refreshParams gives an empty map. For example,
                                    // {"id":3} becomes a map with id mapped to 3.0, because Gson
                                    // reads JSON numbers as Double when the target is Any.
                                    val params: Map<String, Any> = refreshParams.takeIf { it.isNotEmpty() }?.run {
                                        GsonUtils.fromJson<Map<String, Any>>(this, object : TypeToken<Map<String, Any>>() {}.type)
                                    } ?: mapOf()
                                    it.h5Frag.startRefreshByParams(refreshPath, params)
                                }
                                finish()
                            },
                            {
                               // On failure the loading is closed, the user sees a retry message,
                               // and the screen closes.
                               dismissLoading()
                               ToastUtils.showFormatted("银行卡开户失败，请重试！")
                               finish()
                           })
                }
            }
            TYPE_SYN_LEADER -> {
                // Unlike the other branches, this one does not call finish itself.
                CaptainRegistrar.openAccount(this, bankData, companyIdParams)
            }
            else -> {
                finish()
            }
        }
    }

    /**
     * 调起E签宝人脸识别
     */
    private fun startESignRecon() {
        // The source value 2 matches the one sent with uploadSelfie in onChoose.
        val params = mapOf(
                "idCard" to idCard,
                "name" to name,
                "channel" to "esign",
                "source" to 2)
        FaceVerifyHelper.startFaceCertification(this, params) {
            // Any result other than SUCCESS counts as a failed check and offers the selfie path.
            when (it) {
                FaceVerifyHelper.FaceVerifyResult.SUCCESS -> {
                    showResult()
                }
                else -> {
                    showAlertDialog()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera and gallery results must reach PhotoSelector, or the selfie it started would
        // never be handled.
        mAction?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 选择图片回调
     */
    override fun onChoose(type: String?, uri: Uri?) {
        showLoadingDialog()
        // The first callback receives the uploaded file path. A failure at either the upload or
        // the request only closes the loading and shows a message, so the user stays here and can
        // try again.
        OssTools.upload(201,
                {
                    val params = ArrayMap<String, Any>()
                    params["path"] = it
                    params["source"] = 2
                    RxRequestHelper.subscribeDirect(ApiFactory.faceApi().uploadSelfie(params),
                            {
                                dismissLoading()
                                ToastUtils.showFormatted("上传成功")
                                showResult()
                            },
                            {
                                dismissLoading()
                                ToastUtils.showFormatted("上传失败")
                            })
                },
                { dismissLoading()
                    ToastUtils.showFormatted("上传失败")},
                lifecycle, uri, ".jpg")
    }


    @SuppressLint("CheckResult")
    @OnClick
    fun onClick(view: View) {
        // RxPermissions emits true only when both permissions are granted; otherwise a dialog
        // points the user to the permission settings.
        RxPermissions(this).request(CAMERA, WRITE_EXTERNAL_STORAGE)
                .subscribe {
                    if (it) {
                        startESignRecon()
                    }
                    else {
                        DialogUtils.showFinishDialog(this, R.string.remind_camera_permission,
                                R.string.goto_permission_settings, false)
                    }
                }
    }


    /**
     * An empty title is shown for this screen.
     */
    override fun getCurrentTitleName(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_certification)
        mAction = PhotoSelector(this)
        idCard = intent.getStringExtra("idCard")
        name = intent.getStringExtra("name")
        refreshPath = intent.getStringExtra(TAG_refreshPath) ?: ""
        refreshParams = intent.getStringExtra(TAG_refreshParams) ?: ""
        bankStatusCode = intent.getStringExtra("bankStatusCode")
        bankData = intent.getStringExtra("bankData")
        // Each extra is read once here, and the missing ones fall back to the defaults given
        // above.
        jumpType = intent.getStringExtra("jumpType") ?: "0"
        companyIdParams = intent.getStringExtra(TAG_companyId_Params) ?: ""

    }

    override fun onItemSelect(tag: String?, item: String?) {
        run {
            // The first option of the picker takes a new photo, and any other option opens photo
            // selection.
            if (CameraUtils.isFirstOption(item)) {
                mAction?.takePhoto(this@FaceCertificationActivity, tag)
            } else {
                mAction?.selectPhoto(this@FaceCertificationActivity, tag)
            }
        }
    }
}
