/*
 * Refreshes and re-establishes a login session by calling the Retrofit service T on IO coroutines,
 * then switching to the main thread to hide loading UI and run the caller's callbacks. The login
 * model is persisted under the key given to the constructor. requestAppToken saves it before
 * fetching, requestCheckUcToken may replace its ucToken, and obtainCommonHeader reads it back for
 * request headers. The volatile mRefreshingUcToken flag is raised while a token check is in
 * flight, and makes requestAppTokenByServiceFail return without invoking any callback. Each
 * request has its own exception handler that posts a fallback callback to the main thread.
 */
package com.g7e6.clogin.refresh.impl

import android.app.Activity
import com.g7e6.clogin.G7CLoginLauncher
import com.g7e6.clogin.base.IG7CommonLoginUI
import com.g7e6.clogin.model.G7CLoginSuccessModel
import com.g7e6.clogin.net.CheckUcTokenReqParams
import com.g7e6.clogin.net.CheckUcTokenType
import com.g7e6.clogin.net.IDomain
import com.g7e6.clogin.net.IfAuthReqParams
import com.g7e6.clogin.net.IfAuthReqParamsByUcToken
import com.g7e6.clogin.net.LoginBuriedPointParams
import com.g7e6.clogin.net.ObtainAppTokenReqParams
import com.g7e6.clogin.net.RetrofitManager
import com.g7e6.clogin.net.SystemCookieRes
import com.g7e6.clogin.net.api.ApiService1
import com.g7e6.clogin.net.api.ApiServiceByDriver
import com.g7e6.clogin.refresh.IRefreshTokenListener
import com.g7e6.clogin.utils.G7CLoginSPUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * 刷新token的逻辑
 */

