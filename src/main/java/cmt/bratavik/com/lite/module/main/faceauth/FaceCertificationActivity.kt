/*
 * Runs a face recognition check for a driver and routes the user to a follow-up screen based on
 * the outcome. The companion's start methods pack the ID card, name, jump type, source and
 * optional bank or refresh data into the intent, and store a result listener in a shared static
 * field; onCreate reads these extras back. The button asks for protocol consent and camera/storage
 * permission, then submits the face request through one of two APIs (change-phone or normal). The
 * result then leads to routing, a retry or fallback dialog, or a selfie upload. showResult is the
 * single exit that acts on an ESignJumpType, and most paths also notify the static listener.
 */
package cmt.bratavik.com.lite.module.main.faceauth

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.ArrayMap
import android.view.View

import butterknife.OnClick

import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.bringUpWebAppActivityToTop
import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.module.login.entity.LoginInfoManager
import cmt.bratavik.com.lite.module.main.CaptainRegistrar
import cmt.chinaway.com.lite.module.main.ESignResultData
import cmt.chinaway.com.lite.module.main.IESignResultListener
import cmt.bratavik.com.lite.module.main.event.RefreshESignRstEvent
import cmt.bratavik.com.lite.module.verification.RecognitionState
import cmt.chinaway.com.lite.module.verification.common.SimpleCertAction
import cmt.bratavik.com.lite.module.verification.entity.FaceCertificationResultEntity
import cmt.bratavik.com.lite.module.verification.net.RequestUtils
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.oss.OssTools
import cmt.bratavik.com.lite.ui.activity.BaseActivity
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog
import cmt.bratavik.com.lite.utils.DialogUtils
import cmt.bratavik.com.lite.utils.G7DialogUtils
import cmt.bratavik.com.lite.utils.JumpUtil
import cmt.bratavik.com.lite.utils.PhotoUtils
import cmt.bratavik.com.lite.utils.PrefUtils
import cmt.bratavik.com.lite.utils.SdkProtocolHandHelper
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.bratavik.com.lite.utils.Utility

