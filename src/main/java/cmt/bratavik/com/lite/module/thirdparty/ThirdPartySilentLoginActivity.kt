/*
 * Runs a silent login handed over from another app, turns it into one waybill depart or arrive
 * action, and reports the outcome back through a callback scheme. onCreate reads the auth token
 * and callback scheme, then startFlowWithCurrentIntent resets per-request state and chains the
 * steps through callbacks: exchange the auth token for a ucToken, log in with it, fetch the
 * authorization info, then fetch the waybill and show a depart or arrive bottom sheet. Each step
 * either calls the next one or records a failure code and message, shows an error page and may
 * store a retry lambda that the single button reruns. The callbackSent flag makes sendCallback
 * skip itself once set and decides whether onDestroy clears ThirdPartySession. Leaving for the
 * shipping or landing web page locks the session, marks it reported and finishes.
 */
package cmt.bratavik.com.lite.module.thirdparty

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.commonsdk.G7CLoginEngineBySxb
import cmt.bratavik.com.lite.databinding.FragDriverTakeOrderDialogBinding
import cmt.bratavik.com.lite.jsapp.JsApp
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.chinaway.com.lite.module.login.LoginDataHelper
import cmt.bratavik.com.lite.module.thirdparty.net.ThirdPartyApi
import cmt.bratavik.com.lite.module.thirdparty.net.ThirdPartyAuthInfoResp
import cmt.bratavik.com.lite.module.verification.vm.CreateCarVm
import cmt.bratavik.com.lite.module.waybill.cyt.operation.OperationHelper
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.network.APIException
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.observers.waybill.WaybillChangeObservable
import cmt.bratavik.com.lite.observers.waybill.WaybillChangeType
import cmt.bratavik.com.lite.service.TrackPointReporter
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.utils.LogUtil
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.bratavik.com.lite.utils.UserInfoManager
import cmt.bratavik.com.lite.utils.Utility
import cn.com.chinatelecom.account.sdk.CtAuth
import com.blankj.utilcode.util.ActivityUtils
import com.mitenia.medialib.utils.clickWithTrigger
import com.g7e6.clogin.G7CLoginLauncher
import com.g7e6.clogin.model.G7CLoginSuccessModel
import com.g7e6.clogin.model.G7e6CLoginType
import com.g7e6.clogin.ui.G7CLoginAct
import com.g7e6.clogin.ui.onekey.GlobalApiHelper
import com.g7e6.g7jsbridgelib.G7JsBridgeHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.ConnectException
import java.net.SocketTimeoutException

/**
 * 跨APP静默登录 中间Activity
 *
 * 流程：
 *   第一步 → login_by_code 获取 ucToken
 *   第二步 → G7CLoginEngineBySxb.requestLogin(...) 登录到主APP
 *   第三步 → thirdAppAuthInfo 获取运单信息
 *   第四步 → 拉取运单详情，根据 action 弹出发车/到达确认，跳转运单页后结束中间Activity
 *
 * 任意步骤失败：
 *   → 显示错误页，或通过 callbackScheme?code={code}&message={message} 通知第三方并结束当前Activity
 */
class ThirdPartySilentLoginActivity : AbstractBaseActivity() {

