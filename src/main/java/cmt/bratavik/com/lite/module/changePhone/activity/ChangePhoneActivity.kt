/*
 * Runs the phone-number change screen, with the old and new numbers bound to ChangePhoneVm through
 * data binding. onNextClick checks the input locally, then calls vm.checkPhone(), which reports a
 * code through checkPhoneRespCode. Code 0 starts face certification; a SUCCESS result opens the
 * verification-code dialog, and that dialog submits through vm.changePhone. A FAILURE result
 * offers a retry, and the already-registered and unbound codes show dialogs that lead to login. A
 * jumpTo value of -2 also sends the user to login.
 */
package cmt.bratavik.com.lite.module.changePhone.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.commonsdk.G7CLoginEngineBySxb
import cmt.bratavik.com.lite.databinding.ActivityChangePhoneBinding
import cmt.bratavik.com.lite.module.changePhone.api.ChangePhoneApi
import cmt.bratavik.com.lite.module.changePhone.view.ChangePhoneVerifyCodeDialog
import cmt.bratavik.com.lite.module.changePhone.view.VerifyFailedDialog
import cmt.bratavik.com.lite.module.changePhone.vm.ChangePhoneVm
import cmt.bratavik.com.lite.module.main.faceauth.FaceCertificationActivity
import cmt.bratavik.com.lite.module.verification.RecognitionState
import cmt.bratavik.com.lite.ui.activity.BaseActivity2
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog
import cmt.bratavik.com.lite.ui.vm.BaseViewModel
import cmt.bratavik.com.lite.utils.ToastUtil

/**
 * 修改手机号
 *
 */
class ChangePhoneActivity : BaseActivity2() {

    //ViewModel
    lateinit var vm: ChangePhoneVm

    override fun getCurrentTitleName() = getString(R.string.change_phone_num)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider returns the same ChangePhoneVm for this activity across configuration
        // changes, so entered numbers and pending results survive rotation.
        vm = ViewModelProvider(this).get(ChangePhoneVm::class.java)

        val binding = ActivityChangePhoneBinding.inflate(layoutInflater)
        binding.vm = vm
        // Without a lifecycle owner, LiveData expressions in the layout would not push vm changes
        // into the views.
        binding.lifecycleOwner = this
        setContentView(binding.root)

        // Response codes other than 0, CODE_ALREADY_BIND and CODE_NO_BIND fall into the empty
        // branch and leave the screen unchanged.
        vm.checkPhoneRespCode.observe(this) {
            when (it) {
                0 -> goFaceAuth() //手机号校验通过
                ChangePhoneApi.CODE_ALREADY_BIND -> showAlreadyBindDialog()//新手机号已注册
                ChangePhoneApi.CODE_NO_BIND -> showNoInfoDialog()//旧手机号不存在数据
                else -> {
                }
            }
        }

        vm.jumpTo.observe(this) {
            // Only -2 is acted on; any other jumpTo value is ignored here.
            if (it == -2) {
                //跳到登陆
                goLogin()
            }
        }
    }

    override fun getVm(): BaseViewModel = vm


    /**
     * 下一步按钮点击
     */
    fun onNextClick(v: View) {
        // Branches are tested top to bottom, so the server check runs only when both fields are
        // non-empty and differ; TextUtils.isEmpty also treats a null value as empty.
        when {
            TextUtils.isEmpty(vm.oldPhone.value) -> {
                ToastUtil.show(R.string.plz_input_old_phone)
            }
            TextUtils.isEmpty(vm.newPhone.value) -> {
                ToastUtil.show(R.string.plz_input_new_phone)
            }
            // This is a plain string comparison, so the numbers must match exactly to count as the
            // same.
            vm.newPhone.value == vm.oldPhone.value -> {
                showSamePhoneDialog()//新旧手机号相同
            }
            else -> {
                vm.checkPhone()
            }
        }
    }

    /**
     * 新旧手机号相同
     */
    private fun showSamePhoneDialog() {
        CustomAlertDialog(this).apply {
            setTitle("新旧手机号一致")
            setMessage("新旧手机号一致，请返回修改")
            setSingleVisible(View.VISIBLE)
            setSingleText(R.string.back_to_modify)
            setOnSingleListener { _, _ ->
                dismiss()
            }
        }.show()
    }

    /**
     *旧手机号未注册
     */
    private fun showNoInfoDialog() {
        CustomAlertDialog(this).apply {
            setTitle("未查询到您的身份信息")
            setMessage("旧手机号未注册或未绑定任何身份证信息，可直接使用新手机号登录。")
            setLeftText(R.string.back)
            setRightText(R.string.go_login)
            setOnLeftListener { _, _ ->
                dismiss()
            }
            setOnRightListener { _, _ ->
                dismiss()
                goLogin()
            }
        }.show()
    }

    /**
     * 人脸认证失败
     */
    private fun showVerifyFailedDialog() {
        VerifyFailedDialog(this).apply {
            setOnRightClick {
                goFaceAuth()
            }
        }.show()
    }

    /**
     * 去人脸认证
     */
    private fun goFaceAuth() {
        // The !! operators throw if vm.idCard, vm.name or the old phone is still null, so this
        // must only run after a successful check has filled them. Results other than SUCCESS and
        // FAILURE do nothing.
        FaceCertificationActivity.startActivityByChangePhone(
            this,
            vm.idCard!!,
            vm.name!!,
            vm.oldPhone.value!!
        ) { result ->
            when (result.rst) {
                RecognitionState.SUCCESS -> {
                    showVerifyCodeDialog()
                }
                RecognitionState.FAILURE -> {
                    showVerifyFailedDialog()
                }
                else -> {

                }
            }
        }
    }


    /**
     * 显示验证码输入弹框
     */
    private fun showVerifyCodeDialog() {
        // Null phone values are passed as empty strings so the dialog always receives non-null
        // text.
        ChangePhoneVerifyCodeDialog(
            this,
            vm.newPhone.value ?: "",
            vm.oldPhone.value ?: ""
        ).apply {
            setOnConfirmBtnClick {
                // verifyCodeStr is read from the dialog when confirm is tapped, so it holds
                // whatever the user has typed at that moment.
                vm.changePhone(verifyCodeStr)
            }
        }.show()
    }

    /**
     * 新手机号码填入错误，已注册
     */
    private fun showAlreadyBindDialog() {
        CustomAlertDialog(this).apply {
            setTitle("修改手机号失败")
            setMessage("新手机号已注册,可直接使用新手机号登录")
            setLeftText(R.string.back)
            setRightText(R.string.go_login)
            // goLogin finishes this activity, so the dialog is not dismissed separately here.
            setOnRightListener { _, _ -> goLogin() }
        }.show()
    }

    /**
     * 前往登陆
     */
    private fun goLogin() {
        // The one-key auth screen is closed before login opens, and finish() removes this screen
        // so Back does not return to it.
        G7CLoginEngineBySxb.mInstance.finishOneKeyAuthActivity()
        G7CLoginEngineBySxb.mInstance.navigateLoginActivity(this)
        finish()
    }
}
