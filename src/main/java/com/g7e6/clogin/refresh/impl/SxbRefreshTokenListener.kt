/*
 * Implements the login library's token-refresh listener on top of a Retrofit service built once
 * from the launcher's base domain, and persists the user model through G7CLoginSPUtil under the
 * key given to the constructor. requestCheckUcToken asks the backend whether the stored ucToken is
 * still valid, saves any replacement token, and routes to next, exit or error;
 * requestAppTokenByServiceFail runs that check with the stored model. requestAppToken exchanges a
 * ucToken for system cookies and copies selected cookie values into the model before saving it.
 * Each request runs in a GlobalScope coroutine on Dispatchers.IO, switches to Dispatchers.Main for
 * UI work and callbacks, and has an exception handler that also reports on the main thread.
 * obtainCommonHeader builds request headers from whichever model is stored at the time of the
 * call.
 */
package com.g7e6.clogin.refresh.impl

import android.app.Activity
import com.g7e6.clogin.G7CLoginLauncher
import com.g7e6.clogin.model.G7CLoginSuccessModel
import com.g7e6.clogin.net.CheckUcTokenReqParams
import com.g7e6.clogin.net.CheckUcTokenType
import com.g7e6.clogin.net.IfAuthReqParams
import com.g7e6.clogin.net.LoginBuriedPointParams
import com.g7e6.clogin.net.ObtainAppTokenReqParams
import com.g7e6.clogin.net.RetrofitManager
import com.g7e6.clogin.net.SystemCookieRes
import com.g7e6.clogin.net.api.ApiService1
import com.g7e6.clogin.net.api.ApiServiceByDriver
import com.g7e6.clogin.refresh.IRefreshTokenListener
import com.g7e6.clogin.utils.G7CLoginSPUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * token 刷新监听器，定义 token 失效后刷新的业务逻辑
 *
 * @param KEY_CUSER_MODEL CUser model 的存储 key
 *
 * */