    /**
     * Holds the extra keys and the launch helper; onCreate finishes the activity at once if either
     * extra is missing.
     */
    companion object {

        /** 第三方传入的 authToken */
        const val EXTRA_AUTH_TOKEN = "extra_auth_token"
        /** 第三方回调 scheme */
        const val EXTRA_CALLBACK_SCHEME = "extra_callback_scheme"

        /**
         * Callers pass both extras in one intent; FLAG_ACTIVITY_NEW_TASK lets the given context be
         * a non-activity context, which Android requires when starting an activity from outside an
         * activity task.
         */
        fun start(context: android.content.Context, authToken: String, callbackScheme: String) {
            val intent = Intent(context, ThirdPartySilentLoginActivity::class.java)
            intent.putExtra( EXTRA_AUTH_TOKEN, authToken)
            intent.putExtra( EXTRA_CALLBACK_SCHEME, callbackScheme)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    // ---- 视图引用 ----
    private lateinit var layoutLoading: LinearLayout
    /**
     * Error page widgets; showError fills the icon, the title, both hints and the button label
     * according to the message category.
     */
    private lateinit var layoutError: LinearLayout
    private lateinit var ivErrorIcon: ImageView
    private lateinit var tvErrorTitle: TextView
    private lateinit var tvErrorHint1: TextView
    private lateinit var tvErrorHint2: TextView
    private lateinit var tvRetry: TextView

    // ---- 数据 ----
    private lateinit var authToken: String
    /**
     * Set once per request in onCreate; every callback URI and the session data are built from it.
     */
    private lateinit var callbackScheme: String
    /**
     * Guards sendCallback and onDestroy: once true, later callbacks are skipped and onDestroy
     * leaves ThirdPartySession alone. It becomes true when a callback is sent, when a request is
     * rejected, and right before leaving for the shipping or landing page.
     */
    private var callbackSent = false
    /** 上次失败的 code 和 message，用于无重试动作时点击按钮发送正确的回调 */
    private var lastFailCode: Int = 1002
    /**
     * Defaults restored in startFlowWithCurrentIntent; read only when the retry button is tapped
     * while no retryAction is stored.
     */
    private var lastFailMessage: String = "操作失败"
    /** 保存 ucToken，供登录失败重试时复用 */
    private var savedUcToken: String = ""
    /** 失败态重试动作：非 null 时点击「再试一次」直接复用动作，null 时回退到 sendCallback */
    private var retryAction: (() -> Unit)? = null

    /**
     * Holds the step 3 and waybill detail subscriptions so onDestroy can dispose them once the
     * activity is gone.
     */
    private val disposables = CompositeDisposable()

    /**
     * Copied from the auth info in handleAuthInfoSuccess; action selects depart or arrive,
     * waybillStatus selects whether the order is taken first, and the rest feed the detail request
     * and the page URLs.
     */
    private var action: String = ""
    private var waybillId: String = ""
    private var waybillNo: String = ""
    private var routeId: String? = null
    private var invoiceFlag: String? = null
    private var waybillStatus: Int = 0
    /**
     * Latest waybill detail; refreshAndDepart replaces it after an order is taken, and both sheet
     * buttons do nothing while it is null.
     */
    var waybill: Waybill? = null

    var faceIdAfterTask: Runnable? = null
    /** 接单时提交的挂车车牌 */
    var trailerLicenseNumber: String? = null

    // ----------------------------------------------------------------
    // 生命周期
    // ----------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_third_party_silent_login)


        // Views must be bound before any step runs, because showLoading inside
        // startFlowWithCurrentIntent writes to layoutLoading.
        layoutLoading    = findViewById(R.id.layout_loading)
        layoutError      = findViewById(R.id.layout_error)
        ivErrorIcon      = findViewById(R.id.iv_error_icon)
        tvErrorTitle     = findViewById(R.id.tv_error_title)
        tvErrorHint1      = findViewById(R.id.tv_error_hint1)
        tvErrorHint2      = findViewById(R.id.tv_error_hint2)
        tvRetry          = findViewById(R.id.tv_retry)

        // A stored retry is cleared before it runs, so it fires once per tap; without a stored
        // retry the button reports the last failure and closes. Example: a step 3 timeout stores a
        // retry, so the tap reruns step 3 even though the timeout layout labels the button 返回重试.
        tvRetry.setOnClickListener {
            val retry = retryAction
            if (retry != null) { retryAction = null; showLoading(); retry.invoke() }
            else { sendCallbackAndFinish(lastFailCode, lastFailMessage) }
        }
        // While a depart or arrive sheet is visible the page back arrow is ignored; the sheet's
        // own back icon handles cancelling.
        findViewById<View>(R.id.ll_back).setOnClickListener {
            if (departDialog?.isShowing == true) return@setOnClickListener
            if (arriveDialog?.isShowing == true) return@setOnClickListener
            sendCallbackAndFinish(1001, "用户取消")
        }

        // Missing extras finish without any callback; callbackSent is still false here, so
        // onDestroy then calls ThirdPartySession.clear().
        val token = intent.getStringExtra(EXTRA_AUTH_TOKEN) ?:run { finish(); return }
        authToken = token

        val scheme = intent.getStringExtra(EXTRA_CALLBACK_SCHEME) ?:run { finish(); return }
        callbackScheme = scheme

        startFlowWithCurrentIntent()
    }

    /**
     * 使用当前 intent 中的 authToken / callbackScheme 启动处理流程。
     * 若已有会话进行中且处于锁定状态，则回调第三方拒绝本次请求。
     */
    private fun startFlowWithCurrentIntent() {
        // session active and locked → reject new request
        if (ThirdPartySession.isActive() && ThirdPartySession.isLocked()) {
            // Appends code 1001 with an encoded busy message, using & when the scheme already
            // carries a query; ActivityNotFoundException is only logged so the page still
            // finishes.
            val separator = if (callbackScheme.contains("?")) "&" else "?"
            val uri = "$callbackScheme${separator}code=1001&message=${Uri.encode("操作进行中，请稍后重试")}"
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log.w("ThirdPartyLogin", "rejectNewRequest: 示例APP not installed")
            }
            // A rejected request returns before any other state is reset. It counts as reported,
            // so closing this page leaves the running flow's session untouched.
            callbackSent = true
            finish()
            return
        }

        // The lines below restore the fresh-request defaults; dismissing any open sheet lets its
        // dismiss listener null the dialog field.
        callbackSent = false
        // clear previous request state to prevent stale data leaking into new request

        retryAction = null
        savedUcToken = ""
        lastFailCode = 1002
        lastFailMessage = "操作失败"
        action = ""
        waybillId = ""
        waybillNo = ""
        routeId = null
        invoiceFlag = null
        waybillStatus = 0
        waybill = null
        departDialog?.dismiss()
        arriveDialog?.dismiss()

        // Order matters here: this host is unregistered, the earlier session is cancelled, then
        // this host registers again, and only after that are the old credentials cleared and step
        // 1 started.
        ThirdPartySession.unregisterHost(this)
        // cancel any previous session
        ThirdPartyCallbackHelper.cancelExistingSession(this)
        // re-register current request

        ThirdPartySession.registerHost(this)
        // clear previous login data, then re-login
        clearLoginData()

        // The loading layout stays up until a step shows either an error page or the waybill
        // sheet.
        showLoading()
        startFlow()
    }

