/*
 * Runs the phone and verification-code login screen, sharing a view model with its host activity.
 * Sending a code or asking for a voice code first opens a slide-verification web page. Its result
 * comes back through onActivityResult, which asks the view model to send the code and then starts
 * a resend countdown on the send button. The code type is kept in a field across that round trip.
 * Submitting checks the inputs, then logs in through the view model once the activity's privacy
 * check lets it.
 */
package com.g7e6.clogin.ui.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.g7e6.clogin.G7CLoginLauncher
import com.g7e6.clogin.ext.addG7e6TextChange
import com.g7e6.clogin.net.LoginByPhoneReqParams
import com.g7e6.clogin.net.VerifyCodeReqParams
import com.g7e6.clogin.ui.G7CLoginAct
import com.g7e6.clogin.ui.G7CLoginViewModel
import com.g7e6.clogin.utils.G7CLoginSPUtil
import com.g7e6.clogin.utils.G7ToastUtils
import com.g7e6.clogin.utils.G7ViewHelper
import com.g7e6.clogin.utils.SoftKeyboardUtils
import com.g7e6.g7jsbridgelib.webview.page.G7SlideVerifyWebViewActivity
import com.g7e6.mylibrary.R
import com.g7e6.mylibrary.databinding.LayoutShortMsgLoginBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShortMsgLoginFragment : Fragment() {
    /**
     * Pending job that reveals the voice-code hint 30 seconds after a code is sent.
     */
    private var mGetAudioCodJob: Job? = null
    /**
     * Countdown job; while it is active, further send taps are ignored.
     */
    var mSendCodeJob: Job? = null
    lateinit var mG7CLoginViewModel: G7CLoginViewModel

    /**
     * Request code that onActivityResult matches to pick out slide-verification results.
     */
    val REQ_CODE_BY_VERIFY_CODE = 0x1001
    /**
     * Inflated lazily and once per fragment instance, so onCreateView always returns the same root
     * and the binding outlives onDestroyView.
     */
    internal val mBinding by lazy { LayoutShortMsgLoginBinding.inflate(this.layoutInflater) }

    /**
     * Either "sms" or "voice"; it is set just before startSlideVerify and read when the
     * verification result arrives.
     */
    internal var mVerifyCodeType: String = "sms"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to the activity, so this fragment and the activity share one G7CLoginViewModel
        // instance; NewInstanceFactory needs a no-argument constructor.
        mG7CLoginViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        )[G7CLoginViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvGetAudioCode = view.findViewById<TextView>(R.id.tv_get_audio_code)
        val vClearCodeView = view.findViewById<View>(R.id.iv_clear_code)
        val vClearPhoneView = view.findViewById<View>(R.id.iv_clear_phone)
        val etPhone = view.findViewById<EditText>(R.id.et_phone)
        G7ViewHelper.setupEditTextVisibilityListener(requireActivity(), etPhone, vClearPhoneView);
        // Acts only once the trimmed input reaches 11 characters, saving the number and asking the
        // view model whether password login should be offered.
        etPhone.addG7e6TextChange { s, _, _, _ ->
            if (null == s) return@addG7e6TextChange
            if (s.toString().trim().length < 11) return@addG7e6TextChange
            G7CLoginSPUtil.putString(G7CLoginSPUtil.KEY_PHONE, s.toString())
            G7CLoginLauncher.mLastPhone = s.toString()
            mG7CLoginViewModel.checkIsShowPwd(s.toString())
        }

        val phone = G7CLoginSPUtil.getString(G7CLoginSPUtil.KEY_PHONE)
        if (phone.isNotEmpty()) {
            etPhone.setText(phone)
        }

        val etVerifyCode = view.findViewById<EditText>(R.id.et_verify_code)
        // The extra callback cancels any pending voice-hint reveal.
        G7ViewHelper.setupEditTextVisibilityListener(requireActivity(), etVerifyCode, vClearCodeView) {
            mGetAudioCodJob?.cancel()
        }

        val strHint: String = "收不到验证码可尝试 获取语音验证码"
        // The first 10 characters, up to and including the space, are drawn black; the rest
        // becomes the clickable link.
        val tips = SpannableString(strHint)
        tips.setSpan(
            ForegroundColorSpan(Color.BLACK), 0, 10,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tips.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Only checks that the phone number is not empty, unlike the send button, which
                // also checks its format.
                if (etPhone.text.toString().isEmpty()) {
                    G7ToastUtils.showInfo("请输入手机号")
                    return
                }
                mVerifyCodeType = "voice"
                startSlideVerify();
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = tvGetAudioCode.resources.getColor(R.color.color_532FE6)
                ds.isUnderlineText = false
            }
        }, 10, strHint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod the ClickableSpan would not get taps.
        tvGetAudioCode.movementMethod = LinkMovementMethod.getInstance()
        tvGetAudioCode.text = tips
        view.findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val phone = etPhone.text.toString()
            if (phone.isEmpty()) {
                G7ToastUtils.showInfo("请输入手机号")
                return@setOnClickListener
            }
            // Needs exactly 11 digits starting with 1 and a nonzero second digit: "13800000000"
            // passes, "10800000000" fails.
            if (!Regex("^1[1-9]\\d{9}$").matches(phone)) {
                G7ToastUtils.showInfo("手机号格式不正确")
                return@setOnClickListener
            }
            val code = etVerifyCode.text.toString()
            if (code.isEmpty()) {
                G7ToastUtils.showInfo("请输入验证码")
                return@setOnClickListener
            }
            G7CLoginSPUtil.putString(G7CLoginSPUtil.KEY_PHONE, phone)
            // If the host is not a G7CLoginAct, the safe call skips login and nothing happens.
            val g7CLoginAct = requireActivity() as? G7CLoginAct
            g7CLoginAct?.startCheckPrivacyAgree {
                mG7CLoginViewModel.login_by_phone(
                    LoginByPhoneReqParams(phone, code),
                    g7CLoginAct.mIsBindWx,
                    g7CLoginAct.mWxCode,
                    g7CLoginAct.mAuthUUid
                )
            }
        }

        val tvSendCode: TextView = view.findViewById<TextView>(R.id.tv_send_code)
        tvSendCode.setOnClickListener {
            val phoneStr = etPhone.getText()
            if (phoneStr.isEmpty()) {
                G7ToastUtils.showInfo("请输入手机号")
                return@setOnClickListener
            }
            if (!Regex("^1[1-9]\\d{9}$").matches(phoneStr)) {
                G7ToastUtils.showInfo("手机号格式不正确")
                return@setOnClickListener
            }
            SoftKeyboardUtils.closeSoftKeyboardInActivity(tvSendCode.context)
            // The keyboard closes even when a countdown is running and the tap is then ignored.
            if (mSendCodeJob?.isActive == true) return@setOnClickListener
            // The 30-second reveal is scheduled only while the hint is still hidden, and any
            // earlier schedule is cancelled first.
            if (tvGetAudioCode.visibility != View.VISIBLE) {
                mGetAudioCodJob?.cancel()
                mGetAudioCodJob = GlobalScope.launch(SupervisorJob() + Dispatchers.IO) {
                    delay(1000 * 30)
                    withContext(Dispatchers.Main) {
                        tvGetAudioCode.setVisibility(View.VISIBLE)
                    }
                }
            }
            mVerifyCodeType = "sms"
            startSlideVerify();
        }

        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed.
        mG7CLoginViewModel.mIsShowPwdLogin.observe(viewLifecycleOwner) {
            var g7CLoginAct = requireActivity() as? G7CLoginAct
            g7CLoginAct?.showPwdLogin(it)
        }
    }

    /**
     * The request code lets onActivityResult recognise this result; SlideVerifyJsHandler is passed
     * as the JS handler class for the page.
     */
    fun startSlideVerify() {
        val url = G7CLoginLauncher.mBaseDomain.obtainH5Url() +
                "/uc-mobile/captcha?supplier=aliyun&checkType=slide";
        G7SlideVerifyWebViewActivity.Helper.startH5Act(
            "验证码",
            url,
            requireActivity(),
            mutableListOf(SlideVerifyJsHandler::class.java),
            REQ_CODE_BY_VERIFY_CODE
        );
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQ_CODE_BY_VERIFY_CODE -> {
                // 处理滑动验证码结果
                if (resultCode == Activity.RESULT_OK) {
                    // The "uuid" extra from the verification page goes into the code request; a
                    // missing intent gives null.
                    val uuid = data?.getStringExtra("uuid")
                    mG7CLoginViewModel.phone_verify_code(
                        VerifyCodeReqParams(
                            mBinding.etPhone.text.toString(),
                            mVerifyCodeType, uuid
                        )
                    ) {
                        // verification_code_time is in seconds. With 60, the button shows 60 down
                        // to 1 at one-second steps, then the resend text without a number.
                        var countDown = G7CLoginLauncher.verification_code_time * 1000L
                        // Cancelling first ensures only one countdown updates the button at a
                        // time.
                        mSendCodeJob?.cancel()
                        mSendCodeJob = GlobalScope.launch(Dispatchers.IO + SupervisorJob()) {
                            while (true) {
                                if (countDown <= 0) {
                                    withContext(Dispatchers.Main) {
                                        mBinding.tvSendCode.text = "重新发送"
                                    }
                                    break;
                                }
                                // Label updates switch to the main thread because the loop itself
                                // runs on the IO dispatcher.
                                withContext(Dispatchers.Main) {
                                    mBinding.tvSendCode.text = "重新发送(${countDown / 1000})"
                                }
                                countDown -= 1000L
                                delay(1000)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both jobs run in GlobalScope and touch this fragment's views, so they are cancelled
        // together with the view.
        mGetAudioCodJob?.cancel()
        mSendCodeJob?.cancel()
    }
}
