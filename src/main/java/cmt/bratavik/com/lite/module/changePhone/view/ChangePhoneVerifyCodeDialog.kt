/*
 * Shows a dialog that requests a verification code for changing from oldPhone to phone, runs a
 * countdown on the resend label, and lets the caller read the typed code and handle the confirm
 * button. getVerifyCode starts a Timer running a CountdownTask that posts to mHandler, disables
 * the resend label and sends the request. A failed response or a network error calls stopTimer,
 * which cancels the timer and posts message 1 so the handler re-enables the label and restores its
 * text. A code is requested once on creation and again on each tap of the resend label.
 */
package cmt.bratavik.com.lite.module.changePhone.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.DialogPhoneChangeVerifyCodeBinding
import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.chinaway.com.lite.network.api.AuthApi
import cmt.bratavik.com.lite.util.CountdownTask
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.bratavik.com.lite.utils.Utility
import com.fasterxml.jackson.databind.JsonNode
import java.util.Timer

/**
 * Desc  变更手机号验证码弹框
 */
class ChangePhoneVerifyCodeDialog(context: Context, phone: String, oldPhone: String) : Dialog(context, R.style.alert_dialog) {

    val binding: DialogPhoneChangeVerifyCodeBinding = DialogPhoneChangeVerifyCodeBinding.inflate(layoutInflater)
    var phone: String?
    var oldPhone: String?
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getVerifyCode()
        binding.content.setText("验证码已发送至$phone")
        binding.verifyCodeEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text enables confirm, and clearing the field disables it again.
                binding.confirmBtn.isEnabled = !(s != null && s.isEmpty())
            }
        })
        binding.getVerifyCodeTv.setOnClickListener { getVerifyCode() }
        binding.left.setOnClickListener { dismiss() }
        // Back press and outside taps do not close the dialog, so only the left button or the
        // caller can dismiss it.
        setCancelable(false)
    }

    /**
     * The dialog does not dismiss itself or check the code here; the listener is expected to read
     * verifyCodeStr.
     */
    fun setOnConfirmBtnClick(listener: View.OnClickListener) {
        binding.confirmBtn.setOnClickListener(listener)
    }

    /**
     * Stops the countdown once the dialog leaves the screen, so no timer keeps posting to a
     * detached dialog.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTimer()
    }

    override fun show() {
        super.show()
        val display = window!!.windowManager.defaultDisplay
        val lp = window!!.attributes
        // Applied after super.show() so the window exists; for example, a 1080 px wide display
        // gives a dialog 810 px wide.
        lp.width = (display.width * 0.75).toInt()
        window!!.attributes = lp
    }

    var mTimer: Timer? = null
    fun getVerifyCode() {
        mTimer = Timer()
        // The first tick runs immediately (delay 0) and then every 1000 ms, with 60000 ms handed
        // to the task as the countdown length.
        mTimer!!.schedule(CountdownTask(mHandler, 60000), 0, 1000)
        binding.getVerifyCodeTv.setEnabled(false)
        RetrofitUtils.execute(RequestUtils.getAuthRetrofit().create(AuthApi::class.java).sendChangePhoneVerifyCode(phone, oldPhone, "mobile"), { resultEntity: BaseResponseEntity<JsonNode> ->
            if (resultEntity.isSusscess) ToastUtil.show("验证码发送成功") else {
                ToastUtil.show(resultEntity.errorMsg)
                stopTimer()
            }
        }) { throwable: Throwable? ->
            Utility.showNetworkHint(throwable)
            stopTimer()
        }
    }

    private fun stopTimer() {
        if (null != mTimer) {
            mTimer!!.cancel()
            mHandler.sendEmptyMessage(1)
        }
    }

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Messages that arrive after dismissal are dropped, so views of a closed dialog are
            // not updated.
            if (!isShowing) return
            when (msg.what) {
                // The handler shows arg1 as the seconds left, for example 42 becomes "42秒后重新获取".
                0 -> binding.getVerifyCodeTv.setText(msg.arg1.toString() + "秒后重新获取")
                1 -> {
                    mTimer!!.cancel()
                    binding.getVerifyCodeTv.setEnabled(true)
                    binding.getVerifyCodeTv.setText(context.getString(R.string.get_verify_code))
                }
                else -> {
                }
            }
        }
    }

    /**
     * Reads the field live on each access, so it returns whatever is typed at the moment of the
     * confirm click.
     */
    val verifyCodeStr: String
        get() = binding.verifyCodeEt.getText().toString()

    /**
     * Runs after all the property initializers above it, so binding and mHandler already exist
     * when the content view is set.
     */
    init {
        this.phone = phone
        this.oldPhone = oldPhone
        setContentView(binding.root)
    }
}