    /**
     * 清除主APP登录凭证，为本中间页面开始新一次调用做准备
     */
    private fun clearLoginData() {
        // All three logout calls share one try block; an exception skips the remaining calls, is
        // logged, and the new login goes on anyway.
        Log.d("ThirdPartyLogin", "clearLoginData: clearing previous session")
        try {
            LoginDataHelper.logout()
            G7CLoginLauncher.clearCUserToCLogin()
            G7JsBridgeHelper.clearAllCookie()
            Log.d("ThirdPartyLogin", "clearLoginData: done")
        } catch (e: Exception) {
            Log.w("ThirdPartyLogin", "clearLoginData: exception (ignored)", e)
        }
    }

    /**
     * 开始处理流程（使用当前 intent 中的 authToken / callbackScheme）
     */
    private fun startFlow() {
        // Only the first eight characters of the token reach the log.
        Log.d("ThirdPartyLogin", "startFlow: authToken=${authToken.take(8)}... callbackScheme=$callbackScheme")
        stepLoginByCode()
    }

    // ----------------------------------------------------------------
    // 第一步
    // step1：authToken → ucToken
    // ----------------------------------------------------------------

    private fun stepLoginByCode() {
        // Step 1 exchanges authToken for a ucToken; a null token and a failed request both fail
        // with code 1101 and no retry, so onStepFail sends the callback and finishes instead of
        // showing an error page.
        Log.d("ThirdPartyLogin", "step1: login_by_code start")

        GlobalApiHelper.login_by_code(authToken, {
            val ucToken = it.token
            if (ucToken == null) {
                Log.e("ThirdPartyLogin", "step1: login_by_code success but token is null")
                onStepFail(1101, "登录失败：token 为空")
                return@login_by_code
            }
            Log.d("ThirdPartyLogin", "step1: login_by_code success, ucToken=${ucToken.take(8)}...")
            stepGetUserInfo(ucToken)

        }, {
            Log.e("ThirdPartyLogin", "step1: login_by_code fail")
            onStepFail(1101, "登录失败")
        })
    }

    // ----------------------------------------------------------------
    // 第二步
    // step2：主APP登录
    // ----------------------------------------------------------------

    /**
     * step2：使用 ucToken 完成主APP登录
     */
    private fun stepGetUserInfo(ucToken: String) {
        // Stored so the retry lambda below logs in again with the same ucToken instead of
        // repeating step 1.
        savedUcToken = ucToken
        Log.d("ThirdPartyLogin", "step2: requestLogin start")
        val loginSuccessModel = G7CLoginSuccessModel.VER.obtainModelBySxb(ucToken, G7e6CLoginType.PhoneCode)
        G7CLoginEngineBySxb.mInstance.requestLogin(this, CmtApplication.getInstance(), loginSuccessModel,
            {
                Log.d("ThirdPartyLogin", "step2: requestLogin success")
                stepThirdAppAuthInfo()
            },
            {
                // This failure bypasses onStepFail, so code 1101 still gets an error page with a
                // retry; the message contains neither 网络 nor 超时, so the failed-call layout is
                // shown.
                Log.e("ThirdPartyLogin", "step2: requestLogin fail: $it")
                // 记录失败信息，供无重试动作时回调使用
                lastFailCode = 1101
                lastFailMessage = "获取用户信息失败"
                showError("获取用户信息失败") {
                    stepGetUserInfo(savedUcToken)
                }
            }, false, G7e6CLoginType.PhoneCode
        )
    }

    // ----------------------------------------------------------------
    // 第三步
    // step3：请求 thirdAppAuthInfo
    // ----------------------------------------------------------------

    /**
     * 步骤3：请求 thirdAppAuthInfo
     */
    private fun stepThirdAppAuthInfo() {
        // Step 3 runs on the io scheduler and reports on the main thread, since the success path
        // touches views and starts the session.
        Log.d("ThirdPartyLogin", "step3: thirdAppAuthInfo start")
        val api = RequestUtils.getBaseApi(ThirdPartyApi::class.java)
        disposables.add(
            api.thirdAppAuthInfo(authToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { entity ->
                        Log.d("ThirdPartyLogin", "step3: thirdAppAuthInfo isSusscess=${entity.isSusscess} errorMsg=${entity.errorMsg}")
                        // A response counts as success only when isSusscess is true and data is
                        // present; otherwise the server errorMsg, or a default text, is shown with
                        // a retry that reruns step 3.
                        if (entity.isSusscess && entity.data != null) {
                            handleAuthInfoSuccess(entity.data!!)
                        } else {
                            Log.e("ThirdPartyLogin", "step3: thirdAppAuthInfo business fail: ${entity.errorMsg}")
                            onStepFail(1002, entity.errorMsg ?: "获取运单信息失败")  {
                                stepThirdAppAuthInfo()
                            }
                        }
                    },
                    { e ->
                        Log.e("ThirdPartyLogin", "step3: thirdAppAuthInfo exception", e)
                        // Timeouts and connection failures map to 超时 and so to the timeout layout;
                        // any other throwable maps to 网络异常 and the network layout, both with a
                        // step 3 retry.
                        onStepFail(1002, if (e is SocketTimeoutException || e is ConnectException) "超时" else "网络异常")  {
                            stepThirdAppAuthInfo()
                        }
                    }
                )
        )
    }

