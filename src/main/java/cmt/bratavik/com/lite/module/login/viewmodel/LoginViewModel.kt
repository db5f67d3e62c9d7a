/*
 * Holds the login screen's form inputs and flags as LiveData and runs three requests: password
 * login, login-or-register with a phone and verification code, and sending a verification code.
 * Each login request sets requesting and the inherited isLoading first, and its callbacks clear
 * requesting and post either a result LiveData or the inherited error. Sending a code starts a
 * one-second Timer that drives a CountdownTask through the caller's Handler, then asks the server
 * to send the code. A failed send cancels that Timer and posts message 1 to the same Handler, so
 * the caller should pass one Handler to both startCountdown and cancelTimer.
 */
package cmt.bratavik.com.lite.module.login.viewmodel

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import cmt.chinaway.com.lite.api.service.ContractApi
import cmt.chinaway.com.lite.api.service.LoginApi
import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.entity.LoginBuriedPointEnum
import cmt.chinaway.com.lite.entity.VerifyCodeLoginEntity
import cmt.bratavik.com.lite.module.login.entity.LoginResponseEntity
import cmt.bratavik.com.lite.network.IgnoreResultObserver
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RxRequestHelper
import cmt.bratavik.com.lite.base.common.StatusViewModel
import cmt.bratavik.com.lite.util.CountdownTask
import cmt.bratavik.com.lite.utils.RSAUtils
import cmt.bratavik.com.lite.util.ToastUtils2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Timer

/**
 * 登录界面的ViewModel，负责处理登录界面的交易
 */
class LoginViewModel : StatusViewModel() {

    /**
     * 登录方式
     */
    val mode = MutableLiveData(1)

    /**
     * 当前登录状态
     */
    val status = MutableLiveData(0)

    /**
     * 当前登录的手机号
     */
    val phone = MutableLiveData<String>()

    /**
     * 密码
     */
    val password = MutableLiveData<String>()

    /**
     * 验证码
     */
    val verifyCode = MutableLiveData<String>()

    /**
     * 密码显示与否
     */
    val passwordVisible = MutableLiveData<Boolean>()

    /**
     * 登录按钮是否可点击
     */
    val loginEnabled = MutableLiveData(false)

    /**
     * 登录结果
     */
    val loginResult = MutableLiveData<LoginResponseEntity>()

    /**
     * 验证码登录结果
     */
    val verifyCodeResult = MutableLiveData<VerifyCodeLoginEntity>()

    /**
     * 验证码倒计时文本
     */
    val sendCodeText = MutableLiveData("获取验证码")

    /**
     * 验证码按钮是否可点击
     */
    val codeButtonEnabled = MutableLiveData(true)

    /**
     * 登陆交易是否正在请求中
     */
    var requesting = false
        /**
         * Only this class writes the flag: it is set when a login request starts and cleared in
         * that request's success or error callback.
         */
        private set

    /**
     * 倒计时定时器
     */
    var timer: Timer? = null
        /**
         * Holds the most recent countdown Timer and stays non-null after cancel, so cancelTimer
         * can run again on the same instance.
         */
        private set

