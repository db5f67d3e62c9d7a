/*
 * Finishes sign-up by letting the user set a password for the ticket produced by
 * PwdSignUpActivity. Two LiveData toggles switch each password field between visible and masked
 * text, and checkPwd validates the input before any request is sent. On success, the returned
 * token and user are saved as the logged-in user and an organisation info sync is started. Then
 * startNext opens SplashActivity, calls ActivityManager.finishActivities with "register", and
 * finishes this screen. In onCreate, the view model must be created before the binding, observers
 * and listeners use it.
 */
package cmt.chinaway.com.lite.module.signup.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod

import androidx.lifecycle.ViewModelProvider

import cmt.chinaway.com.lite.R
import cmt.bratavik.com.lite.ui.vm.BaseViewModel
import cmt.bratavik.com.lite.database.UserInfo
import cmt.chinaway.com.lite.databinding.ActivitySetPwdForSignUpBinding
import cmt.bratavik.com.lite.module.SplashActivity
import cmt.chinaway.com.lite.module.password.entity.SetPwdResponseEntity
import cmt.chinaway.com.lite.module.signup.viewmodel.SetPwdViewModel
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.bratavik.com.lite.ui.activity.BaseActivity2
import cmt.bratavik.com.lite.utils.ActivityManager
import cmt.bratavik.com.lite.utils.UserInfoManager
import cmt.chinaway.com.lite.util.DialogUtils
import cmt.bratavik.com.lite.utils.RSAUtils
import cmt.chinaway.com.lite.util.LoginUtils
import cmt.bratavik.com.lite.utils.SyncSomeInfo
import cmt.bratavik.com.lite.utils.Utility
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.chinaway.com.lite.util.analytics.AnalyticsTracker

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SetPwdForSignUpActivity : BaseActivity2() {

    lateinit var vm: SetPwdViewModel
    override fun getVm(): BaseViewModel = vm
    override fun getCurrentTitleName(): String? = ""
    lateinit var binding: ActivitySetPwdForSignUpBinding

    private fun bindLiveData() {
        // HideReturnsTransformationMethod shows the typed characters and
        // PasswordTransformationMethod masks them. Observing with this activity as owner stops
        // updates once it is destroyed.
        vm.showPwd.observe(this@SetPwdForSignUpActivity, { isShow ->
            if (isShow) {
                binding.pwdEdit.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                binding.pwdEdit.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
        })

        vm.showConfirmPwd.observe(this@SetPwdForSignUpActivity, { isShow ->
            if (isShow) {
                binding.confirmPwdEdit.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                binding.confirmPwdEdit.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
        })
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty password, weak password,
     * empty confirmation, then mismatch. For example, an empty password gives only the first
     * toast. A password that Utility.isValidPwd rejects shows the weak-password dialog even while
     * the confirmation is still blank.
     */
    private fun checkPwd(): Boolean {
        val pwd = vm.pwd.value
        val Confirmpwd = vm.confirmPwd.value

        if (pwd.isNullOrEmpty()) {
            ToastUtil.show("请输入登录密码")
            return false
        }

        if (!Utility.isValidPwd(pwd)) {
            // The dialog has a single cancel button and no listener is attached, so it only
            // informs the user. The method still returns false.
            val dialog = DialogUtils.createCustomDialog(
                this@SetPwdForSignUpActivity,
                R.string.dialog_title_weak,
                R.string.set_pwd_dialog_message_top,
                R.string.cancel
            )
            dialog.show()
            return false
        }

        if (Confirmpwd.isNullOrEmpty()) {
            ToastUtil.show("请再次输入登录密码")
            return false
        }

        // Plain string equality, so case and spaces count. Two identical values that passed
        // isValidPwd return true here.
        if (pwd == Confirmpwd) {
            return true
        }
        ToastUtil.show(getString(R.string.set_pwd_not_same))
        return false
    }


    private fun initData() {
        // Reads the ticket that PwdSignUpActivity stored under this same key. It is null if the
        // screen was opened without that extra.
        val ticket = intent.getStringExtra("ticket")
        vm.ticket.value = ticket
    }


    @SuppressLint("CheckResult")
    private fun setListener() {
        binding.confirmButton.setOnClickListener {
            // Unless checkPwd passes, nothing is sent and no loading dialog appears.
            if (!checkPwd()) return@setOnClickListener
            showLoadingDialog()
            // The ticket and the password are each encrypted with the public key. The request runs
            // on the io scheduler and the callbacks run on the main thread.
            RequestUtils.setPwd().setPwd(
                            RSAUtils.encryptByPublicKey(vm.ticket.value),
                            RSAUtils.encryptByPublicKey(vm.pwd.value)
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { entity: SetPwdResponseEntity ->
                                if (entity.code == 0) {
                                    // Only code 0 logs the user in. The UserInfo is filled from
                                    // the response's token, user uid and mobile.
                                    val info = UserInfo()
                                    info.token = entity.data.token
                                    info.userId = entity.data.user.uid
                                    info.phone = entity.data.user.mobile
                                    //其他用户先注销
                                    UserInfoManager.clearUser(mOrmDBHelper)
                                    // 设置用户本地登录状态
                                    LoginUtils.saveLoginInfo(this@SetPwdForSignUpActivity, mOrmDBHelper, info, true)
                                    // If the org sync throws while starting, navigation still
                                    // happens. Otherwise startNext runs from its callback.
                                    try {
                                        SyncSomeInfo(
                                                this@SetPwdForSignUpActivity, info.userId, info.orgcode
                                        ).getOrgInfo { startNext() }
                                    } catch (e: Exception) {
                                        startNext()
                                    }
                                    // The loading dialog is hidden right after the sync is
                                    // started, not when it finishes, so startNext may run after
                                    // the dialog is gone.
                                    dismissLoading()
                                } else {
                                    // For a non-zero code the loading dialog stays open until the
                                    // stream completes; the third callback then hides it.
                                    ToastUtil.show(entity.message)
                                }
                            },
                            { e: Throwable ->
                                dismissLoading()
                                showNetworkHint(e)
                            },
                            { dismissLoading() }
                    )
        }
    }

    /**
     * 下一步
     */
    private fun startNext() {
        // Reached either from the org sync callback or from the catch branch above.
        AnalyticsTracker.trackSetPwdSuccess()
        val intent = Intent(
                this@SetPwdForSignUpActivity, SplashActivity::class.java
        )
        intent.putExtra("is_from_register", true)
        // The splash screen is started before finishActivities and finish run, so a screen is
        // queued before this one and the others with the "register" tag close.
        startActivity(intent)
        ActivityManager.getInstance().finishActivities("register")

        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.trackSetPwdPage()
        // vm must be assigned before binding.vm, bindLiveData and setListener touch it. initData
        // runs last, after observers and listeners are wired, and stores the ticket.
        vm = ViewModelProvider(this@SetPwdForSignUpActivity).get(SetPwdViewModel::class.java)
        binding = ActivitySetPwdForSignUpBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        binding.vm = vm
        setContentView(binding.root)

        bindLiveData()
        setListener()
        initData()
    }
}