    /**
     * 第三步成功：保存运单信息并开启会话，拉取运单详情
     */
    private fun handleAuthInfoSuccess(d: ThirdPartyAuthInfoResp) {
        Log.d("ThirdPartyLogin", "handleAuthInfoSuccess: action=${d.action} waybillId=${d.waybillId} waybillStatus=${d.waybillStatus}")

        action = d.action
        waybillId = d.waybillId
        waybillNo = d.waybillNo
        routeId = d.routeId
        // invoiceFlag is kept as text and turned back into an Int with toIntOrNull for the detail
        // request, so a non-numeric value is sent as null.
        invoiceFlag = d.invoiceFlag?.toString()
        waybillStatus = d.waybillStatus

        // The session is started before the action is checked; an unsupported action clears it
        // again below.
        ThirdPartySession.start(ThirdPartySession.Data(
            callbackScheme = callbackScheme,
            authToken = authToken,
            action = d.action,
            thirdId = d.thirdId,
            waybillId = d.waybillId,
            waybillNo = d.waybillNo,
            routeId = d.routeId,
            invoiceFlag = d.invoiceFlag?.toString()
        ))

        // 上报登录统计（失败忽略）
        try {
            // Statistics call with no effect on the flow: the phone falls back to the one in the
            // auth info, both result handlers are empty, and the try only catches exceptions
            // thrown synchronously while building and subscribing.
            val commonApi = RequestUtils.getCommonApi()
            val userPhone = UserInfoManager.getUserPhone() ?: d.phone
            commonApi.loginStatistics(
                userPhone, 6,
                LoginDataHelper.obtain_REQ_PARAM_UA(),
                LoginDataHelper.obtain_REQ_PARAM_DEVICE_ID(),
                LoginDataHelper.obtain_REQ_PARAM_APP_VERSION(),
                LoginDataHelper.obtain_REQ_PARAM_longitude(),
                LoginDataHelper.obtain_REQ_PARAM_latitude(),
                LoginDataHelper.obtain_REQ_PARAM_network()
            )
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { },
                    { }
                )
        } catch (e: Exception) {
            Log.w("ThirdPartyLogin", "loginStatistics failed", e)
        }

