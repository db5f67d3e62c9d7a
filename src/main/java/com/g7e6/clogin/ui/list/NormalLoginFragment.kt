/*
 * Lets the user log in with an account and password. The account is saved and prefilled, the
 * password is encrypted with the domain's SM2 public key, and the activity-scoped view model sends
 * the request. Every attempt first passes the host activity's privacy check. If the view model
 * calls back for slide verification, a captcha page opens. Its uuid comes back through
 * onActivityResult, which starts the login again with that uuid.
 */
package com.g7e6.clogin.ui.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.g7e6.clogin.G7CLoginLauncher
import com.g7e6.clogin.net.LoginByPwdReqParams
import com.g7e6.clogin.ui.G7CLoginAct
import com.g7e6.clogin.ui.G7CLoginViewModel
import com.g7e6.clogin.utils.G7CLoginSPUtil
import com.g7e6.clogin.utils.G7ToastUtils
import com.g7e6.clogin.utils.G7ViewHelper
import com.g7e6.clogin.utils.SM2Utils
import com.g7e6.g7jsbridgelib.webview.page.G7SlideVerifyWebViewActivity
import com.g7e6.mylibrary.R
import com.g7e6.mylibrary.databinding.LayoutNormalLoginBinding

/**
 * @desc 普通登录方式[字母数字混合登录]
 */
class NormalLoginFragment : Fragment() {

    /**
     * Pairs startSlideVerify with the matching branch of onActivityResult.
     */
    val REQ_CODE_BY_VERIFY_CODE = 0x1003

    /**
     * Inflated once, on first use. onCreateView returns its root, so findViewById in onViewCreated
     * and the binding fields in doLogin refer to the same views.
     */
    val mBinding by lazy {
        LayoutNormalLoginBinding.inflate(layoutInflater)
    }

    private val mG7CLoginViewModel: G7CLoginViewModel by lazy {
        // Scoped to the host activity, so the instance is shared with anything else asking that
        // activity's store for this class.
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())[G7CLoginViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = mBinding.root


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //配置清除账号、密码布局
        val mClearPwdIv: View = view.findViewById(R.id.iv_clear_pwd)
        val mClearAccountIv: View = view.findViewById(R.id.iv_clear_account)

        //配置账号
        val mAccountEt = view.findViewById<EditText>(R.id.et_account)
        val account = G7CLoginSPUtil.getString(G7CLoginSPUtil.KEY_ACCOUNT)
        if (account.isNotEmpty()) {
            mAccountEt.setText(account)
        }
        G7ViewHelper.setupEditTextVisibilityListener(requireActivity(), mAccountEt, mClearAccountIv)

        //配置密码
        val mPwdEt = view.findViewById<EditText>(R.id.et_pwd)
        G7ViewHelper.setupEditTextVisibilityListener(requireActivity(), mPwdEt, mClearPwdIv)
        //密码明文与密文切换
        val mShowPwdIv: View = view.findViewById(R.id.iv_show_pwd)
        // The original input type is captured once, so hiding the password again restores it
        // rather than some fixed type.
        val inputType = mPwdEt.inputType
        mShowPwdIv.setOnClickListener {
            mShowPwdIv.isSelected = !mShowPwdIv.isSelected
            if (mShowPwdIv.isSelected) {
                mPwdEt.inputType = InputType.TYPE_CLASS_TEXT
            } else {
                mPwdEt.inputType = inputType
            }
            mPwdEt.requestFocus()
        }

        //配置登录按钮
        view.findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            startLogin()
        }

        // Runs after the stored account is filled in, so under ifSxb the last phone replaces it.
        setAccount()
    }


    private fun startLogin(uuid: String? = null) {
        // Requires the host to be G7CLoginAct, and doLogin runs only from the privacy-check
        // callback. uuid is null for a button tap and set when retrying after the captcha.
        val loginAct = requireActivity() as G7CLoginAct
        loginAct.startCheckPrivacyAgree {
            doLogin(uuid)
        }
    }

    private fun doLogin(uuid: String? = null) {
        //账号
        val account = mBinding.etAccount.text.toString()
        // The check uses isEmpty, not isBlank, so an account made only of spaces passes.
        if (account.isEmpty()) {
            G7ToastUtils.showInfo("请输入登录账号")
            return
        }

        //密码
        val pwdContent = mBinding.etPwd.text.toString()
        if (pwdContent.isEmpty()) {
            G7ToastUtils.showInfo("请输入登录密码")
            return
        }

        // The account is saved before the request, so even a failed attempt is prefilled next
        // time.
        G7CLoginSPUtil.putString(G7CLoginSPUtil.KEY_ACCOUNT, account)
        val encodeStr = SM2Utils.startEncode(G7CLoginLauncher.mBaseDomain.obtainSm2PublicKey(), pwdContent)
        // Only the encoded string from its third character on is sent as the password.
        val pwd = encodeStr.substring(2)

        // The account goes in both the first and last positions of the params. The trailing lambda
        // is how the view model asks for slide verification.
        mG7CLoginViewModel.login_by_pwd(LoginByPwdReqParams(account, pwd, uuid, null, account)) {
            startSlideVerify()
        }
    }

    //滑动验证码
    private fun startSlideVerify() {
        val url: String =
            G7CLoginLauncher.mBaseDomain.obtainH5Url() + "/uc-mobile/captcha?supplier=aliyun&checkType=slide"
        G7SlideVerifyWebViewActivity.Helper.startH5Act(
            "验证码",
            url,
            requireActivity(),
            arrayListOf(SlideVerifyJsHandler::class.java),
            REQ_CODE_BY_VERIFY_CODE
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only RESULT_OK continues, so a failed check ends the attempt. A missing uuid extra
            // gives null, and the retry then runs as if from the button.
            REQ_CODE_BY_VERIFY_CODE -> if (resultCode == Activity.RESULT_OK) {
                val uuid = data?.getStringExtra("uuid")
                startLogin(uuid)
            }
        }
    }

    /**
     * ifSxb 时主动赋值上次使用的手机号
     */
    fun setAccount() {
        // A host that is not G7CLoginAct gives null here, so nothing changes. The last phone is
        // filled only when the view exists, the fragment is added and the phone is non-empty.
        if ((requireActivity() as? G7CLoginAct)?.ifSxb() == true) {
            view?.let {
                if (isAdded && G7CLoginLauncher.mLastPhone.isNotEmpty()) {
                    it.findViewById<EditText>(R.id.et_account)?.setText(G7CLoginLauncher.mLastPhone)
                }
            }
            //账号输入切换为数字类型
            mBinding.etAccount.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        }
    }

}
