package cmt.bratavik.com.lite.commonsdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.webkit.WebView
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.Constants
import cmt.bratavik.com.lite.envmanager.EnvUtil
import cmt.bratavik.com.lite.jsapp.activity.NormalWebActivity
import cmt.bratavik.com.lite.module.SplashActivity
import cmt.bratavik.com.lite.module.changePhone.activity.ChangePhoneActivity
import cmt.bratavik.com.lite.module.main.MainActivity
import cmt.bratavik.com.lite.ui.configs.env.EnvConfigActivity
import cmt.bratavik.com.lite.util.WebUrls
import cmt.bratavik.com.lite.utils.LogUtil
import cmt.bratavik.com.lite.utils.PlatformUtils
import cmt.bratavik.com.lite.utils.UrlUtils
import cmt.bratavik.com.lite.utils.UserInfoManager
import cmt.chinaway.com.lite.module.login.LoginDataHelper
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog

import cn.com.chinatelecom.account.api.CtSetting
import cn.com.chinatelecom.account.sdk.CtAuth

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.g7e6.clogin.G7CLoginLauncher
import com.g7e6.clogin.base.IG7CLoginBusiness
import com.g7e6.clogin.base.IG7CLoginEngine
import com.g7e6.clogin.base.IG7CommonLoginUI
import com.g7e6.clogin.base.PrivacyConfigModel
import com.g7e6.clogin.model.AbsClickType
import com.g7e6.clogin.model.G7CLoginSuccessModel
import com.g7e6.clogin.model.G7e6CLoginType
import com.g7e6.clogin.model.G7e6ClickType
import com.g7e6.clogin.model.G7e6LoginUserType
import com.g7e6.clogin.net.ReleaseDomain
import com.g7e6.clogin.net.SystemCookieRes
import com.g7e6.clogin.ui.G7CLoginAct
import com.g7e6.clogin.ui.list.H5LoginSuccessJsHandler
import com.g7e6.clogin.utils.G7ToastUtils
import com.g7e6.clogin.view.G7CLoginDialogHelper
import com.g7e6.g7jsbridgelib.G7JsBridgeHelper
import com.g7e6.g7jsbridgelib.webview.page.BaseG7WebViewActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth

import java.util.WeakHashMap

/**
 * The app's own login engine on top of the in-house login library (G7CLoginLauncher): it sets the
 * library up for the driver app (SXB user type), answers the library's UI and business calls, and
 * turns a signed-in uc token into the app's stored user (LoginDataHelper.onLoginSuccess) before
 * the main screen opens. A "stored user" is the current UserInfo row, as everywhere in the app.
 */
class G7CLoginEngineBySxb private constructor() : IG7CLoginEngine, IG7CommonLoginUI, IG7CLoginBusiness {

    companion object {
        private const val TAG = "G7CLoginEngineBySxb"

        /** 登录库的系统编码 (请求头 g7e6-sys-code) 与应用标识 */
        private const val SYSTEM_CODE = "sxb"
        private const val APP_ID = "sxb_app"

        val mInstance: G7CLoginEngineBySxb by lazy { G7CLoginEngineBySxb() }
    }

    private val mMainHandler = Handler(Looper.getMainLooper())

    /** 每个页面最多一个加载框，页面销毁时关闭 */
    private val mLoadingDialogs = WeakHashMap<Activity, DialogHolder>()

    /** initCLogin 之前登录库还不能用 (隐私同意之前) */
    @Volatile
    private var mInited = false

    //region IG7CLoginEngine

    override fun initCLogin(app: Application, env: String) {
        // 登录库只有一个域名配置，它指向本机的后台 (与 BuildConfig 的各环境相同)
        G7CLoginLauncher.init(
            app,
            ReleaseDomain(),
            debug = false,
            appVersion = EnvUtil.getAppVersionName(),
            appId = APP_ID,
            systemCode = SYSTEM_CODE,
            privacyConfigModels = listOf(PrivacyConfigModel("隐私协议", UrlUtils.getPrivacyUrl())),
            loginHandler = H5LoginSuccessJsHandler::class.java,
            userType = G7e6LoginUserType.SXB,
            iG7CommonLoginUI = this
        )
        G7CLoginLauncher.mIG7CLoginBusiness = this
        // 登录库的 H5 页面 (BaseG7WebViewActivity) 的 toast、alert、加载框与日志
        G7JsBridgeHelper.mICommonJsHandler = CommonJsHandlerBySxb()
        // 切换环境按钮只在非正式环境显示
        G7CLoginLauncher.mIfShowSwitchEnv = !EnvUtil.ifProdEnv()
        LogUtil.i(TAG, "initCLogin env=$env")
        mInited = true
    }

