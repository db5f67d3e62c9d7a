package cmt.chinaway.com.lite.module.login.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.InputType
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.binding.LoginBinding
import cmt.bratavik.com.lite.envmanager.EnvUtil
import cmt.bratavik.com.lite.module.RegisterOrForgetActivity
import cmt.bratavik.com.lite.module.login.viewmodel.LoginViewModel
import cmt.bratavik.com.lite.module.main.MainActivity
import cmt.bratavik.com.lite.network.APIException
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.utils.ActivityManager
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.chinaway.com.lite.module.login.LoginDataHelper
import cmt.chinaway.com.lite.module.signup.activity.PwdSignUpActivity
import cmt.chinaway.com.lite.util.AppUtils
import com.g7e6.clogin.model.G7e6CLoginType
import com.google.android.material.tabs.TabLayout

/**
 * 登录页：验证码登录（未注册的手机号验证后自动注册）与密码登录，数据与请求在 [LoginViewModel]。
 * 登录成功后保存用户并进入首页；注册进入设置密码的注册页，忘记密码进入找回密码。
 */
class LoginNewActivity : AbstractBaseActivity() {

    companion object {
        /** 登录方式，与 [LoginViewModel.mode] 相同：1 验证码登录，2 密码登录 */
        const val EXTRA_INT_LOGIN_MODE = "login_mode"

        private const val MODE_VERIFY_CODE = 1
        private const val MODE_PWD = 2

        /**
         * @param type 打开时的登录方式：1 验证码登录，2 密码登录
         */
        @JvmStatic
        fun start(context: Context, type: Int) {
            val intent = Intent(context, LoginNewActivity::class.java)
            intent.putExtra(EXTRA_INT_LOGIN_MODE, type)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: LoginBinding
    private lateinit var vm: LoginViewModel

    /** 验证码倒计时：0 剩余秒数在 arg1，1 倒计时结束 */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (isDestroyed) return
            when (msg.what) {
                0 -> binding.labelView.text = getString(R.string.get_verify_code_count_down, msg.arg1.toString())
                1 -> {
                    vm.timer?.cancel()
                    vm.codeButtonEnabled.value = true
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        vm = ViewModelProvider(this).get(LoginViewModel::class.java)
        binding = LoginBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        binding.setViewModel(vm)
        setContentView(binding.root)
        ActivityManager.getInstance().addActivity("register", this)

        binding.versionView.text = "V" + EnvUtil.getAppVersionName()
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("验证码登录"))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("密码登录"))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                vm.mode.value = tab.position + 1
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        val mode = intent.getIntExtra(EXTRA_INT_LOGIN_MODE, MODE_VERIFY_CODE)
        vm.mode.value = if (mode == MODE_PWD) MODE_PWD else MODE_VERIFY_CODE
        binding.tabLayout.getTabAt(vm.mode.value!! - 1)?.select()

        bindViewModel()
        setListeners()
    }

    private fun bindViewModel() {
        vm.mode.observe(this) { mode -> showMode(mode) }
        vm.codeButtonEnabled.observe(this) { enabled ->
            binding.labelView.isEnabled = enabled
            if (enabled) binding.labelView.setText(R.string.get_verify_code)
        }
        vm.isLoading.observe(this) { loading ->
            if (loading == true) showLoadingDialog() else dismissLoading()
        }
        vm.loginResult.observe(this) { entity ->
            onLoginSuccess(entity.data.token, entity.data.userEntity.uid, entity.data.userEntity.mobile,
                    G7e6CLoginType.AccountPassword)
        }
        vm.verifyCodeResult.observe(this) { entity ->
            onLoginSuccess(entity.token, entity.id, entity.phone, G7e6CLoginType.PhoneCode)
        }
        vm.error.observe(this) { e ->
            vm.isLoading.value = false
            if (e is APIException) {
                ToastUtil.show(e.errorMsg)
            } else {
                ToastUtil.show("网络异常，请检查网络连接")
            }
        }
    }

    /** 验证码登录时第二个输入框填验证码，密码登录时填密码 */
    private fun showMode(mode: Int) {
        binding.passwordInput.setText("")
        if (mode == MODE_PWD) {
            binding.passwordInput.hint = "请输入密码"
            binding.passwordInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.labelView.visibility = View.GONE
        } else {
            binding.passwordInput.hint = "请输入验证码"
            binding.passwordInput.inputType = InputType.TYPE_CLASS_NUMBER
            binding.labelView.visibility = View.VISIBLE
        }
    }

    private fun setListeners() {
        binding.labelView.setOnClickListener {
            val phone = checkedPhone() ?: return@setOnClickListener
            vm.phone.value = phone
            vm.startCountdown(mHandler)
        }
        binding.loginButton.setOnClickListener { login() }
        binding.registerView.setOnClickListener {
            val intent = Intent(this, PwdSignUpActivity::class.java)
            intent.putExtra("phone", binding.accountInput.text.toString().trim())
            startActivity(intent)
        }
        binding.forgotView.setOnClickListener { startRegisterOrForgetActivity("password") }
    }

    /** 手机号为空或格式不对时提示并返回 null */
    private fun checkedPhone(): String? {
        val phone = binding.accountInput.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(R.string.phone_can_not_empty)
            return null
        }
        if (!AppUtils.isPhoneNumber(phone)) {
            ToastUtil.show(getString(R.string.phone_invalid))
            return null
        }
        return phone
    }

    private fun login() {
        if (vm.requesting) return
        val phone = checkedPhone() ?: return
        val input = binding.passwordInput.text.toString().trim()
        vm.phone.value = phone
        if (vm.mode.value == MODE_PWD) {
            if (TextUtils.isEmpty(input)) {
                ToastUtil.show(getString(R.string.login_pwd_empty_hint))
                return
            }
            vm.password.value = input
            vm.login()
        } else {
            if (TextUtils.isEmpty(input)) {
                ToastUtil.show("请输入验证码")
                return
            }
            vm.verifyCode.value = input
            vm.sendVerifyCode()
        }
    }

    private fun startRegisterOrForgetActivity(activityType: String) {
        val intent = Intent(this, RegisterOrForgetActivity::class.java)
        intent.putExtra("activity_type", activityType)
        val phone = binding.accountInput.text.toString().trim()
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra(RegisterOrForgetActivity.EXTRA_STR_PHONE, phone)
        }
        startActivity(intent)
    }

    private fun onLoginSuccess(token: String, uid: String, phone: String, loginType: G7e6CLoginType) {
        vm.isLoading.value = false
        LoginDataHelper.onLoginSuccess(token, uid, phone, loginType)
        startActivity(Intent(this, MainActivity::class.java))
        ActivityManager.getInstance().finishActivities("register")
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        vm.timer?.cancel()
        vm.codeButtonEnabled.value = true
    }
}