import com.blankj.utilcode.util.GsonUtils
import com.bratavik.android.fragment.SingleSelectDialog
import com.bratavik.android.function.Consumer
import com.google.gson.reflect.TypeToken
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FaceCertificationActivity : BaseActivity(), SingleSelectDialog.OnItemSelected, SimpleCertAction.OnPicChoose {

    /**
     * Each value's number is one more than its ordinal. startActivityCommon stores value - 1 in
     * the intent and mSource indexes values() with it, so the declared order must match the
     * numbers. For example, FACE_CHANGE_PHONE(4) is stored as 3 and read back as values()[3].
     */
    enum class ESSource(val value: Int) {
        REAL_NAME_AUTH(1),
        GUANG_DA_OPEN_ACCOUNT(2), //广达钱包开户人脸校验
        FACE_AUTH(3),
        FACE_CHANGE_PHONE(4) //需要传oldPhone
    }

    /**
     * Lazy, so the first read fixes the answer. mOldPhone is only assigned in onCreate, so a read
     * before that would lock this to false. It is true only when the intent carried an oldPhone
     * extra, and it selects the by-phone submit and update APIs.
     */
    private val ifChangePhone by lazy { mOldPhone != null }

    /**
     * Reads the ordinal that startActivityCommon stored from jumpType.ordinal. A missing extra
     * gives 0, which is FINISH_0. An index outside the array throws on first use.
     */
    private val mJumpType by lazy {
        var list = ESignJumpType.values()
        val intExtra = intent.getIntExtra("jumpType", 0)
        list[intExtra] ?: ESignJumpType.FINISH_0
    }
    /**
     * Names the web page that JUMP_H5_4 and JUMP_H5_6 bring to the top and refresh; empty when the
     * extra is absent.
     */
    private var refreshPath = ""
    /**
     * JSON object text that is parsed into the page refresh parameters. In the "contract" flow the
     * result handlers overwrite it with a result flag before routing.
     */
    private var refreshParams = ""
    private var companyIdParams = ""

    /**
     * intent 中的 source 为 ESSource 的下标
     */
    private val mSource by lazy {
        var list = ESSource.values()
        // A missing extra gives index 0, which is REAL_NAME_AUTH, even though startActivityCommon
        // defaults to GUANG_DA_OPEN_ACCOUNT.
        val intExtra = intent.getIntExtra("source", 0)
        list[intExtra]
    }

    /**
     * Numeric text handed to JumpUtil.goFaceResult in the wallet branch; non-numeric text makes
     * toInt throw there.
     */
    private var bankStatusCode: String? = null
    /**
     * JSON object of string pairs sent as the bank-open request body, or passed as-is to
     * CaptainRegistrar for TYPE_SYN_LEADER_5.
     */
    private var bankData: String? = null
    private val mFrom by lazy { intent.getStringExtra("from") }

    /**
     * Only read by onVerifySuccess; while it is null, refresh events are ignored.
     */
    var eSignCallback: ESignCallback? = null


    var mAction: SimpleCertAction? = null
    var idCard: String? = null
    var name: String? = null

    private var mOldPhone: String? = null  //换手机号验证时的原手机号

    /**
     * Counts failures handled by handOtherSourceFail for this activity instance. The first failure
     * offers a retry; later ones offer only fallback actions.
     */
    private var mRetryCount: Int = 0

    /**
     * Delivered on the main thread because the activity registers in onCreate. It copies the
     * event's auth flag into the callback and picks the update API that matches the submit API
     * doStartESignRecon used (by phone when ifChangePhone). It then passes the ticket's update
     * request to checkESignResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerifySuccess(event: RefreshESignRstEvent) {
        eSignCallback?.let {

            it.success = event.isAuthOk

            val ticketId = it.ticketId
            val observable: Observable<BaseResponseEntity<FaceCertificationResultEntity>> = if (ifChangePhone) {
                RequestUtils.getFaceRecognitionApi().updateResultByPhone(ticketId, mOldPhone)
            } else {
                RequestUtils.getFaceRecognitionWeChatApi().updateResult(ticketId)
            }

            checkESignResult(it, observable)
        }
    }

    override fun getCurrentTitleName() = "开始人脸识别"

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_certification)
        // Must stay paired with the unregister in onDestroy, since EventBus otherwise keeps a
        // reference to this activity after it is destroyed.
        EventBus.getDefault().register(this)

        // The activity passes itself, as an OnPicChoose, so picked photos come back through
        // onChoose.
        mAction = SimpleCertAction(this)

        this.idCard = intent.getStringExtra("idCard")
        this.name = intent.getStringExtra("name")
        this.refreshPath = intent.getStringExtra("refreshPath") ?: ""
        this.refreshParams = intent.getStringExtra("refreshParams") ?: ""
        this.bankStatusCode = intent.getStringExtra("bankStatusCode")
        this.bankData = intent.getStringExtra("bankData")
        this.companyIdParams = intent.getStringExtra("companyId") ?: ""

        // Must run before ifChangePhone is first read, because that lazy value is fixed on first
        // access.
        mOldPhone = intent.getStringExtra("oldPhone")

    }

    @OnClick(R.id.btn_make_face_certification)
    fun onClick(view: View) {
        // Permissions are requested only once the protocol dialog's callback runs. RxPermissions
        // emits a single true only when both camera and storage are granted.
        SdkProtocolHandHelper.setupESignFaceReconProtocolDialog(this) {
            RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) {
                        doStartESignRecon()
                    } else {
                        DialogUtils.showPermissionHintDialog(this, R.string.permission_camera_desc, R.string.open_camera_permission, false)
                    }
                }
        }
    }

    /**
     * Builds the submit body from idCard, name, channel "esign" and the source's number; the
     * change-phone case adds userPhone and uses the other API. The retry button calls this again,
     * so every retry sends a fresh submission.
     */
    private fun doStartESignRecon() {
        val observable = if (ifChangePhone) {
            val map = mapOf("idCard" to idCard, "name" to name, "channel" to "esign", "source" to mSource.value, "userPhone" to mOldPhone)
            RequestUtils.getFaceRecognitionApi().faceSubmitByPhone(map)
        } else {
            val map = mapOf("idCard" to idCard, "name" to name, "channel" to "esign", "source" to mSource.value)
            RequestUtils.getFaceRecognitionWeChatApi().faceSubmit(map)
        }


        // Branch order matters. SUCCESS is checked first, then the GUANG_DA_OPEN_ACCOUNT source,
        // where any failure (even OVER_LIMIT) offers the selfie dialog. OVER_LIMIT comes next, and
        // every other failure goes to handOtherSourceFail.
        doStartESignRecon(observable) { eSignResultData ->

            val rst = eSignResultData.rst

            if (rst == RecognitionState.SUCCESS) {
                // An exception from the loading dialog is printed and swallowed so that routing
                // and the listener call still happen.
                try {
                    showLoadingDialog()
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                // In the "contract" flow this marks success as result "1", so an H5 jump type
                // refreshes the page with it.
                if (mFrom == "contract") {
                    this.refreshParams = "{\"result\":\"1\"}"
                }

                showResult(mJumpType, eSignResultData)
                // The listener is the shared companion field and can be null, for example after
                // startActivityByMeFrag.
                mIESignResultListener?.onResult(eSignResultData)
            } else if (mSource == ESSource.GUANG_DA_OPEN_ACCOUNT) {
                showAlertDialog(rst)
            } else if (rst == RecognitionState.OVER_LIMIT) {

                if (mFrom == "contract") {
                    // In the contract flow, "return" finishes through FINISH_0. "SMS code signing"
                    // sets result "0" and refreshes the H5 page with the ticketId through
                    // JUMP_H5_6.
                    DialogUtils.showDoubleTipsDialog(
                        getContext(), "验证不通过", "失败次数超限,请返回或明日再发起。", "返回", {
                            showResult(ESignJumpType.FINISH_0, eSignResultData)
                            mIESignResultListener?.onResult(eSignResultData)
                        }, "短信验证码签署",
                        {
                            this.refreshParams = "{\"result\":\"0\"}"
                            showResult(ESignJumpType.JUMP_H5_6, eSignResultData)
                            mIESignResultListener?.onResult(eSignResultData)

                        }).setCancelable(false)

                } else {
                    // Outside the contract flow, the single button routes by mJumpType, the same
                    // as a success would.
                    DialogUtils.showTipsDialog(getContext(), "验证不通过", "失败次数超限,请返回或明日再发起。", "返回"
                    ) { dialog, which ->
                        showResult(mJumpType, eSignResultData)
                        mIESignResultListener?.onResult(eSignResultData)
                    }.setCancelable(false)
                }

            } else {
                handOtherSourceFail(eSignResultData)
            }

        }
    }

    /**
     * The count increments on every failure. On the first one, the user can return or retry, and
     * retry calls doStartESignRecon, which submits again. From the second failure on, the contract
     * flow gets the return or SMS-signing choice, and other flows get return or a call button.
     */
    private fun handOtherSourceFail(state: ESignResultData) {

        mRetryCount++
        if (mRetryCount == 1) {
            DialogUtils.showDoubleTipsDialog(
                getContext(), "验证不通过",
                "请确保是司机本人操作,并跟着提示操作,请确保光线正常和角度正确。", "返回", {
                    showResult(ESignJumpType.FINISH_0, state)
                    mIESignResultListener?.onResult(state)

                }, "重新验证", {
                    doStartESignRecon()
                })
                .setCancelable(false)
        } else {


            if (mFrom == "contract") {


                DialogUtils.showDoubleTipsDialog(
                    getContext(), "验证不通过",
                    "可使用短验签署,稍后仍然需要在司小宝「个人中心」补齐\"人脸认证\"。", "返回", {
                        showResult(ESignJumpType.FINISH_0, state)
                        mIESignResultListener?.onResult(state)

                    }, "短信验证码签署",
                    {
                        this.refreshParams = "{\"result\":\"0\"}"
                        showResult(ESignJumpType.JUMP_H5_6, state)
                        mIESignResultListener?.onResult(state)

                    }).setCancelable(false)


            } else {
                // This dialog helper passes the dialog to the callback, so the return button
                // dismisses it itself before routing.
                G7DialogUtils.showDoubleTipsDialog(getContext(), "验证不通过",
                    "请确保是司机本人操作,并跟着提示操作,请确保光线正常和角度正确。", "返回", { dialog ->
                        dialog.dismiss()
                        showResult(ESignJumpType.FINISH_0, state)
                        mIESignResultListener?.onResult(state)
                    }, "联系客服", { Utility.call(this, "02000000000") }).setCancelable(false)

            }
        }

    }

    /**
     * Shown only for GUANG_DA_OPEN_ACCOUNT failures. The dialog is not cancelable, so the user
     * must pick a button. The right button opens the camera through mAction with the tag
     * "extra.action".
     */
    private fun showAlertDialog(state: RecognitionState) {
        val dialog = CustomAlertDialog(this)
        dialog.setTitle("验证不通过")
        dialog.setMessage("请确保是本人，并按照提示操作，如有异常可自拍一张本人照片完成人脸识别。")
        dialog.setLeftText("取消")
        dialog.setRightText("自拍一张")
        dialog.setOnLeftListener { view, which -> dialog.dismiss() }
        dialog.setCancelable(false)
        dialog.setOnRightListener { view, which ->
            dialog.dismiss()
            val extraAction = "extra.action"
            mAction?.takePhoto(this, extraAction)
        }
        dialog.show()
    }

    /**
     * SingleSelectDialog callback: an item that PhotoUtils.isPhotoTaken accepts opens the camera,
     * and any other item opens the gallery. The tag is passed through unchanged.
     */
    override fun onItemSelect(tag: String?, item: String?) {
        if (PhotoUtils.isPhotoTaken(item)) {
            mAction?.takePhoto(this, tag)
        } else {
            mAction?.selectPhoto(this, tag)
        }
    }

    /**
     * Uploads the picked image through OssTools, tied to this lifecycle, then posts the stored
     * path with source 2 to uploadSelfie. Success routes by mJumpType without result data, so the
     * static listener is not told and JUMP_H5_6 adds no ticketId. Either failure only dismisses
     * the loading dialog and shows a toast, leaving the activity open.
     */
    override fun onChoose(ignored: String?, uri: Uri?) {
        showLoadingDialog()
        OssTools.upload(201, { path ->
            val map = ArrayMap<String, Any>()
            map["path"] = path
            map["source"] = 2
            val observable = RequestUtils.getFaceRecognitionWeChatApi().uploadSelfie(map)
            RetrofitUtils.execute(observable, { result ->
                dismissLoading()
                ToastUtil.show("上传成功")
                showResult(mJumpType)
            }, { error ->
                dismissLoading()
                ToastUtil.show("上传失败")
            })
        }, { error ->
            dismissLoading()
            ToastUtil.show("上传失败")
        }, lifecycle, uri, ".jpg")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding lets mAction receive the camera or gallery result that leads to onChoose.
        mAction?.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * FINISH_0 and JUMP_PERSONAL_CENTER_3 fall to the else branch and only finish. eSignResultData
     * is used only by JUMP_H5_6, to add a ticketId.
     */
    private fun showResult(jumpType: ESignJumpType, eSignResultData: ESignResultData? = null) {

        when (jumpType) {

            //跳转到广达钱包
            ESignJumpType.JUMP_GUANG_DA_WALLET_1 -> {

                // The bank-open request is fired without waiting for it; both callbacks are empty,
                // so its outcome is ignored.
                bankData?.let {
                    val map =
                        GsonUtils.fromJson(it, object : TypeToken<Map<String, String>>() {}.type)
                            as Map<String, String>
                    val observable =
                        RequestUtils.getFaceRecognitionWeChatApi().driverBankOpen(map)
                    RetrofitUtils.execute(observable, {}, {})
                }

                // A null code returns before the navigation and finish, leaving this activity
                // open.
                val parseInt = bankStatusCode?.toInt() ?: return

                if (LoginInfoManager.getInstance().isDriver) {
                    JumpUtil.goFaceResult(getContext(), "DRIVER", parseInt)
                } else {
                    JumpUtil.goFaceResult(getContext(), "CAPTAIN", parseInt)
                }

                finish()
            }

            ESignJumpType.JUMP_PERSONAL_CENTER_2 -> { //个人中心

                // The silent wallet-open request is sent only when the application enables the
                // wallet, and its outcome is ignored before temporary activities are closed.
                val enableGdWallet = CmtApplication.enableGdWallet()
                if (enableGdWallet) {
                    val observable = RequestUtils.getFaceRecognitionWeChatApi().driverSilenceOpenCeb(1)
                    RetrofitUtils.execute(observable, {}, {})
                }

                CmtApplication.finishAllTempActivity()
                finish()

            }


            // This branch does not finish the activity; CaptainRegistrar receives it as the
            // context.
            ESignJumpType.TYPE_SYN_LEADER_5 -> {
                CaptainRegistrar.openAccount(this, bankData, companyIdParams)
            }

            //网络调用银行卡开户接口 返回上一页 页面刷新
            ESignJumpType.JUMP_H5_4 -> {

                // Without bankData this returns without finishing. The loading dialog appears only
                // once a request will be sent.
                val bankData = this.bankData ?: return
                showLoadingDialog()

                val map = GsonUtils.fromJson(bankData, object : TypeToken<Map<String, String>>() {}.type)
                    as Map<String, String>

                val observable = RequestUtils.getFaceRecognitionWeChatApi().driverBankOpen(map)

                // The activity finishes on both success and failure. Only success brings the web
                // page to the top and refreshes it with the parsed refreshParams.
                RetrofitUtils.execute(observable, {
                    dismissLoading()
                    CmtApplication.sApplication.bringUpWebAppActivityToTop(refreshPath)?.apply {
                        val params = if (refreshParams.isNotEmpty()) {
                            GsonUtils.fromJson<Map<String, Any>>(refreshParams, object : TypeToken<Map<String, Any>>() {}.type)
                        } else {
                            mapOf<String, Any>()
                        }
                        this.h5Frag.startRefreshByParams(refreshPath, params)
                    }
                    finish()
                }, {
                    dismissLoading()
                    ToastUtil.show("银行卡开户失败，请重试！")
                    finish()
                })

            }
            // 返回上一页 页面刷新
            ESignJumpType.JUMP_H5_6 -> {

                // When no web activity is returned, the refresh is skipped but the activity still
                // finishes.
                CmtApplication.sApplication.bringUpWebAppActivityToTop(refreshPath)?.apply {
                    val params = if (refreshParams.isNotEmpty()) {
                        GsonUtils.fromJson<Map<String, Any>>(refreshParams, object : TypeToken<Map<String, Any>>() {}.type)
                    } else {
                        mapOf<String, Any>()
                    }
                    val frag = this.h5Frag


                    // For example, refreshParams {"result":"0"} with ticketId "t1" yields
                    // {result=0, ticketId=t1}; without a ticket only the parsed parameters are
                    // sent.
                    val newParams = params.toMutableMap<String, Any>()

                    eSignResultData?.ticketId?.let {
                        newParams["ticketId"] = it
                    }

                    frag.startRefreshByParams(refreshPath, newParams)

                }
                finish()
            }


            else -> finish()
        }

    }


    /**
     * Closes any loading dialog when the screen stops, since several routes show one and then
     * finish or leave.
     */
    override fun onStop() {
        super.onStop()
        dismissLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {

        /**
         * @param context 必传上下文参数
         */
        fun startActivityByNext(context: Context) {

            // Uses the saved driver card and name; if either is missing the user gets a toast and
            // nothing starts.
            val driverCard = PrefUtils.getDriverCard()
            val driverName = PrefUtils.getDriverName()
            if (driverCard == null || driverName == null) {
                ToastUtil.show("参数异常，请重新登录")
                return
            }

            // Runs the weakly held action only on SUCCESS and clears the reference on any result.
            // Because the reference is weak, the action may already be gone if nothing else holds
            // it.
            val ieSignResultListener = IESignResultListener {
                if (it.rst == RecognitionState.SUCCESS) {
                    nextActionAfterFaceWeakRef?.get()?.run()
                }
                nextActionAfterFaceWeakRef = null
            }

            startActivityCommon(context, driverCard, driverName, ESignJumpType.FINISH_0, source = ESSource.FACE_AUTH, ieSignResultListener = ieSignResultListener)
        }

        /**
         * @param context 必传上下文参数
         */
        fun startActivityByMeFrag(context: Context, driverCard: String, driverName: String) {

            // No listener is passed here, so the shared listener becomes null and any earlier one
            // is dropped.
            startActivityCommon(context, driverCard, driverName, ESignJumpType.FINISH_0, "0", source = ESSource.GUANG_DA_OPEN_ACCOUNT)

        }

        /**
         * @param context 必传上下文参数
         */
        fun startActivityByRegisterAccount(context: Context, driverCard: String, driverName: String, ieSignResultListener: IESignResultListener) {

            startActivityCommon(context, driverCard, driverName, ESignJumpType.FINISH_0, "0", source = ESSource.REAL_NAME_AUTH, ieSignResultListener = ieSignResultListener)


        }

        /**
         * Same arguments as startActivityByRegisterAccount; only the method name differs.
         */
        fun startActivityByQuickAuth(context: Context, driverCard: String, driverName: String, ieSignResultListener: IESignResultListener) {

            startActivityCommon(context, driverCard, driverName, ESignJumpType.FINISH_0, "0", source = ESSource.REAL_NAME_AUTH, ieSignResultListener = ieSignResultListener)

        }

        fun startActivityByMainPageFaceAuth(context: Context, driverCard: String, driverName: String, ieSignResultListener: IESignResultListener) {

            startActivityCommon(context, driverCard, driverName, ESignJumpType.FINISH_0, "0", source = ESSource.FACE_AUTH, ieSignResultListener = ieSignResultListener)

        }


        /**
         * @param context 必传上下文参数
         */
        fun startActivityByChangePhone(context: Context, driverCard: String, driverName: String, oldPhone: String, ieSignResultListener: IESignResultListener) {
            startActivityCommon(context, driverCard, driverName, ESignJumpType.FINISH_0, "0", source = ESSource.FACE_CHANGE_PHONE, oldPhone = oldPhone, ieSignResultListener = ieSignResultListener)
        }

        /**
         * @param source 值一一对应 ESSource 的value值
         * @param context 必传上下文参数
         */
        fun startActivityCommon(
            context: Context,
            idCard: String,
            name: String,
            jumpType: ESignJumpType,
            bankStatusCode: String? = null,
            bankData: String? = null,
            refreshPath: String? = null,
            refreshParams: String? = null,
            companyId: String? = null,
            source: ESSource = ESSource.GUANG_DA_OPEN_ACCOUNT,
            from: String? = null,
            oldPhone: String? = null, ieSignResultListener: IESignResultListener? = null

        ) {
            val intent = Intent(context, FaceCertificationActivity::class.java)
            intent.putExtra("idCard", idCard)
            intent.putExtra("refreshPath", refreshPath)
            intent.putExtra("refreshParams", refreshParams)
            intent.putExtra("companyId", companyId)
            intent.putExtra("name", name)
            intent.putExtra("from", from)
            // The jump type travels as its ordinal, so reordering ESignJumpType changes what
            // running callers request.
            intent.putExtra("jumpType", jumpType.ordinal)
            intent.putExtra("bankStatusCode", bankStatusCode)
            intent.putExtra("bankData", bankData)
            intent.putExtra("source", source.value - 1)
            intent.putExtra("oldPhone", oldPhone)

            context.startActivity(intent)

            // This is assigned after startActivity into one shared static field, so a second start
            // before a result replaces the first activity's listener.
            mIESignResultListener = ieSignResultListener
        }

        var mIESignResultListener: IESignResultListener? = null

        /**
         * Read and then cleared to null by the listener built in startActivityByNext.
         */
        var nextActionAfterFaceWeakRef: WeakReference<Runnable>? = null

        /**
         * These strings match the extra keys that startActivityCommon writes and onCreate reads.
         */
        const val TAG_refreshParams = "refreshParams"
        const val TAG_refreshPath = "refreshPath"
        const val TAG_companyId_Params = "companyId"

    }

    /**
     * Passed between screens by ordinal, so declaration order is part of the intent contract.
     */
    enum class ESignJumpType {

        FINISH_0,

        JUMP_GUANG_DA_WALLET_1,

        JUMP_PERSONAL_CENTER_2,

        JUMP_PERSONAL_CENTER_3,

        JUMP_H5_4,
        TYPE_SYN_LEADER_5,
        JUMP_H5_6,
    }

    /**
     * ticketId is the key for the result update request. success starts false and is overwritten
     * by onVerifySuccess from the event.
     */
    class ESignCallback(val consumer: Consumer<ESignResultData>, val ticketId: String) {
        var success = false
    }
}