    override fun initOneKeyLogin(context: Context, appId: String, appKey: String, status: Boolean) {
        if (status) {
            CtAuth.getInstance().init(context, appId, appKey, G7CLoginLauncher.mDebug)
        }
    }

    override fun obtainOneKeyEnableLogin(): Boolean = G7CLoginLauncher.isOneKeyLoginEnable

    /**
     * 一键登录预取号：结果决定登录页是否拉起一键登录；cb 总在主线程回调一次
     */
    override fun setupOneKeyPreLogin(cb: () -> Unit) {
        CtAuth.getInstance().requestPreLogin(CtSetting(3000, 3000, 6000)) { result ->
            val code = try {
                JSON.parseObject(result).getIntValue("result")
            } catch (e: Exception) {
                -1
            }
            log(TAG, "预取号 result=$result")
            G7CLoginLauncher.isOneKeyLoginEnable = code == 0
            mMainHandler.post { cb() }
        }
    }

    override fun obtainWebViewVerStr(): String = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WebView.getCurrentWebViewPackage()?.versionName ?: ""
        } else {
            ""
        }
    } catch (e: Exception) {
        ""
    }

    /**
     * 打开登录页；登录页打开时旧的统一登录用户作废
     */
    override fun navigateLoginActivity(activity: Activity?) {
        if (mInited) {
            startClearUser()
        }
        if (activity != null) {
            G7CLoginAct.LaunchHelper.startLogin(activity)
        } else {
            G7CLoginAct.LaunchHelper.startLoginByCtx(CmtApplication.getInstance())
        }
    }

    /**
     * 打开首页，清掉之前的页面
     */
    fun navigateMainActivity() {
        val intent = Intent(CmtApplication.getInstance(), MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        CmtApplication.getInstance().startActivity(intent)
    }

    override fun requestLogin(
        activity: Activity,
        app: Application,
        model: G7CLoginSuccessModel,
        success: (() -> Unit)?,
        fail: ((String) -> Unit)?,
        ifJump: Boolean,
        loginType: G7e6CLoginType
    ) {
        G7CLoginLauncher.requestAppToken(activity, model, { res ->
            if (res == null) {
                showInfo("登录失败，请重试")
                fail?.invoke("登录失败")
            } else {
                finishLogin(res, loginType, ifJump, success, fail)
            }
        }, { msg ->
            showInfo(msg)
            fail?.invoke(msg)
        })
    }

    override fun requestLoginBySplash(activity: Activity, cUserByCLogin: G7CLoginSuccessModel) {
        requestLogin(activity, activity.application, cUserByCLogin,
            loginType = cUserByCLogin.loginType ?: G7e6CLoginType.PhoneCode)
    }

    override fun requestLoginOut(activity: Activity) {
        startClearUser()
        PlatformUtils.logout()
    }

    override fun finishOneKeyAuthActivity() {
        CtAuth.getInstance().finishAuthActivity()
    }

    /**
     * 没有保存的统一登录用户时，返回 ucToken 为空的用户
     */
    override fun obtainCUserByCLogin(): G7CLoginSuccessModel =
        (if (mInited) G7CLoginLauncher.obtainCUserByCLogin() else null) ?: G7CLoginSuccessModel()

    /**
     * 业务 token 失效：uc token 仍有效就重新换取业务 token，否则退出登录
     */
    override fun onServiceTokenInvalid(activity: Activity) {
        if (!mInited) return
        G7CLoginLauncher.requestAppTokenByServiceFail(activity, {
            val cUser = G7CLoginLauncher.obtainCUserByCLogin()
            if (cUser != null) {
                requestLogin(activity, activity.application, cUser, ifJump = false,
                    loginType = cUser.loginType ?: G7e6CLoginType.PhoneCode)
            }
        }, {
            showInfo("登录已失效，请重新登录")
            PlatformUtils.logout()
        })
    }

    /**
     * 回到前台：已登录时检查 uc token，过期就退出登录
     */
    override fun onAppForeground(activity: Activity) {
        if (!mInited || UserInfoManager.getUser() == null) return
        val cUser = G7CLoginLauncher.obtainCUserByCLogin() ?: return
        G7CLoginLauncher.requestCheckUcToken(null, cUser, null, {
            showInfo("登录已失效，请重新登录")
            PlatformUtils.logout()
        }, null)
    }

    /**
     * 启动页的登录检查：有保存的用户进首页，否则进登录页；启动页随后关闭
     */
    override fun startCheckUserLogin(activity: Activity) {
        if (UserInfoManager.getUser() != null) {
            if (activity is SplashActivity) {
                activity.startMainActivity()
                return
            }
            navigateMainActivity()
        } else {
            navigateLoginActivity(activity)
        }
        activity.finish()
    }

    /**
     * 用户中心 (H5)，页面里 token 过期时回到登录页
     */
    override fun startUcCenter(activity: Activity) {
        val cUser = obtainCUserByCLogin()
        BaseG7WebViewActivity.Helper.startH5Act(
            "个人中心",
            G7CLoginLauncher.mBaseDomain.obtainH5Url() + "/uc-mobile/user-center",
            activity,
            listOf(H5UcCenterJsHandler::class.java),
            null,
            cUser.ucToken
        )
    }

    //endregion

    //region IG7e6Statics

    override fun obtainCommonHeader(): Map<String, String>? =
        if (mInited) G7CLoginLauncher.obtainCommonHeader() else emptyMap()

    //endregion

    //region IG7CommonLoginUI

    override fun onCreate(mAct: ComponentActivity) {
        log(TAG, "login page ${mAct.javaClass.simpleName} created")
    }

    override fun loadImageByUrl(iv: ImageView, url: String) {
        Glide.with(iv).load(url).into(iv)
    }

    override fun showInfo(txt: String) {
        G7ToastUtils.showInfo(txt)
    }

    override fun showLoading(mAct: Activity?) {
        val act = mAct ?: CmtApplication.getInstance().currentActivity ?: return
        if (act.isFinishing || act.isDestroyed) return
        mLoadingDialogs[act]?.let {
            if (!it.dialog.isShowing) it.dialog.show()
            return
        }
        val holder = DialogHolder(LoadingDialog(act))
        if (act is LifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) dismissLoading(act)
            }
            holder.observe = observer
            act.lifecycle.addObserver(observer)
        }
        mLoadingDialogs[act] = holder
        holder.dialog.show()
    }

    /**
     * 没有给页面时关闭所有加载框
     */
    override fun hideLoading(mAct: Activity?) {
        if (mAct != null) {
            dismissLoading(mAct)
        } else {
            mLoadingDialogs.keys.toList().forEach { dismissLoading(it) }
        }
    }

    private fun dismissLoading(act: Activity) {
        val holder = mLoadingDialogs.remove(act) ?: return
        holder.observe?.let { (act as? LifecycleOwner)?.lifecycle?.removeObserver(it) }
        if (holder.dialog.isShowing) holder.dialog.dismiss()
    }

    override fun showDoubleDialog(
        mAct: FragmentActivity,
        title: String,
        content: String,
        confirm: String,
        confirmCb: () -> Unit,
        reject: String,
        rejectCb: () -> Unit
    ) {
        showDoubleDialog(mAct as Activity, title, SpannableStringBuilder(content), confirm, confirmCb, reject, rejectCb)
    }

    override fun showDoubleDialog(
        mAct: Activity,
        title: String,
        content: SpannableStringBuilder,
        confirm: String,
        confirmCb: () -> Unit,
        reject: String,
        rejectCb: () -> Unit
    ) {
        G7CLoginDialogHelper.showDoubleTipsDialog(mAct, title, content, reject, Runnable { rejectCb() },
            confirm, Runnable { confirmCb() })
    }

    override fun startClearUser() {
        G7CLoginLauncher.clearCUserToCLogin()
    }

    override fun onLoginCommonSuccessByVerifyCode(activity: Activity, model: G7CLoginSuccessModel) {
        requestLogin(activity, activity.application, model,
            loginType = model.loginType ?: G7e6CLoginType.PhoneCode)
    }

    /**
     * H5 登录已带回业务 token 时直接完成登录，否则用 uc token 换取
     */
    override fun onLoginCommonSuccessByH5(activity: Activity, model: G7CLoginSuccessModel) {
        val loginType = model.loginType ?: G7e6CLoginType.PhoneCode
        val token = model.token
        val uid = model.uid
        val phone = model.phone
        if (token.isNullOrEmpty() || uid.isNullOrEmpty() || phone.isNullOrEmpty()) {
            requestLogin(activity, activity.application, model, loginType = loginType)
            return
        }
        G7CLoginLauncher.saveCUserToCLogin(model)
        onAppLogin(token, uid, phone, loginType, true, null)
    }

    /**
     * 强制在 H5 页面里登录
     */
    override fun onApi303CallBack(activity: Activity) {
        BaseG7WebViewActivity.Helper.startH5Act(
            "",
            G7CLoginLauncher.mBaseDomain.obtainH5Url() + "/uc-mobile/login",
            activity,
            G7CLoginLauncher.mLoginJsHandlerList,
            G7CLoginAct.LaunchHelper.REQ_CODE_LOGIN_BY_H5
        )
    }

    override fun log(tag: String, info: String) {
        LogUtil.i(tag, info)
    }

    //endregion

    //region IG7CLoginBusiness

    override fun loginClickBusiness(absClickType: AbsClickType, userType: G7e6LoginUserType) {
        val act = CmtApplication.getInstance().currentActivity ?: return
        when (absClickType.clickType) {
            G7e6ClickType.WXLogin -> {
                val wxLogin: () -> Unit = {
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    req.state = "wx_login"
                    CmtApplication.getInstance().wxApi.sendReq(req)
                }
                // 未勾选隐私协议时先请用户同意
                if (act is G7CLoginAct) act.startCheckPrivacyAgree(wxLogin) else wxLogin()
            }
            G7e6ClickType.OnLineServe ->
                NormalWebActivity.start(act, WebUrls.getWechatUrl(null, null, null, null), "在线客服", false)
            G7e6ClickType.ChangePhone ->
                act.startActivity(Intent(act, ChangePhoneActivity::class.java))
            G7e6ClickType.Phone ->
                act.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.CUSTOM_SERVICE_PHONE)))
        }
    }

    override fun loginSuccessByAppToken(
        res: SystemCookieRes,
        g7CLoginType: G7e6CLoginType,
        activity: Activity?,
        success: (() -> Unit)?
    ) {
        finishLogin(res, g7CLoginType, true, success, null)
    }

    override fun obtainServiceToken(): String? = UserInfoManager.getToken()

    override fun showSelectEnvView(activity: Activity) {
        activity.startActivity(Intent(activity, EnvConfigActivity::class.java))
    }

    //endregion

    /**
     * 系统 cookie 里的业务 token、uid、手机号即应用的登录用户
     */
    private fun finishLogin(
        res: SystemCookieRes,
        loginType: G7e6CLoginType,
        jump: Boolean,
        success: (() -> Unit)?,
        fail: ((String) -> Unit)?
    ) {
        val cookies = res.cookies.orEmpty()
        val token = cookies.lastOrNull { it.key == "token" }?.value
        val uid = cookies.lastOrNull { it.key == "uid" }?.value
        val phone = cookies.lastOrNull { it.key == "phone" }?.value
        if (token.isNullOrEmpty() || uid.isNullOrEmpty() || phone.isNullOrEmpty()) {
            showInfo("登录失败，请重试")
            fail?.invoke("登录失败")
            return
        }
        onAppLogin(token, uid, phone, loginType, jump, success)
    }

    private fun onAppLogin(
        token: String,
        uid: String,
        phone: String,
        loginType: G7e6CLoginType,
        jump: Boolean,
        success: (() -> Unit)?
    ) {
        LoginDataHelper.onLoginSuccess(token, uid, phone, loginType)
        G7CLoginLauncher.mLastPhone = phone
        success?.invoke()
        if (jump) navigateMainActivity()
    }
}