    /**
     * 登录
     */
    @SuppressLint("CheckResult")
    fun login() {
        // The flag and loading state are set before the request is built, so they are already on
        // when a fast response arrives.
        requesting = true
        isLoading.postValue(true)

        // Phone and password are each RSA-encrypted with the public key before sending, and the
        // device brand goes as the third argument; the call runs on the IO scheduler and its
        // callbacks run on the main thread.
        RequestUtils.login()
        .login(
            RSAUtils.encryptByPublicKey(phone.value),
            RSAUtils.encryptByPublicKey(password.value),
            Build.BRAND
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    onLoginResult(it)
                }
            ) {
                onLoginError(it)
            }
    }

    /**
     * 登录完成回调
     *
     * @param loginEntity 登录结果
     */
    private fun onLoginResult(loginEntity: LoginResponseEntity) {
        // A code of 0 means success; any other code shows the server message and ends the loading
        // state, while success leaves isLoading true.
        if (loginEntity.code == 0) {
            loginResult.postValue(loginEntity)
            // The phone is reported with the PASSWORD code on the IO scheduler, and the reply goes
            // to IgnoreResultObserver, so the login result does not wait for it.
            RequestUtils.getMainService().buriedPoint(phone.value, LoginBuriedPointEnum.PASSWORD.code)
                .subscribeOn(Schedulers.io())
                .subscribe(IgnoreResultObserver())
        } else {
            ToastUtils2.show(loginEntity.message)
            isLoading.postValue(false)
        }
        requesting = false
    }

    /**
     * 登录失败回调
     * @param e 异常信息
     */
    private fun onLoginError(e: Throwable?) {
        requesting = false
        error.postValue(e)
    }

    /**
     * 取消倒计时
     *
     * @param handler handler，用于发送取消倒计时消息
     */
    fun cancelTimer(handler: Handler) {
        // The Handler gets message 1 only when a Timer has been started, so a call before
        // startCountdown does nothing.
        if (timer != null) {
            timer!!.cancel()
            handler.sendEmptyMessage(1)
        }
    }

    /**
     * 验证码登录
     */
    fun sendVerifyCode() {
        requesting = true
        isLoading.postValue(true)
        // Despite its name, the method sends the phone and the entered code to loginOrRegister; it
        // does not request a new code.
        val observable =
            RequestUtils.getFinanceRetrofit().create(LoginApi::class.java)
                .loginOrRegister(phone.value, verifyCode.value)
        RxRequestHelper.subscribeEntity(observable, { verifyCodeLoginEntity: VerifyCodeLoginEntity ->
            onVerifyCodeResult(
                verifyCodeLoginEntity
            )
        }, { throwable: Throwable? ->
            onVerifyCodeError(
                throwable
            )
        })
    }

    /**
     * 验证码登录完成回调
     *
     * @param verifyCodeLoginEntity 验证码登录结果
     */
    private fun onVerifyCodeResult(verifyCodeLoginEntity: VerifyCodeLoginEntity) {
        // Unlike a failed password login, this path does not post isLoading false.
        verifyCodeResult.postValue(verifyCodeLoginEntity)
        requesting = false
    }

    /**
     * 验证码登录失败回调
     *
     * @param e 异常信息
     */
    private fun onVerifyCodeError(e: Throwable?) {
        requesting = false
        error.postValue(e)
    }

    /**
     * 开始倒计时
     *
     * @param handler handler，用于倒计时的UI同步
     */
    fun startCountdown(handler: Handler) {
        timer = Timer()
        // The first tick runs at once, with a 1000 ms period and a 60 * 1000 ms total handed to
        // CountdownTask, so the countdown starts before the send request replies.
        timer!!.schedule(CountdownTask(handler, 60 * 1000L), 0, 1000)
        // The code button is disabled here, and nothing in this class enables it again.
        codeButtonEnabled.postValue(false)
        val observable =
            RequestUtils.getFinanceRetrofit().create(ContractApi::class.java)
                .sendVerificationCode(phone.value)
        RxRequestHelper.subscribeDirect(observable, { resultEntity: BaseResponseEntity<*> ->
            onSendCodeResult(
                handler,
                resultEntity
            )
        }, { throwable: Throwable? ->
            onSendCodeError(
                handler,
                throwable
            )
        })
    }

    /**
     * 发送验证码完成回调
     *
     * @param handler 用于取消倒计时
     * @param resultEntity 发送验证码结果
     */
    private fun onSendCodeResult(
        handler: Handler,
        resultEntity: BaseResponseEntity<*>
    ) {
        // A reply that is not a success shows its error message and stops the countdown that
        // startCountdown already began.
        if (resultEntity.isSusscess) {
            ToastUtils2.show("验证码发送成功")
        } else {
            ToastUtils2.show(resultEntity.errorMsg)
            cancelTimer(handler)
        }
    }

    /**
     * 发送验证码失败回调
     *
     * @param handler 用于取消倒计时
     * @param e 异常信息
     */
    private fun onSendCodeError(handler: Handler, e: Throwable?) {
        // The error is posted before the Timer is cancelled and the Handler gets message 1.
        error.postValue(e!!)
        cancelTimer(handler)
    }
}
