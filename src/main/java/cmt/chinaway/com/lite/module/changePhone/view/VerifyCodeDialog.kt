/*
 * Modal dialog that requests a verification code for a phone change and lets the user type it. The
 * first show runs onCreate, which calls startCountdown: that sends the request with phone and
 * oldPhone and starts a timer whose ticks reach the private handler, which updates the resend
 * button. A failed or errored request, or the dialog leaving the window, calls stopCountdown,
 * which cancels the timer and posts the end message that re-enables resending. The owner reads the
 * code through getVerifyCode when its confirm listener fires.
 */
package cmt.chinaway.com.lite.module.changePhone.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import cmt.chinaway.com.lite.R
import cmt.chinaway.com.lite.binding.VerifyCodeDialogBinding
import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RxRequestHelper
import cmt.chinaway.com.lite.api.service.ContractApi
import cmt.chinaway.com.lite.util.AppUtils
import cmt.bratavik.com.lite.util.CountdownTask
import cmt.bratavik.com.lite.util.ToastUtils2
import java.util.Timer

class VerifyCodeDialog(context: Context, private val phone: String, private val oldPhone: String) :
    Dialog(context, R.style.DialogTransparent) {
    var countdownTimer: Timer? = null
        private set
    val binding = VerifyCodeDialogBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
    }

    fun startCountdown() {
        countdownTimer = Timer()
        // CountdownTask receives the handler and a 60000 ms total; the timer runs it at once and
        // then every 1000 ms, and resending stays disabled until the end message.
        countdownTimer!!.schedule(CountdownTask(handler, 60 * 1000L), 0, 1000)
        binding.resendBtn.isEnabled = false
        RxRequestHelper.subscribeDirect(
            RequestUtils.getFinanceRetrofit().create(
                ContractApi::class.java
            ).sendCommonVerificationCode(phone, oldPhone, "mobile"), this::onSendCodeResult, this::onSendCodeError
        )
    }

    private fun onSendCodeResult(resultEntity: BaseResponseEntity) {
        // On a non-success response, the server's message is shown and the countdown is stopped so
        // the user can resend at once.
        if (resultEntity.isSusscess) {
            ToastUtils2.showTextOrDefault("验证码发送成功")
        } else {
            ToastUtils2.showTextOrDefault(resultEntity.errorMsg)
            stopCountdown()
        }
    }

    private fun onSendCodeError(e: Throwable) {
        AppUtils.showNetworkError(e)
        stopCountdown()
    }

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Messages that arrive after the dialog is hidden are dropped, so the views of a
            // dismissed dialog are not touched.
            if (!isShowing) {
                return
            }
            // 0：倒计时刷新，1：倒计时结束
            when (msg.what) {
                // arg1 carries the seconds to display; for example, 42 produces "42秒后重新获取".
                0 -> binding.resendBtn.text =
                    msg.arg1.toString() + "秒后重新获取"
                1 -> {
                    countdownTimer!!.cancel()
                    binding.resendBtn.isEnabled = true
                    binding.resendBtn.text = context.getString(R.string.reget)
                }
            }
        }
    }

    fun getVerifyCode(): String = binding.verifyCodeEt.text.toString()

    private fun onResendClick(view: View) {
        startCountdown()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    fun setConfirmListener(listener: View.OnClickListener) {
        binding.confirmBtn.setOnClickListener(listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startCountdown()

        binding.phoneTipTv.text = "验证码已发送至" + phone
        binding.verifyCodeEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Confirm is disabled only for an empty field; a null Editable leaves it enabled.
                binding.confirmBtn.isEnabled = !(s?.let { it.isEmpty() } ?: false)
            }
        })
        binding.resendBtn.setOnClickListener { onResendClick(it) }
        binding.cancelBtn.setOnClickListener { onCancelClick(it) }
        setCancelable(false)
    }

    private fun stopCountdown() {
        // The button reset goes through the handler as message 1, on the thread that created it;
        // calling cancel again there has no further effect on an already cancelled Timer.
        if (countdownTimer != null) {
            countdownTimer!!.cancel()
            handler.sendEmptyMessage(1)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCountdown()
    }

    override fun show() {
        super.show()
        val window = window!!
        val dm = window.windowManager.defaultDisplay
        val attributes = window.attributes
        // The dialog takes three quarters of the display width, for example 810 px on a 1080 px
        // screen, and the width is applied after super.show().
        attributes.width = (dm.width * 0.75).toInt()
        window.attributes = attributes
    }
}
