/*
 * Drives the login screen: it picks a Retrofit service for the current user type, then runs the
 * config, phone-code, password and verify-code requests and reports their outcomes through
 * LiveData fields. init must run before any request method because every request goes through
 * mApiService. Each request sets mLoadingLD to true first and clears it in every terminal
 * callback. A successful login lands in mLoginByPwdResModel tagged with how the user logged in,
 * and failures become text in mTipLD. The verify code request stores a uuid in mVerifyUuid, which
 * the next phone login sends.
 */
package com.g7e6.clogin.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.g7e6.clogin.G7CLoginLauncher
import com.g7e6.clogin.base.BaseViewModel
import com.g7e6.clogin.ext.launchG7e6IO
import com.g7e6.clogin.model.G7e6CLoginType
import com.g7e6.clogin.model.G7e6LoginUserType
import com.g7e6.clogin.net.CheckLoginWayByDriver
import com.g7e6.clogin.net.ConfResModel
import com.g7e6.clogin.net.LoginByPhoneReqParams
import com.g7e6.clogin.net.LoginByPwdReqParams
import com.g7e6.clogin.net.LoginByPwdResModel
import com.g7e6.clogin.net.LoginBindWxReqParams
import com.g7e6.clogin.net.RetrofitManager
import com.g7e6.clogin.net.VerifyCodeReqParams
import com.g7e6.clogin.net.api.ApiResult
import com.g7e6.clogin.net.api.ApiService1
import com.g7e6.clogin.net.api.ApiServiceByDriver
import org.json.JSONObject

class G7CLoginViewModel : BaseViewModel() {

    /**
     * Backing field for confResModel; only fetchConfResModel writes it.
     */
    private val _confResModel: MutableLiveData<ApiResult<ConfResModel>> = MutableLiveData()
    val confResModel: LiveData<ApiResult<ConfResModel>> get() = _confResModel

    /**
     * Starts as false so observers see a defined loading state before any request.
     */
    val mLoadingLD = MutableLiveData<Boolean>().also {
        it.value = false
    }

    /**
     * Holds the latest tip text, either a server error from obtainErrorInfo or an exception
     * message.
     */
    val mTipLD = MutableLiveData<String?>()

    /**
     * Assigned in init; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mApiService: ApiService1

    /**
     * Receives the login result on success, with m_LoginType set to the way the user logged in.
     */
    val mLoginByPwdResModel = MutableLiveData<LoginByPwdResModel?>()

    /**
     * Written only by checkIsShowPwd, through postValue.
     */
    val mIsShowPwdLogin= MutableLiveData<Boolean>()

    /**
     * Set from the verify code response and sent with later phone logins; it is only overwritten
     * when a response carries data, so a value from an earlier request stays otherwise.
     */
    var mVerifyUuid: String? = null

    fun init() {
        // SXB users get ApiServiceByDriver and all other users get ApiService1, both built on the
        // same base domain.
        mApiService = if (G7CLoginLauncher.userType == G7e6LoginUserType.SXB) {
            RetrofitManager.getRetrofit(G7CLoginLauncher.mBaseDomain).create(ApiServiceByDriver::class.java)
        } else {
            RetrofitManager.getRetrofit(G7CLoginLauncher.mBaseDomain).create(ApiService1::class.java)
        }
    }

    fun fetchConfResModel() {

        mLoadingLD.value = true

        launchRequest(
            doRequest = { mApiService.conf().parseRes() },
            onSuccess = {
                mLoadingLD.value = false
                _confResModel.value = it
            },
            onError = {
                mLoadingLD.value = false
                mTipLD.value = it.message
            })
    }

