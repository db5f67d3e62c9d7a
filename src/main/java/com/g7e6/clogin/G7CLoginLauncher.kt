/*
 * Single entry point of the login module. init stores the application, domain, version, app id,
 * system code and first privacy config, then picks the token-refresh delegate, the login page
 * helper and the bridge config by user type. Every IRefreshTokenListener method forwards unchanged
 * to that delegate. init must therefore run before any of them, since reading an unset lateinit
 * delegate throws UninitializedPropertyAccessException, even through a safe call.
 */
package com.g7e6.clogin

import android.app.Activity
import android.app.Application

import com.g7e6.clogin.base.IG7CLoginBusiness
import com.g7e6.clogin.base.IG7CommonLoginUI
import com.g7e6.clogin.base.PrivacyConfigModel
import com.g7e6.clogin.model.G7CLoginSuccessModel
import com.g7e6.clogin.model.G7e6LoginUserType
import com.g7e6.clogin.net.IDomain
import com.g7e6.clogin.net.IfAuthReqParams
import com.g7e6.clogin.net.LoginBuriedPointParams
import com.g7e6.clogin.net.ReleaseDomain
import com.g7e6.clogin.net.SystemCookieRes
import com.g7e6.clogin.net.api.ApiService1
import com.g7e6.clogin.net.api.ApiServiceByDriver
import com.g7e6.clogin.refresh.IRefreshTokenListener
import com.g7e6.clogin.refresh.impl.DefaultRefreshTokenListener
import com.g7e6.clogin.refresh.impl.SxbRefreshTokenListener
import com.g7e6.clogin.ui.E6CLoginActHelper
import com.g7e6.clogin.ui.IG7CLoginActHelper
import com.g7e6.clogin.ui.SxbCLoginActHelper
import com.g7e6.clogin.utils.G7CLoginSPUtil
import com.g7e6.g7jsbridgelib.G7JsBridgeHelper
import com.g7e6.g7jsbridgelib.helper.E6CConfig
import com.g7e6.g7jsbridgelib.helper.SXBConfig
import com.g7e6.g7jsbridgelib.webview.core.IJsHandler
import com.g7e6.mylibrary.R

/**
 * 登录库入口，所有 token 相关操作转交给 [delegate]
 */
object G7CLoginLauncher : IRefreshTokenListener {
    lateinit var mApp: Application
    var mDebug = false
    lateinit var mPrivacyConfigModel: PrivacyConfigModel   // 账户隐私协议
    /**
     * Set only in init: E6Yun gets the default listener, and any other user type gets the Sxb one.
     */
    lateinit var delegate: IRefreshTokenListener

    var mIfShowSwitchEnv = false
    lateinit var mIG7CLoginActHelper: IG7CLoginActHelper
    /**
     * Nullable and not assigned by init, so it stays null until a caller sets it.
     */
    var mIG7CLoginBusiness: IG7CLoginBusiness? = null
    /***************************************一键登录相关 start*********************************************************************/

    @JvmField
    var isOneKeyLoginEnable: Boolean = false

    lateinit var mIG7CommonLoginUI: IG7CommonLoginUI
    var mLoginTitle: String? = null
    var mLoginLogoResId: Int = R.mipmap.logo_g7e6_all
    lateinit var mBaseDomain: IDomain
    lateinit var mAppVersion: String
    var mLastPhone = ""// 上次输入过的手机号

    /**
     * Stays empty until init copies appId into it.
     */
    var APP_ID = ""

    lateinit var system_code: String

    /**************************************支持登录jsHandler 的注册方式 start**************************************************************/
    var mLoginJsHandlerList: MutableList<Class<out IJsHandler>> = mutableListOf()

    /**************************************支持登录jsHandler 的注册方式 end**************************************************************/
    /***************************************一键登录相关 end**************************************************************************************/
    /***************************************隐私协议 start**************************************************************************************/
    var ifAgreePrivacy: Boolean = false

    /***************************************隐私协议 end**************************************************************************************/
    /***************************************验证码 start**************************************************************************************/
    /**
     * 验证码倒计时，默认60s
     */
    var verification_code_time: Int = 60

    /**
     * 音频验证码显示倒计时
     */
    const val DURATION_SHOW_AUDIO_CODE_TIP: Long = 1000 * 30