class DefaultRefreshTokenListener<T>(clazz: Class<T>,KEY_CUSER_MODEL : String) :
    IRefreshTokenListener where T : ApiService1 {

    /**
     * Read from G7CLoginLauncher once at construction, so the launcher must be configured before
     * this listener is created.
     */
    internal val commonLoginUI: IG7CommonLoginUI = G7CLoginLauncher.mIG7CommonLoginUI

    private val baseDomain: IDomain = G7CLoginLauncher.mBaseDomain

    /**
     * Every network call goes through this proxy. loginBuriedPoint casts it to ApiServiceByDriver,
     * so that call only reaches the server when T also implements that interface; otherwise the
     * ClassCastException lands in its catch.
     */
    private val mRetrofitManager: T

    @Volatile
    internal var mRefreshingUcToken = false  //是否正在刷新ucToken

    /**
     * Constructor argument kept as the storage key, so instances built with different keys keep
     * separate stored users.
     */
    val KEY_CUSER_MODEL = KEY_CUSER_MODEL

    init{
        // Runs after baseDomain is assigned because property initializers and init blocks execute
        // in declaration order.
        mRetrofitManager = RetrofitManager.getRetrofit(baseDomain).create(clazz)
    }

    /**
     * 根据当前保存的uc_token，获取系统对应的system_cookie
     */
    override fun requestAppTokenByServiceFail(
        activity: Activity,
        success: (SystemCookieRes?.() -> Unit)?,
        fail: ((errMsg: String) -> Unit)?
    ) {
        // While a token check is running this returns silently: neither success nor fail is
        // called.
        if (mRefreshingUcToken) return

        val model = obtainCUserByCLogin()
        // Without a stored model there is no token to exchange, so fail gets an empty message.
        if (model == null) {
            fail?.invoke("")
            return
        }
        requestAppToken(activity, model, success, fail)

    }

    /**
     * 根据uc_token，获取系统对应的system_cookie
     */
    override fun requestAppToken(
        activity: Activity,
        model: G7CLoginSuccessModel,
        success: (SystemCookieRes?.() -> Unit)?,
        fail: ((errMsg: String) -> Unit)?
    ) {

        // The passed model becomes the stored one even if the request below fails.
        saveCUserToCLogin(model)

        commonLoginUI.showLoading(activity )

        // Any exception, whether network or JSON parsing, hides loading and calls success with
        // null rather than fail, so callers must accept a null SystemCookieRes.
        val exceptionHandler =
            CoroutineExceptionHandler { _, throwable -> //异常捕获
                GlobalScope.launch(Dispatchers.Main + SupervisorJob()) {
                    commonLoginUI.hideLoading(activity)
                    success?.invoke(null)
                }
            }
        GlobalScope.launch(Dispatchers.IO + SupervisorJob() + exceptionHandler) {

            val response = mRetrofitManager.get_system_cookie_by_uc_token(
                model.ucToken,
                ObtainAppTokenReqParams()
            )

            val res = response.body() //网关结果
            val errRes: ResponseBody? = response.errorBody()  //当返回code非200时 此处不为空

            withContext(Dispatchers.Main) {
                commonLoginUI.hideLoading(activity)
                //获取错误信息
                if ((res != null) && !res.ifVegaOk()) {
                    fail?.invoke("网关错误"+res.msg)
                } else {
                    if (errRes != null) { //注意：errorBody只能读取一次
                        // string() consumes the stream, so it is read exactly once; non-JSON text
                        // makes JSONObject throw, which the handler turns into success(null).
                        val errTxt = errRes.string()
                        if (errTxt != null) {
                            val errJsonObj = JSONObject(errTxt)
                            if (errJsonObj.optLong("code")!=0L){  //业务错误
                                fail?.invoke("网关错误"+errJsonObj.opt("msg"))
                                return@withContext
                            }
                        }

                    }
                    success?.invoke(res?.data )
                }
            }
        }
    }

    /**
     * 验证uc_token合法性
     * @param next 继续
     * @param exit 退出
     *
     */
    override fun requestCheckUcToken(
        activity: Activity?,
        model: G7CLoginSuccessModel,
        next: (() -> Unit)?,
        exit: (() -> Unit)?,
        error: (() -> Unit)?
    ) {

        // Raised before launching so overlapping requestAppTokenByServiceFail calls are skipped;
        // both the normal and exception paths lower it on the main thread.
        mRefreshingUcToken = true  //正在刷新token

        if (activity!=null) commonLoginUI.showLoading(activity)
        //异常捕获
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            GlobalScope.launch(Dispatchers.Main + SupervisorJob()) {

                mRefreshingUcToken = false  //刷新token完成

                activity?.also {
                    commonLoginUI.hideLoading(activity)
                }

                commonLoginUI.log("requestCheckToken", "刷新uc"+"Token失败，${throwable.localizedMessage}" )
                next?.invoke()
            }
        }

        GlobalScope.launch(Dispatchers.IO + SupervisorJob() + exceptionHandler) {


            val response = mRetrofitManager.check_token(
                CheckUcTokenReqParams(model.ucToken)
            )

            val res = response.body()    //网关
            val checkObj = res?.data

            // A gateway status that is not ok leads to exit, missing data to next, and otherwise
            // the result string decides.
            withContext(Dispatchers.Main) {

                mRefreshingUcToken = false  //刷新token完成

                activity?.also {
                    commonLoginUI.hideLoading(activity)
                }

                //获取错误信息
                if ((res != null) && (!res.ifVegaOk())) {
                    // 网关错误，退出
                    exit?.invoke()
                } else if (checkObj == null) {
                    //网关返回数据空
                    next?.invoke()
                } else {
                    // result must exactly match a CheckUcTokenType name; any other text makes
                    // valueOf throw, so the handler runs and next is called. Values other than
                    // REFRESH and CHECK_FAILED count as valid.
                    when (CheckUcTokenType.valueOf(checkObj.result)) {

                        CheckUcTokenType.REFRESH ->  {
                            //刷新了回调
                            model.ucToken = checkObj.new_token!!
                            // Persisting makes later obtainCUserByCLogin and obtainCommonHeader
                            // calls use the new token.
                            saveCUserToCLogin(model)
                            next?.invoke()
                        }
                        CheckUcTokenType.CHECK_FAILED -> {
                            //校验失败，退出
                            exit?.invoke()
                        }
                        else -> {
                            //验证成功
                            next?.invoke()
                        }
                    }
                }

            }

        }
    }


    /**
     * 根据系统后台token重新登录
     */
    override fun startRelogin_app_by_system_backend_token(
        activity: Activity,
        param: IfAuthReqParams,
        fail: (errMsg: String) -> Unit
    ) {

        //异常捕获
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            GlobalScope.launch(Dispatchers.Main + SupervisorJob()) {
                fail.invoke("认证失败，${throwable.localizedMessage}")
            }
        }

        GlobalScope.launch(Dispatchers.IO + SupervisorJob() + exceptionHandler) {

            // The HTTP status is not inspected; only a non-null data in the body counts as
            // success.
            val response = mRetrofitManager.relogin_app_by_system_backend_token(param)

            val res = response.body()
            val ifAuthRes = res?.data

            withContext(Dispatchers.Main) {
                // Data hands off to handLoginByUpGrade, whose failure message is prefixed; a
                // missing body or data fails directly, and exceptions fail with their message.
                if (ifAuthRes != null) {
                    G7CLoginLauncher.mIG7CLoginActHelper.handLoginByUpGrade(
                        activity,
                        ifAuthRes,
                        fail = {
                            fail.invoke("认证失败，${it}")
                        }
                    )
                } else {
                    fail.invoke("认证失败")
                }

            }
        }

    }

    /**
     * 根据ucToken重新登录
     */
    override fun startRelogin_app_by_uc_token(
        activity: Activity,
        param: IfAuthReqParamsByUcToken,
        fail: (errMsg: String) -> Unit
    ) {

        //异常捕获
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            GlobalScope.launch(Dispatchers.Main + SupervisorJob()) {
                fail.invoke("认证失败，${throwable.localizedMessage}")
            }
        }

        GlobalScope.launch(Dispatchers.IO + SupervisorJob() + exceptionHandler) {

            // Same flow as the backend-token relogin, differing only in the endpoint and parameter
            // type.
            val response = mRetrofitManager.relogin_app_by_uc_token(param)

            val res = response.body()
            val ifAuthRes = res?.data

            withContext(Dispatchers.Main) {
                if (ifAuthRes != null) {
                    G7CLoginLauncher.mIG7CLoginActHelper.handLoginByUpGrade(
                        activity,
                        ifAuthRes,
                        fail = {
                            fail.invoke("认证失败，${it}")
                        }
                    )
                } else {
                    fail.invoke("认证失败")
                }
            }

        }

    }

    /**
     * model持久化
     */
    override fun saveCUserToCLogin(model: G7CLoginSuccessModel) {
        // Overwrites whatever model is stored under this instance's key.
        G7CLoginSPUtil.putObject(KEY_CUSER_MODEL,model)
    }

    override fun obtainCUserByCLogin(): G7CLoginSuccessModel? {
        // Returns null when nothing is stored, which makes requestAppTokenByServiceFail fail and
        // obtainCommonHeader return an empty map.
        return G7CLoginSPUtil.getObject(KEY_CUSER_MODEL,G7CLoginSuccessModel::class.java)
    }

    override fun clearCUserToCLogin() {
        // Afterwards obtainCUserByCLogin returns null until a model is saved again.
        G7CLoginSPUtil.remove(KEY_CUSER_MODEL)
    }

    override fun loginBuriedPoint(model: LoginBuriedPointParams) {
        // Fire-and-forget: the result is ignored and errors are only printed.
        GlobalScope.launch(Dispatchers.IO + SupervisorJob()) {
            try {
                (mRetrofitManager as ApiServiceByDriver).loginBuriedPoint(
                    model.ucToken,
                    model.ua,model.deviceId,model.appVersion,model.longitude,model.latitude,
                    model.network,loginType = model.loginType,account = model.account
                )
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

    }

    /**
     * Built fresh from storage on each call. A null appId becomes an empty string and a null tinfo
     * omits that header; e.g. appId null, tinfo null, ucToken "abc" gives {"g7e6-sys-code":"",
     * "g7e6-uc-token":"abc"}.
     */
    override fun obtainCommonHeader(): Map<String, String> {
        val header: MutableMap<String, String> = mutableMapOf()
        obtainCUserByCLogin()?.also {
            header.put("g7e6-sys-code",it.appId?:"")
            it.tinfo?.apply {
                header.put("g7e6-uc-tinfo",this)
            }
            header.put("g7e6-uc-token",it.ucToken)
        }
        return header
    }
}