    /**
     * wxCode 和 authUuid 为厂商登录并绑定微信请求参数
     */
    fun login_by_phone(
        model: LoginByPhoneReqParams,
        isBrandWx: Boolean = false,
        wxCode: String? = null,
        authUuid: String? = null
    ) {
        mLoadingLD.value = true
        launchRequest(
            doRequest = {
                mVerifyUuid?.apply {
                    // The stored uuid is copied into the request only when it is non-null, so a
                    // login before any code request goes out without it.
                    model.verify_uuid = this
                }
                mApiService.login_by_phone(model).parseRes()
            },
            onSuccess = { loginData ->
                if(loginData.ifOk()){
                    //品牌微信登录时，需要再绑定微信
                    if(isBrandWx){
                        // For a brand WeChat login, loading stays true after the phone login
                        // succeeds and is cleared only when the nested bind request finishes.
                        val bindModel = LoginBindWxReqParams(wxCode.toString(), authUuid.toString())

                        (mApiService as ApiServiceByDriver).let { driver ->
                            launchRequest(
                                doRequest = {
                                    loginData.data?.token.toString().let {
                                        driver.login_bind_wechat(it, bindModel).parseRes()
                                    }
                                },
                                onSuccess = {
                                    if (it.ifOk()) {
                                        // The bind call uses the token from the phone login, but
                                        // the result is the phone-login data, tagged WX instead of
                                        // PhoneCode.
                                        mLoginByPwdResModel.value = loginData.data?.apply {
                                            m_LoginType = G7e6CLoginType.WX
                                        }
                                    } else {
                                        mTipLD.value = it.obtainErrorInfo()
                                    }
                                    mLoadingLD.value = false
                                },
                                onError = {
                                    mTipLD.value = it.message
                                    mLoadingLD.value = false
                                }
                            )
                        }
                    }else{
                        // Plain phone-code login ends here with a single request.
                        mLoadingLD.value = false
                        mLoginByPwdResModel.value = loginData.data?.apply {
                            m_LoginType = G7e6CLoginType.PhoneCode
                        }
                    }

                }else{
                    // A reply that is not ok becomes a tip and no result is published.
                    mLoadingLD.value = false
                    mTipLD.value = loginData.obtainErrorInfo()
                }
            },
            onError = {
                mLoadingLD.value = false
                mTipLD.value = it.message
            }
        )
    }

    /**
     * needSlideCb 为 网络请求接口返回，需要滑动验证码回调
     */
    fun login_by_pwd(model: LoginByPwdReqParams, needSlideCb: () -> Unit) {

        mLoadingLD.value = true
        launchRequest(
            doRequest = {
                mApiService.login_by_pwd(model).parseRes()
            },
            onSuccess = {
                mLoadingLD.value = false
                if (it.ifOk()) {
                    // A null data field publishes null, because apply is skipped on null.
                    mLoginByPwdResModel.value = it.data?.apply {
                        m_LoginType = G7e6CLoginType.AccountPassword
                    }
                } else if (it.ifNeedSlideVerify()) {
                    // The slide-verify case sets no tip and leaves the retry to the caller.
                    needSlideCb()
                } else {
                    mTipLD.value = it.obtainErrorInfo()
                }
            },
            onError = {
                mLoadingLD.value = false
                mTipLD.value = it.message
            }
        )
    }

    /**
     * 请求验证码
     */
    fun phone_verify_code(model: VerifyCodeReqParams, next: () -> Unit) {

        mLoadingLD.value = true
        launchRequest(
            doRequest = {
                val map = mutableMapOf<String, String>().apply {
                    put("phone_number", model.phone_number)
                    put("type", model.type)
                    // The uuid key is added only when one is set, so the map holds either two
                    // entries or three.
                    model.uuid?.apply {
                        put("uuid", this)
                    }
                }
                mApiService.phone_verify_code(map)
                    .parseRes()
            },
            onSuccess = {
                mLoadingLD.value = false
                if (it.ifOk()) {
                    it.data?.let {
                        // For example, data {"verify_uuid":"abc"} sets mVerifyUuid to "abc", and a
                        // missing key sets it to null.
                        mVerifyUuid = JSONObject(it.toString()).optString("verify_uuid", null)
                    }

                    mTipLD.value = "验证码发送成功"

                    // next is called only after a successful send, after the uuid and tip are set.
                    next()

                } else {
                    mTipLD.value = it.obtainErrorInfo()
                }
            },
            onError = {
                mLoadingLD.value = false
                mTipLD.value = it.message
            })
    }

    /**
     * 仅司机端接口（ApiServiceByDriver）需要校验是否显示密码
     */
    fun checkIsShowPwd(phone:String){
        (mApiService as? ApiServiceByDriver)?.let {
            // Does nothing for ApiService1, and it does not touch mLoadingLD.
            launchG7e6IO(
                doRequest = {
                    it.check_login_by_pwd(CheckLoginWayByDriver(phone)).parseRes()
                },
                onSuccess = {
                    if(it.ifOk() && it.data != null){
                        // A status of 1 shows password login and any other status hides it. A
                        // reply that is not ok or has no data posts nothing, so the last value
                        // stays.
                        if(it.data.status == 1){
                            mIsShowPwdLogin.postValue(true)
                        }else{
                            mIsShowPwdLogin.postValue(false)
                        }
                    }
                },
                onError = {
                    mIsShowPwdLogin.postValue(false)
                }
            )
        }
    }


}