class SxbRefreshTokenListener<T : ApiService1>(
    clazz: Class<T>,
    val KEY_CUSER_MODEL: String
) : IRefreshTokenListener {
    /**
     * Launcher values are read once here, so the launcher must be configured before this listener
     * is created. The service is not rebuilt if mBaseDomain changes later, although the cookie
     * matching in requestAppToken reads the launcher's domain again on each call.
     */
    private val commonLoginUI = G7CLoginLauncher.mIG7CommonLoginUI
    private val baseDomain = G7CLoginLauncher.mBaseDomain
    private val mRetrofitManager: ApiService1 = RetrofitManager.getRetrofit(baseDomain).create(clazz)

    /**
     * 因获取 appToken 不成功而调用此接口
     */
    override fun requestAppTokenByServiceFail(
        activity: Activity,
        success: ((SystemCookieRes?) -> Unit)?,
        fail: ((String) -> Unit)?
    ) {
        // While a check started by requestCheckUcToken is still running, a second call returns at
        // once and invokes neither callback.
        if (mRefreshingUcToken) {
            return
        }
        // Without a stored model there is nothing to check, so fail is called with an empty
        // message.
        val minCUserModel = obtainCUserByCLogin() ?: let {
            fail?.invoke("")
            return
        }
        // Positional lambdas bind to next, exit and error. An expired token or an error result
        // therefore calls fail, while a network exception still reaches success through next.
        requestCheckUcToken(activity, minCUserModel, {
            success?.invoke(null)
        }, {
            fail?.invoke("")
        }, {
            fail?.invoke("")
        })
    }

    /**
     * 通过 ucToken 获取系统 cookie，并把其中的信息保存到用户信息
     *
     * @param model 用户信息，即登录信息
     *
     * @param success 成功的回调
     *
     * @param fail 失败的回调
     * */
    override fun requestAppToken(
        activity: Activity,
        model: G7CLoginSuccessModel,
        success: ((SystemCookieRes?) -> Unit)?,
        fail: ((String) -> Unit)?
    ) {
        // The model is saved before the request, so the stored ucToken matches the one being
        // exchanged even if the request then fails.
        saveCUserToCLogin(model)
        commonLoginUI.showLoading(activity)
        // A thrown request, such as a network failure, is not reported through fail. Instead,
        // loading is hidden and success receives null, the same way requestCheckUcToken's handler
        // continues with next.
        val netExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(
            CoroutineExceptionHandler
        ) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // handleException need not run on the main thread, so the UI and callback work is
                // relaunched on Dispatchers.Main.
                GlobalScope.launch(Dispatchers.Main + SupervisorJob()) {
                    commonLoginUI.hideLoading(activity)
                    success?.invoke(null)
                }
            }
        }
        GlobalScope.launch(Dispatchers.IO + SupervisorJob() + netExceptionHandler) {
            val response = mRetrofitManager.get_system_cookie_by_uc_token(model.ucToken, ObtainAppTokenReqParams())
            val data = response.body()
            // Retrofit gives an error body only for an unsuccessful HTTP response, and a
            // successful one gives a body instead.
            val errorBodyStr = response.errorBody()
            withContext(Dispatchers.Main) {
                commonLoginUI.hideLoading(activity)
                // A parsed body whose ifVegaOk() is false ends the call here with fail, and the
                // cookies are not read.
                if (data != null && data.ifVegaOk().not()) {
                    fail?.invoke("网关错误${data.msg}")
                    return@withContext
                }
                // The error body is parsed as JSON. A missing code field reads as 0 through
                // optLong and falls through to success. A body that is not JSON throws, which
                // reaches netExceptionHandler and ends in success(null).
                errorBodyStr?.string()?.let {
                    val jsonObject = JSONObject(it)
                    if (jsonObject.optLong("code") != 0L) {
                        fail?.invoke("网关错误${jsonObject.opt("msg")}")
                        return@withContext
                    }
                }
                // The cookie whose key equals mBaseDomain.obtainUcEnv() becomes tinfo, and the
                // keys phone, uid and token fill the fields of the same name. All four fields are
                // overwritten, so a key that is absent clears the old value to null. With
                // duplicate keys, the last one wins.
                data?.data?.cookies?.let {
                    var tinfo: String? = null
                    var phone: String? = null
                    var uid: String? = null
                    var token: String? = null
                    it.forEach { item ->
                        when (item.key) {
                            G7CLoginLauncher.mBaseDomain.obtainUcEnv() -> {
                                tinfo = item.value
                            }
                            "phone" -> {
                                phone = item.value
                            }
                            "uid" -> {
                                uid = item.value
                            }
                            "token" -> {
                                token = item.value
                            }
                        }
                    }
                    model.tinfo = tinfo
                    model.phone = phone
                    model.uid = uid
                    model.token = token
                    saveCUserToCLogin(model)
                }
                // success still runs when cookies is null, and then the model is not saved again;
                // it receives null when the body itself is null.
                success?.invoke(data?.data)
            }
        }
    }

    /**
     * Set at the start of requestCheckUcToken and cleared on the main thread on both the
     * completion path and the exception path. requestAppTokenByServiceFail reads it to avoid
     * overlapping checks.
     */
    @Volatile
    private var mRefreshingUcToken = false

    /**
     * 检查 uc_token 是否过期
     *
     * @param next 成功的回调
     *
     * @param error 出现异常的回调
     * */
    override fun requestCheckUcToken(
        activity: Activity?,
        model: G7CLoginSuccessModel,
        next: (() -> Unit)?,
        exit: (() -> Unit)?,
        error: (() -> Unit)?
    ) {
        mRefreshingUcToken = true
        activity?.let {
            commonLoginUI.showLoading(it)
        }
        val netExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(
            CoroutineExceptionHandler
        ) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                GlobalScope.launch(Dispatchers.Main + SupervisorJob()) {
                    // The flag is cleared and loading hidden just as on the normal path, and the
                    // exception message is logged before continuing.
                    mRefreshingUcToken = false
                    activity?.let {
                        commonLoginUI.hideLoading(it)
                    }
                    commonLoginUI.log("requestCheckToken", "刷新ucToken失败，" + exception.localizedMessage)
                    // 获取 uc token 失败不影响继续其他操作
                    next?.invoke()
                }
            }
        }
        GlobalScope.launch(Dispatchers.IO + SupervisorJob() + netExceptionHandler) {
            val response = mRetrofitManager.check_token(CheckUcTokenReqParams(model.ucToken))
            val resBody = response.body()
            val data = resBody?.data
            withContext(Dispatchers.Main) {
                mRefreshingUcToken = false
                activity?.let {
                    commonLoginUI.hideLoading(it)
                }
                // Missing data, ifVegaOk() false and ifOk() false all show a message and then call
                // error. The message comes from the first check that fails, in that order, so a
                // gateway failure shows msg even when ifOk() is also false.
                if (data == null || resBody?.ifVegaOk() == false || resBody?.ifOk() == false) {
                    val msg = when {
                        resBody?.ifVegaOk() == false -> {
                            // 网关异常需要重试
                            "网关异常，重试:" + resBody?.msg
                        }
                        resBody?.ifOk() == false -> {
                            "接口异常，重试:" + resBody?.sub_msg
                        }
                        else -> {
                            "接口异常，重试"
                        }
                    }
                    commonLoginUI.showInfo(msg)
                    error?.invoke()
                    return@withContext
                }
                // A result string that names no constant of CheckUcTokenType makes valueOf throw.
                // That exception reaches netExceptionHandler, which ends in next.
                when (CheckUcTokenType.valueOf(data.result)) {
                    // The model is updated in place and persisted, so the caller's own object also
                    // holds the new token.
                    CheckUcTokenType.REFRESH -> {
                        model.ucToken = data.new_token!!
                        saveCUserToCLogin(model)
                        //这里不再请求obtainAppToken
                        next?.invoke()
                    }
                    CheckUcTokenType.IDLE -> {
                        next?.invoke()
                    }
                    // requestAppTokenByServiceFail maps exit to fail.
                    CheckUcTokenType.CHECK_FAILED -> {
                        exit?.invoke()
                    }
                    else -> {
                        commonLoginUI.showInfo("接口异常，重试ERROR")
                        error?.invoke()
                    }
                }
            }
        }
    }

    /**
     * 通过 system backend token 重新登录
     *
     * @param param 权限校验参数
     *
     * @param fail 校验失败和异常的回调
     * */
    override fun startRelogin_app_by_system_backend_token(
        activity: Activity,
        param: IfAuthReqParams,
        fail: (String) -> Unit
    ) {
        // Exceptions are reported through fail, with the exception's message appended.
        val netExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(
            CoroutineExceptionHandler
        ) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                GlobalScope.launch(Dispatchers.Main + SupervisorJob()) {
                    fail("认证失败，${exception.localizedMessage}")
                }
            }
        }
        GlobalScope.launch(Dispatchers.IO + SupervisorJob() + netExceptionHandler) {
            val response = mRetrofitManager.relogin_app_by_system_backend_token(param)
            val body = response.body()
            withContext(Dispatchers.Main) {
                // A null body or null data reports fail with a generic message. Otherwise
                // handLoginByUpGrade handles the data and reports its own errors through the
                // prefixed fail.
                body?.data?.let {
                    G7CLoginLauncher.mIG7CLoginActHelper.handLoginByUpGrade(activity, it) { msg ->
                        fail("认证失败，${msg}")
                    }
                } ?: fail("认证失败")
            }
        }
    }

    /**
     * Save, obtain and clear all use KEY_CUSER_MODEL, so instances built with different keys keep
     * separate stored users.
     */
    override fun saveCUserToCLogin(model: G7CLoginSuccessModel) {
        G7CLoginSPUtil.putObject(KEY_CUSER_MODEL, model)
    }

    override fun obtainCUserByCLogin(): G7CLoginSuccessModel? {
        return G7CLoginSPUtil.getObject(KEY_CUSER_MODEL, G7CLoginSuccessModel::class.java)
    }

    override fun clearCUserToCLogin() {
        G7CLoginSPUtil.remove(KEY_CUSER_MODEL)
    }

    override fun loginBuriedPoint(model: LoginBuriedPointParams) {
        GlobalScope.launch(Dispatchers.IO + SupervisorJob()) {
            // The cast requires the created service to also implement ApiServiceByDriver. A
            // ClassCastException, like any request error, is caught below, and the event is only
            // printed.
            try {
                ((mRetrofitManager) as ApiServiceByDriver).loginBuriedPoint(
                    ucToken = model.ucToken,
                    ua = model.ua,
                    deviceId = model.deviceId,
                    appVersion = model.appVersion,
                    longitude = model.longitude,
                    latitude = model.latitude,
                    network = model.network,
                    loginType = model.loginType,
                    account = model.account
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取公共的 http header 内容
     *
     * @return map 需要共同维护的字段
     * */
    override fun obtainCommonHeader(): Map<String, String> {
        // The map is rebuilt from storage on each call. With no stored user it is empty, and the
        // tinfo header is left out when tinfo is null.
        val commonHeaderMap = mutableMapOf<String, String>()
        val cUser = obtainCUserByCLogin()
        if (cUser != null) {
            commonHeaderMap["g7e6-sys-code"] = cUser.appId
            cUser.tinfo?.let {
                commonHeaderMap["g7e6-uc-tinfo"] = it
            }
            commonHeaderMap["g7e6-uc-token"] = cUser.ucToken
        }
        return commonHeaderMap
    }
}