        // Only depart and arrive continue; any other action shows the failed-call page with no
        // retry, so its button then reports code 1002 and finishes.
        when (d.action) {
            "depart", "arrive" -> {
                fetchWaybillDetail()
            }
            else -> {
                Log.e("ThirdPartyLogin", "handleAuthInfoSuccess: unsupported action=${d.action}")
                onStepFail(1002, "不支持的操作类型")
                ThirdPartySession.clear()
            }
        }
    }

    // ----------------------------------------------------------------
    // 发车/到达 流程
    // ----------------------------------------------------------------

    /** 发车/到达确认弹窗 */
    private var departDialog: BottomSheetDialog? = null
    /**
     * Kept so the back handlers can tell that a sheet is open and so navigation can dismiss it;
     * each dismiss listener nulls its own field.
     */
    private var arriveDialog: BottomSheetDialog? = null

    /** 是否需要接单（waybillStatus 为 0 或 6） */
    private fun needTakeOrder() = waybillStatus == 0 || waybillStatus == 6

    /** 发车：隐藏加载态并显示底部确认弹窗 */
    private fun showDepartConfirmDialog() {
        // Status 0 or 6 keeps the take-order wording; any other status switches the sheet to 确认发车
        // and 立即发车.
        layoutLoading.visibility = View.GONE
        showTakeOrderBottomSheet(needTakeOrder())
    }

    /**
     * 发车确认底部弹窗
     * @param withTakeOrder 是否需要先接单；false 时显示「确认发车」文案
     */
    private fun showTakeOrderBottomSheet(withTakeOrder: Boolean) {
        // The sheet cannot be cancelled by back or by an outside touch; its back icon is the only
        // way out and reports code 1001.
        val bottomSheetDialog = BottomSheetDialog(this)
        departDialog = bottomSheetDialog
        val binding = FragDriverTakeOrderDialogBinding.inflate(layoutInflater)
        val view = binding.root

        binding.ivClose.visibility = View.GONE
        binding.ivBack.setOnClickListener {
            bottomSheetDialog.dismiss()
            sendCallbackAndFinish(1001, "用户取消")
        }
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        bottomSheetDialog.setOnDismissListener {
            departDialog = null
        }

        if (!withTakeOrder) {
            binding.tvFaceTitle.text = "确认发车"
            binding.tvContent.visibility = View.GONE
            binding.tvGo.text = "立即发车"
        }
        binding.tvGo.clickWithTrigger(1000L) {
            val wb = waybill ?: return@clickWithTrigger
            handleDepart(wb)
        }
        // With take-order the view is INVISIBLE and keeps its space, otherwise it is GONE.
        binding.tvTakeOrder.visibility = if (withTakeOrder) View.INVISIBLE else View.GONE

        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()

        // design_bottom_sheet is looked up after show(); turning hideable off keeps the sheet from
        // being dragged away.
        val bottomSheet: View? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
        bottomSheet?.let { sheet ->
            val behavior = BottomSheetBehavior.from<View>(sheet)
            behavior.isHideable = false
        }
    }

    /** 拉运单详情 */
    private fun fetchWaybillDetail() {
        // Runs once step 3 succeeded; refreshAndDepart repeats the same invoiceFlag conversion and
        // waybillDetail call.
        Log.d("ThirdPartyWaybill", "fetchWaybillDetail: waybillId=$waybillId invoiceFlag=$invoiceFlag")
        val invoiceFlagInt = invoiceFlag?.toIntOrNull()
        val api = RequestUtils.getBaseApi(ThirdPartyApi::class.java)
        disposables.add(
            api.waybillDetail(waybillId, invoiceFlagInt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { entity ->
                        if (entity.isSusscess && entity.data != null) {
                            Log.d("ThirdPartyWaybill", "fetchWaybillDetail: success verifyStatus=${entity.data!!.verifyStatus}")
                            waybill = entity.data
                            layoutLoading.visibility = View.GONE

                            // The action was already checked in handleAuthInfoSuccess, so one of
                            // the two sheets is shown.
                            when (action) {
                                "depart" -> showDepartConfirmDialog()
                                "arrive" -> showArriveBottomSheet()
                            }
                        } else {
                            Log.e("ThirdPartyWaybill", "fetchWaybillDetail: fail ${entity.errorMsg}")
                            val msg = entity.errorMsg ?: "获取运单详情失败"
                            // Failures here keep code 1002 with a retry that refetches the detail;
                            // the message picks the layout, so 超时 shows the timeout page.
                            lastFailCode = 1002
                            lastFailMessage = msg
                            showError(msg) { fetchWaybillDetail() }
                        }
                    },
                    { e ->
                        Log.e("ThirdPartyWaybill", "fetchWaybillDetail: exception", e)
                        val msg = if (e is SocketTimeoutException || e is ConnectException) "超时" else "网络异常"
                        lastFailCode = 1002
                        lastFailMessage = msg
                        showError(msg) { fetchWaybillDetail() }
                    }
                )
        )
    }

    /** 点击发车：校验定位后按运单状态分流 */
    private fun handleDepart(waybill: Waybill) {
        // Location permission and location services are both checked; if either fails nothing else
        // happens and the sheet stays open.
        Log.d("ThirdPartyWaybill", "handleDepart: waybillStatus=$waybillStatus")
        val ctx: android.content.Context = this
        if (!Utility.checkLocationPermissionAndHint(ctx)
            || !Utility.checkLocationAvailableAndHint(this)
        ) {
            ToastUtil.show("需要开启定位权限才能发车")
            return
        }
        CmtApplication.getInstance().startLocationImmediately()

        // Status 0 and 6 (needTakeOrder) take the order first, then refresh and check. Every
        // other status runs the depart check only.
        when (waybillStatus) {
            0 -> startCheckAndTakeOrder(waybill)

            6 -> startCheckAndTakeOrder(waybill)

            else -> startCheckAndDepart(waybill)
        }
    }

    /** 接单校验：需要时先查询关联挂车，再接单并发车 */
    private fun startCheckAndTakeOrder(waybill: Waybill) {
        // Order of work: the driver and car check runs first, then an optional trailer lookup,
        // then the take-order request, then a refresh and the depart check.
        LogUtil.d("trailer", "===== 网货三方静默接单(链#3) 开始 | waybillId=$waybillId, 车头车牌=${waybill.licenseNumber} =====")
        LogUtil.d("trailer", "链#3 [1] 请求司机车辆状态校验 queryDriverCarStatus")
        OperationHelper.startCheckDriverAndCarByReceiveOrderByG7s(this, waybill) { rst ->
            LogUtil.d("trailer", "链#3 [1] queryDriverCarStatus 回调 needFaceId=${rst?.needFaceId}, needSelectTrailer=${rst?.needSelectTrailer}")
            // A null check result counts as needing neither face verification nor a trailer, so
            // the order is taken directly.
            val needFaceId = rst?.needFaceId ?: false
            // 接单成功后重新拉取运单并发车
            val proceedWithFaceId: () -> Unit = {
                LogUtil.d("trailer", "proceed needFaceId=$needFaceId, trailerLicenseNumber=$trailerLicenseNumber, rst=$rst")
                doTakeOrder { success ->
                    if (success) refreshAndDepart()
                }
            }

            if (rst != null && rst.needSelectTrailer) {
                // The trailer query is keyed by the tractor plate; its success and failure
                // handlers both hop to the UI thread, and a failure goes on with no trailer rather
                // than stopping.
                val createCarVm = ViewModelProvider(this).get(CreateCarVm::class.java)
                // 记录回显的挂车车牌后继续接单
                val afterTrailerSelected: (String?) -> Unit = { trailerNo ->
                    trailerLicenseNumber = trailerNo
                    proceedWithFaceId()
                }
                val carNumber = waybill.licenseNumber
                LogUtil.d("trailer", "链#3 网货三方静默 needSelectTrailer=true, 车头车牌=$carNumber")
                // An empty or null plate skips the query and takes the order with
                // trailerLicenseNumber set to null.
                if (carNumber.isNullOrEmpty()) {
                    LogUtil.d("trailer", "链#3 车头车牌为空，跳过查询关联挂车，无回显弹窗")
                    afterTrailerSelected(null)
                } else {
                    LogUtil.d("trailer", "链#3 走查询关联挂车逻辑 queryCarTrailerInfo($carNumber)")
                    createCarVm.queryCarTrailerInfo(carNumber,
                        { trailerNo ->
                            runOnUiThread { afterTrailerSelected(trailerNo) }
                        },
                        {
                            runOnUiThread { afterTrailerSelected(null) }
                        })
                }
            } else {
                proceedWithFaceId()
            }
        }
    }

    /** 司机接单，结果通过 callback 返回 */
    private fun doTakeOrder(callback: (Boolean) -> Unit) {
        // trailerLicenseNumber is whatever the trailer step stored, possibly null; a loading
        // dialog covers the request.
        LogUtil.d("trailer", "driverReceiveWaybill 出参: waybillId=$waybillId, uid=${UserInfoManager.getUser().userId}, trailerLicenseNumber=$trailerLicenseNumber")
        Log.d("ThirdPartyWaybill", "doTakeOrder: waybillId=$waybillId")
        showLoadingDialog()
        RetrofitUtils.call(
            RequestUtils.getWaybillApi().driverReceiveWaybill(waybillId, UserInfoManager.getUser().userId, trailerLicenseNumber),
            {
                dismissLoading()
                Log.d("ThirdPartyWaybill", "doTakeOrder: success")
                ToastUtil.show("接单成功")
                callback(true)
            },
            {
                dismissLoading()
                // Error text prefers the APIException message, then the throwable's message, then
                // 接单失败; a failure leaves the sheet open for another tap.
                val msg = (it as? APIException)?.msg ?: it?.message
                Log.e("ThirdPartyWaybill", "doTakeOrder: fail $msg")
                ToastUtil.show(msg ?: "接单失败")
                callback(false)
            }
        )
    }

    /** 重新拉运单详情后执行发车检查 */
    private fun refreshAndDepart() {
        // Reloads the waybill so the depart check sees its state after the order was taken;
        // failures only show a toast and leave the sheet open.
        Log.d("ThirdPartyWaybill", "refreshAndDepart: re-fetching waybill before depart")
        showLoadingDialog()
        val invoiceFlagInt = invoiceFlag?.toIntOrNull()
        val api = RequestUtils.getBaseApi(ThirdPartyApi::class.java)
        disposables.add(
            api.waybillDetail(waybillId, invoiceFlagInt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { entity ->
                        dismissLoading()
                        if (entity.isSusscess && entity.data != null) {
                            waybill = entity.data
                            startCheckAndDepart(entity.data!!)
                        } else {
                            Log.e("ThirdPartyWaybill", "refreshAndDepart: fail ${entity.errorMsg}")
                            ToastUtil.show(entity.errorMsg ?: "获取运单详情失败")
                        }
                    },
                    { e ->
                        dismissLoading()
                        Log.e("ThirdPartyWaybill", "refreshAndDepart: exception", e)
                        ToastUtil.show(e?.message ?: "网络异常")
                    }
                )
        )
    }

    /** 发车校验，通过后跳转发车页 */
    private fun startCheckAndDepart(waybill: Waybill) {
        // navigateToShipping runs only when the helper invokes this callback.
        OperationHelper.startCheckDriverAndCarByDrivingByG7s(this, waybill) {
            navigateToShipping(waybill)
        }
    }

    /** 跳转运单发车页 */
    private fun navigateToShipping(waybill: Waybill) {
        // Location is checked again because this point is also reached after take-order and
        // refresh; on failure the sheet closes and the page stays without sending a callback.
        val ctx: android.content.Context = this
        if (!Utility.checkLocationPermissionAndHint(ctx)
            || !Utility.checkLocationAvailableAndHint(this)
        ) {
            dismissLoading()
            departDialog?.dismiss()
            ToastUtil.show("需要开启定位权限才能发车")
            return
        }
        TrackPointReporter.reportWakeup()
        dismissLoading()
        departDialog?.dismiss()
        // The session is locked before leaving, so a new request arriving while it is active is
        // rejected in startFlowWithCurrentIntent.
        ThirdPartySession.lock()
        // hasStartTime is 1 when actualShippingTime is set, else 0; it is the fifth format
        // argument after orgcode, routeId (empty when null), waybillId and invoiceFlag (empty when
        // null).
        val hasStartTime = if (waybill.actualShippingTime != null) 1 else 0
        val hostUrl = String.format(
            JsApp.URL_WAYBILL_SHIPPING,
            waybill.orgcode,
            routeId ?: "",
            waybill.waybillId,
            waybill.invoiceFlag?.toString() ?: "",
            hasStartTime
        )
        Log.d("ThirdPartyWaybill", "navigateToShipping url=$hostUrl")
        // Set before finish so onDestroy keeps the locked session for the web page; no callback is
        // sent on this path.
        callbackSent = true
        WebAppActivity.start(ctx, hostUrl, "")
        WaybillChangeObservable.INSTANCE.hostWaybill(waybill, WaybillChangeType.SHIP)
        finish()
    }

    // ----------------------------------------------------------------
    // 到达
    // ----------------------------------------------------------------

    /**
     * 显示到达确认底部弹窗
     */
    private fun showArriveBottomSheet() {
        // Built like the depart sheet with arrive wording and no take-order text; it cannot be
        // cancelled and its back icon reports code 1001.
        layoutLoading.visibility = View.GONE

        val bottomSheetDialog = BottomSheetDialog(this)
        arriveDialog = bottomSheetDialog
        val binding = FragDriverTakeOrderDialogBinding.inflate(layoutInflater)

        binding.ivClose.visibility = View.GONE
        binding.ivBack.setOnClickListener {
            bottomSheetDialog.dismiss()
            sendCallbackAndFinish(1001, "用户取消")
        }
        binding.tvFaceTitle.text = "确认到达"
        binding.tvContent.visibility = View.GONE
        binding.tvGo.text = "立即到达"
        binding.tvTakeOrder.visibility = View.GONE
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        bottomSheetDialog.setOnDismissListener {
            arriveDialog = null
        }

        // 立即到达 → 校验定位后 handleArrive
        binding.tvGo.clickWithTrigger(1000L) {
            // The location check runs on tap, before the waybill is read; a failure only shows a
            // toast.
            val ctx: android.content.Context = this
            if (!Utility.checkLocationPermissionAndHint(ctx)
                || !Utility.checkLocationAvailableAndHint(this)
            ) {
                ToastUtil.show("需要开启定位权限才能到达")
                return@clickWithTrigger
            }
            TrackPointReporter.reportWakeup()
            val wb = waybill ?: return@clickWithTrigger
            handleArrive(wb)
        }

        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.show()


        val bottomSheet: View? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
        bottomSheet?.let { bs ->
            val behavior = BottomSheetBehavior.from<View>(bs)
            behavior.isHideable = false
        }
    }

    /**
     * 点击到达：运单审核中则拦截，否则执行到达
     */
    private fun handleArrive(waybill: Waybill) {
        Log.d("ThirdPartyWaybill", "handleArrive: waybillId=${waybill.waybillId} verifyStatus=${waybill.verifyStatus}")
        CmtApplication.getInstance().startLocationImmediately()

        // 运单审核拦截
        if (waybill.verifyStatus != null && waybill.verifyStatus == 1) {
            arriveDialog?.dismiss()
            onStepFail(1002, "当前运单正在审核中，请等待审核结果")
            return
        }
        doArrive(waybill)
    }

    /**
     * 构建到达页 URL 并跳转
     */
    private fun doArrive(waybill: Waybill) {
        val ctx: android.content.Context = this
        Utility.uploadLocImmediately(ctx)

        // The session started in handleAuthInfoSuccess supplies thirdId; if it is gone the page
        // shows an error with code 1002 and no retry.
        val data = ThirdPartySession.current() ?: run {
            onStepFail(1002, "会话已过期，请重新发起")
            return
        }

        val user = UserInfoManager.getUser()
        // Unlike the shipping URL, orgcode comes from the logged-in user and falls back to an
        // empty string.
        val orgcode = user?.orgcode ?: ""
        // hasReceipt is 1 when receiptTime is set, else 0.
        val hasReceipt = if (waybill.receiptTime != null) 1 else 0

        val urlFormat = JsApp.URL_WAYBILL_LANDING
        val pageUrl = String.format(
            urlFormat,
            orgcode,
            routeId ?: "",
            waybillId,
            waybill.invoiceFlag?.toString() ?: "",
            hasReceipt
        )
        // thirdId is added through Uri.Builder, which encodes it as a query parameter after
        // whatever the format produced.
        val fullUrl = android.net.Uri.parse(pageUrl)
            .buildUpon()
            .appendQueryParameter("thirdId", data.thirdId)
            .build()
            .toString()

        Log.d("ThirdPartyWaybill", "doArrive url=$fullUrl")
        dismissLoading()
        arriveDialog?.dismiss()
        // Same exit as shipping: lock the session, mark it reported so onDestroy keeps it, open
        // the page and finish.
        ThirdPartySession.lock()
        callbackSent = true
        WebAppActivity.start(ctx, fullUrl, "")
        WaybillChangeObservable.INSTANCE.hostWaybill(waybill, WaybillChangeType.MOD_RECEIVE)
        finish()
    }

    // ----------------------------------------------------------------
    // 错误处理
    // ----------------------------------------------------------------

    /**
     * 步骤失败：登录失败且无重试动作时回调并结束，否则显示错误页
     */
    private fun onStepFail(code: Int, message: String, retry: (() -> Unit)? = null) {
        // Recorded first so the retry button can report this failure when no retry is stored.
        lastFailCode = code
        lastFailMessage = message
        // Code 1101 without a retry closes at once with a callback; every other case shows the
        // error page. Example: a step 1 failure gives 1101 and no retry, so its error page is
        // never shown.
        if (code == 1101 && retry == null) {
            sendCallbackAndFinish(code, message)
        } else {
            showError(message, retry)
        }
    }

    private fun showLoading() {
        // Also hides the error page, since the retry button calls this before rerunning the stored
        // step.
        layoutLoading.visibility = View.VISIBLE
        layoutError.visibility = View.GONE
    }

    private fun showError(msg: String, retry: (() -> Unit)? = null) {
        // Overwrites any earlier retry; a null retry makes the button report lastFailCode and
        // lastFailMessage.
        retryAction = retry
        layoutLoading.visibility = View.GONE
        layoutError.visibility = View.VISIBLE
        // 根据错误类型分类
        when {
            msg.contains("网络") -> showNetworkError(retry)
            msg.contains("超时") -> showTimeoutError()
            else -> showCallFailedError()
        }
    }

    /** 网络不好 */
    private fun showNetworkError(retry: (() -> Unit)?) {
        ivErrorIcon.setImageResource(R.drawable.ic_third_party_error_network)
        tvErrorTitle.text = "网络不好"
        tvErrorHint1.text = "现在信号不太好"
        tvErrorHint1.setTextColor(0xFF5B6CF9.toInt())
        setHint1DotTint(0xFF5B6CF9.toInt())

        tvErrorHint2.text = "重新试一次就行"
        // Only the network layout changes its button label with the retry; the other two layouts
        // always read 返回重试.
        tvRetry.text = if (retry != null) "再试一次" else "返回"
    }

    /** 已超时 */
    private fun showTimeoutError() {
        ivErrorIcon.setImageResource(R.drawable.ic_third_party_error_timeout)
        tvErrorTitle.text = "已超时"
        tvErrorHint1.text = "这次没有进来成功"
        tvErrorHint1.setTextColor(0xFFFF9800.toInt())
        setHint1DotTint(0xFFFF9800.toInt())

        tvErrorHint2.text = "返回后再点一次就行"
        tvRetry.text = "返回重试"
    }

    /** 这次打开失败了 */
    private fun showCallFailedError() {
        ivErrorIcon.setImageResource(R.drawable.ic_third_party_error_failed)
        tvErrorTitle.text = "这次打开失败了"
        tvErrorHint1.text = "请回去再点一次"
        tvErrorHint1.setTextColor(0xFFF35151.toInt())
        setHint1DotTint(0xFFF35151.toInt())

        tvErrorHint2.text = "如果还是不行，再联系调度"
        tvRetry.text = "返回重试"
    }

    /** 动态设置 tv_error_hint1 上的圆点颜色 */
    private fun setHint1DotTint(color: Int) {
        // mutate() gives this view its own drawable state so the tint does not spread to other
        // users of grey_dot; bounds are set because setCompoundDrawablesRelative uses them as
        // given.
        val dot = ContextCompat.getDrawable(this, R.drawable.grey_dot) ?: return
        val dotDrawable = dot.mutate()
        DrawableCompat.setTint(dotDrawable, color)
        dotDrawable.setBounds(0, 0, dotDrawable.intrinsicWidth, dotDrawable.intrinsicHeight)
        tvErrorHint1.setCompoundDrawablesRelative(dotDrawable, null, null, null)
    }

    // ----------------------------------------------------------------
    // 结束Activity
    // ----------------------------------------------------------------

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back is ignored while a sheet is showing; otherwise it reports code 1001 and finishes.
        if (departDialog?.isShowing == true) return
        if (arriveDialog?.isShowing == true) return
        sendCallbackAndFinish(1001, "用户取消")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing keeps pending step 3 and detail responses from touching views after
        // destruction.
        disposables.dispose()
        // Remove as host to prevent memory leak
        ThirdPartySession.unregisterHost(this)
        // 关闭可能残留的登录页面
        ActivityUtils.finishActivity(G7CLoginAct::class.java)
        // Closes the login and auth activities that the login steps may have left open.
        CtAuth.getInstance().finishAuthActivity()
        // 回调未发送时清除会话
        // 正常流程 sendCallback 已调用 clear()，此处仅兜底异常退出场景
        if (!callbackSent) {
            ThirdPartySession.clear()
        }
    }

    // ----------------------------------------------------------------
    // 回调发送
    // ----------------------------------------------------------------



    /**
     * 发送回调并结束Activity
     */
    private fun sendCallbackAndFinish(code: Int, message: String) {
        // The callback is sent before finish, so onDestroy sees callbackSent as true and skips its
        // own clear.
        sendCallback(code, message)
        finish()
    }

    /**
     * 通过 callbackScheme 回调第三方，附加 code 与 message 参数。
     * callbackSent 防重入：确保同一流程中回调只发送一次。
     * 若 callbackScheme 已带查询参数，则用 & 追加
     */
    private fun sendCallback(code: Int, message: String) {
        if (callbackSent) {
            Log.d("ThirdPartyLogin", "sendCallback: skipped (already sent), code=$code")
            return
        }
        callbackSent = true
        Log.d("ThirdPartyLogin", "sendCallback: code=$code message=$message callbackScheme=$callbackScheme")
        // Example: a scheme without ? gets ?code=1001&message=… appended, while one that already
        // has a query gets &code=… instead; Uri.encode percent-encodes the message.
        val separator = if (callbackScheme.contains("?")) "&" else "?"
        val uri = "$callbackScheme${separator}code=$code&message=${android.net.Uri.encode(message)}"
        // Opening the scheme is best effort: a missing handler is only logged, and the session is
        // cleared either way.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("ThirdPartyLogin", "sendCallback: 示例APP not installed")
        }
        // 回调完成，清除会话（主动调用，确保释放）
        ThirdPartySession.clear()
    }


}