    /**************************************验证码 end**************************************************************************************/
    var userType: G7e6LoginUserType = G7e6LoginUserType.E6Yun
    /**
     * 初始化登录模块，按用户类型选择 token 刷新代理与登录页辅助类
     */
    fun init(
        app: Application,
        baseDomain: IDomain = ReleaseDomain(),
        debug: Boolean = false,
        appVersion: String,
        appId: String,
        systemCode: String,
        privacyConfigModels: List<PrivacyConfigModel>,
        loginHandler: Class<out IJsHandler>? = null,
        userType: G7e6LoginUserType = G7e6LoginUserType.SXB,
        iG7CommonLoginUI: IG7CommonLoginUI
    ) {
        // This replaces the field default E6Yun. A caller who omits userType gets SXB, because
        // that is the parameter default.
        this.userType = userType
        this.mIG7CommonLoginUI = iG7CommonLoginUI
        G7CLoginSPUtil.init(app)
        // Each call appends the handler and nothing here clears the list, so calling init twice
        // with the same class adds it twice.
        loginHandler?.let {
            mLoginJsHandlerList.add(it)
        }

        this.system_code = systemCode
        mApp = app
        mBaseDomain = baseDomain
        APP_ID = appId
        mDebug = debug
        mAppVersion = appVersion
        // 取配置里面第一个为默认
        mPrivacyConfigModel = privacyConfigModels[0]
        // For example, E6Yun yields DefaultRefreshTokenListener built on ApiService1 with the
        // string "G7CLoginSuccessModel", together with E6CLoginActHelper. SXB, or any other value,
        // yields SxbRefreshTokenListener on ApiServiceByDriver with
        // "G7CLoginSuccessModelByDriver", together with SxbCLoginActHelper.
        if( userType == G7e6LoginUserType.E6Yun ){
            delegate = DefaultRefreshTokenListener(ApiService1::class.java, "G7CLoginSuccessModel")
            mIG7CLoginActHelper = E6CLoginActHelper()
        }else{
            delegate = SxbRefreshTokenListener(ApiServiceByDriver::class.java, "G7CLoginSuccessModelByDriver")
            mIG7CLoginActHelper = SxbCLoginActHelper()

        }
        // The bridge library of the login H5 pages (BaseG7WebViewActivity) is configured here; its UA
        // suffix follows the user type.
        G7JsBridgeHelper.init(debug, app, appVersion, "7", if (userType == G7e6LoginUserType.E6Yun) E6CConfig() else SXBConfig())
    }

    override fun requestAppTokenByServiceFail(
        activity: Activity,
        success: ((SystemCookieRes?) -> Unit)?,
        fail: ((String) -> Unit)?
    ) {
        // The callbacks are passed through untouched, so whether and when success or fail runs
        // depends entirely on the delegate.
        delegate?.requestAppTokenByServiceFail(activity, success, fail)
    }

    override fun requestAppToken(
        activity: Activity,
        model: G7CLoginSuccessModel,
        success: ((SystemCookieRes?) -> Unit)?,
        fail: ((String) -> Unit)?
    ) {
        delegate?.requestAppToken(activity, model, success, fail)
    }

    override fun requestCheckUcToken(
        activity: Activity?,
        model: G7CLoginSuccessModel,
        next: (() -> Unit)?,
        exit: (() -> Unit)?,
        error: (() -> Unit)?
    ) {
        // next, exit and error are handed to the delegate as given; this object adds no branching
        // of its own.
        delegate?.requestCheckUcToken(activity, model, next, exit, error)
    }

    override fun startRelogin_app_by_system_backend_token(
        activity: Activity,
        param: IfAuthReqParams,
        fail: (String) -> Unit
    ) {
        delegate.startRelogin_app_by_system_backend_token(activity, param, fail)
    }

    override fun saveCUserToCLogin(model: G7CLoginSuccessModel) {
        delegate?.saveCUserToCLogin(model)
    }

    /**
     * Returns the user model the delegate holds, or its null.
     */
    override fun obtainCUserByCLogin(): G7CLoginSuccessModel? = delegate?.obtainCUserByCLogin()

    override fun clearCUserToCLogin() {
        delegate?.clearCUserToCLogin()
    }

    override fun loginBuriedPoint(model: LoginBuriedPointParams) {
        delegate.loginBuriedPoint(model)
    }

    /**
     * The headers come wholly from the delegate chosen in init, so they differ between E6Yun and
     * the other user types only as far as the two delegates differ.
     */
    override fun obtainCommonHeader(): Map<String, String>? = delegate.obtainCommonHeader()

}
