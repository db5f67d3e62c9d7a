/*
 * Holds the phone number and SMS code for the signup step, works out whether submitting is
 * allowed, and sends the verify-code request with a 60-second resend countdown. phone and
 * verifyCode feed canSubmit through MediatorLiveData sources, and countDown feeds sendCodeText and
 * sendCodeEnabled the same way. sendCode checks the phone before calling GetVerifyCodeFactory. The
 * response either starts the countdown or sets countDown to 0, which also stops a running
 * countdown at its next tick.
 */
package cmt.bratavik.com.lite.module.signup.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.ui.vm.BaseViewModel
import cmt.chinaway.com.lite.entity.ResultEntity
import cmt.chinaway.com.lite.network.GetVerifyCodeFactory
import cmt.chinaway.com.lite.util.AppUtils
import cmt.bratavik.com.lite.util.ToastUtils2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Description:
 * 注册前置：手机号码与短信验证码
 */
class PwdSignUpViewModel : BaseViewModel() {

    /**
     * 手机号码
     */
    private val phone: MutableLiveData<String> = MutableLiveData("")

    /**
     * 短信验证码
     */
    private val verifyCode: MutableLiveData<String> = MutableLiveData("")

    /**
     * 是否允许提交
     * 允许的条件是手机号码有效且短信验证码为6位
     */
    private val canSubmit: MediatorLiveData<Boolean> = MediatorLiveData()

    /**
     * 更新是否允许提交状态
     */
    private fun updateSubmitState(phone: String?, code: String?) {
        // Both checks must pass: a valid phone with the code "12345" gives false, and the same
        // phone with "123456" gives true.
        val isPhone = phone != null && AppUtils.isPhoneNumber(phone)
        val isCode = code != null && code.length == 6
        canSubmit.value = isPhone && isCode
    }

    /**
     * 手机号码发生变化
     */
    private fun onPhoneChanged(phone: String?) {
        // Each source pairs its own new value with the current value of the other field, so a
        // change to either field re-checks both.
        updateSubmitState(phone, verifyCode.value)
    }

    /**
     * 短信验证码发生变化
     */
    private fun onCodeChanged(code: String?) {
        updateSubmitState(phone.value, code)
    }

    //region 发送短信验证码倒计时
    /**
     * 倒计时
     */
    private val countDown: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * 发送验证码按钮文字
     */
    private val sendCodeText: MediatorLiveData<String> = MediatorLiveData()

    /**
     * 是否允许发送验证码
     */
    private val sendCodeEnabled: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * 倒计时发生变化
     */
    private fun onCountDownTick(integer: Int) {
        // For example, 0 shows "获取验证码" and enables the button, while 45 shows "45S后重新获取" and
        // disables it.
        if (integer <= 0) {
            sendCodeText.value = "获取验证码"
            sendCodeEnabled.value = true
        } else {
            sendCodeText.value = "${integer}S后重新获取"
            sendCodeEnabled.value = false
        }
    }

    /**
     * 开启短信验证码发送倒计时
     */
    private fun startCountDown(isReset: Boolean) {
        if (isReset) {
            countDown.value = 60
        }
        // The flow emits 60, 59, … 0, one value per second, so 61 values are emitted after about
        // 61 seconds.
        viewModelScope.launch {
            flow {
                var seconds = 60
                do {
                    val current = seconds--
                    delay(1000)
                    // 倒计时已被重置时停止
                    if (countDown.value == 0) {
                        // A 0 written to countDown from outside, for example by onSendCodeError,
                        // ends the loop before it emits again.
                        return@flow
                    }
                    emit(current)
                } while (seconds >= 0)
            }
                .collect {
                    // Each value written here goes through the sendCodeText source into
                    // onCountDownTick.
                    countDown.value = it
                }
        }
    }
    //endregion

    /**
     * 是否已同意
     */
    private val agreed: MutableLiveData<Boolean> = MutableLiveData(false)

    init {
        // MediatorLiveData only passes source changes on while canSubmit has an active observer.
        canSubmit.addSource(phone) {
            onPhoneChanged(it)
        }
        canSubmit.addSource(verifyCode) {
            onCodeChanged(it)
        }

        sendCodeText.addSource(countDown) {
            onCountDownTick(it)
        }
    }

    /**
     * 发送短信验证码请求返回
     */
    private fun onSendCodeSuccess(onPhoneExists: () -> Unit, resultEntity: ResultEntity) {
        isLoading.value = false
        // Only code 0 starts the countdown. Every other code writes 0 to countDown, which
        // re-enables the send button.
        when (resultEntity.code) {
            0 -> {
                ToastUtils2.showFormatted("验证码发送成功")
                startCountDown(true)
            }
            // This code calls the caller's onPhoneExists callback instead of showing the server
            // message.
            12037 -> {
                onPhoneExists.invoke()
                countDown.value = 0
            }
            else -> {
                ToastUtils2.showFormatted(resultEntity.message)
                countDown.value = 0
            }
        }
    }

    /**
     * 发送短信验证码失败
     */
    private fun onSendCodeError(e: Throwable) {
        throwable.value = e
        isLoading.value = false
        // Writing 0 here re-enables the send button and stops any countdown flow that is running.
        countDown.value = 0
    }

    /**
     * 发送短信验证码
     */
    fun sendCode(onPhoneExists: () -> Unit) {
        // A positive value means a countdown is still running, so resending is ignored until it
        // reaches 0.
        if (countDown.value!! > 0) {
            return
        }
        val phone = phone.value

        // An empty phone gets the input prompt, and a non-empty invalid one gets the
        // invalid-number message. No request is sent in either case.
        if (phone.isNullOrEmpty()) {
            ToastUtils2.showById(R.string.input_phone)
            return
        }
        if (!AppUtils.isPhoneNumber(phone)) {
            ToastUtils2.showById(R.string.phone_number_is_invalid)
            return
        }
        isLoading.value = true


        // The request's response goes to onSendCodeSuccess and a thrown error goes to
        // onSendCodeError; both set isLoading back to false.
        GetVerifyCodeFactory.getVerifyCode(
            phone,
            "register",
            {
                onSendCodeSuccess(onPhoneExists, it)
            },
            {
                onSendCodeError(it)
            }
        )
    }

    //region getter / setter
    fun getAgreed(): MutableLiveData<Boolean> {
        return agreed
    }

    fun getCountDown(): MutableLiveData<Int> {
        return countDown
    }

    fun getSendCodeEnabled(): MutableLiveData<Boolean> {
        return sendCodeEnabled
    }

    fun getSendCodeText(): MediatorLiveData<String> {
        return sendCodeText
    }

    fun getPhone(): MutableLiveData<String> {
        return phone
    }

    fun getCanSubmit(): MediatorLiveData<Boolean> {
        return canSubmit
    }

    fun getVerifyCode(): MutableLiveData<String> {
        return verifyCode
    }
    //endregion
}
