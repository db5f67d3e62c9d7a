/*
 * Drives the phone-number change flow: onNextClick validates the old and new numbers locally and
 * hands valid pairs to ChangePhoneVm, and the activity reacts to the codes the view model
 * publishes. A subCodeState of 0 starts face verification. Success opens VerifyCodeDialog, whose
 * confirm button passes the typed code to vm.changePhone. Failure opens VerifyFailedDialog, whose
 * retry re-enters face verification. Two other subCodeState values and a loginState of -2 lead to
 * goLogin, either through a dialog or directly.
 */
package cmt.chinaway.com.lite.module.changePhone.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cmt.chinaway.com.lite.R
import cmt.bratavik.com.lite.base.common.StatusViewModel
import cmt.chinaway.com.lite.binding.ChangePhoneBinding
import cmt.chinaway.com.lite.module.changePhone.view.VerifyCodeDialog
import cmt.chinaway.com.lite.module.changePhone.view.VerifyFailedDialog
import cmt.chinaway.com.lite.module.changephone.vm.ChangePhoneVm
import cmt.chinaway.com.lite.module.login.activity.LoginNewActivity
import cmt.bratavik.com.lite.module.verification.utils.FaceVerifyHelper
import cmt.bratavik.com.lite.ui.activity.BaseActivity2
import cmt.chinaway.com.lite.ui.dialog.CustomAlertDialog
import cmt.bratavik.com.lite.util.ToastUtils2
import cn.com.chinatelecom.account.sdk.CtAuth

class ChangePhoneActivity : BaseActivity2() {
    /**
     * Assigned in onCreate, so any access before that, including through getVm, throws for an
     * uninitialized lateinit property.
     */
    lateinit var vm: ChangePhoneVm

    override fun getCurrentTitleName(): String {
        return getString(R.string.change_phone_num)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = ViewModelProvider(this)[ChangePhoneVm::class.java]
        val binding = ChangePhoneBinding.inflate(layoutInflater)
        binding.vm = vm
        binding.lifecycleOwner = this
        setContentView(binding.root)

        // Values not listed in the when are ignored, and the screen stays as it is.
        vm.subCodeState.observe(this, Observer { code ->
            when (code) {
                0 -> goFaceAuth()
                3000007 -> showNoInfoDialog()
                3000008 -> showAlreadyBindDialog() // 新手机号已注册，请使用新手机号登录
            }
        })

        vm.loginState.observe(this, Observer { code ->
            when (code) {
                -2 -> goLogin()
            }
        })
    }

    @Suppress("UNUSED_PARAMETER")
    fun onNextClick(v: View) {
        // Checks run in order and stop at the first failure: missing old number, missing new
        // number, then identical numbers. Only a pair that passes all three, such as old 1 and new
        // 2, reaches vm.checkPhone.
        if (TextUtils.isEmpty(vm.oldPhone.value)) {
            ToastUtils2.showById(R.string.change_old_phone_hint)
        } else if (TextUtils.isEmpty(vm.newPhone.value)) {
            ToastUtils2.showById(R.string.change_new_phone_hint)
        } else if (vm.newPhone.value == vm.oldPhone.value) {
            showSamePhoneDialog()
        } else {
            vm.checkPhone()
        }
    }

    /**
     * 刷脸认证
     */
    private fun goFaceAuth() {
        // Any result other than SUCCESS or FAILURE does nothing and leaves the user on this
        // screen.
        FaceVerifyHelper.verifyFaceAuth(this, vm.driverName, vm.driverCard) { result ->
            when (result) {
                FaceVerifyHelper.VerifyResult.SUCCESS -> showVerifyCodeDialog()
                FaceVerifyHelper.VerifyResult.FAILURE -> showVerifyFailedDialog()
                else -> {}
            }
        }
    }

    private fun goLogin() {
        // Closes the CtAuth authorization screen, opens the login screen with argument 1 and
        // finishes this activity, so it is removed from the back stack.
        CtAuth.getInstance().finishAuthActivity()
        LoginNewActivity.start(this, 1)
        finish()
    }

    /**
     * 新手机号已经注册
     */
    private fun showAlreadyBindDialog() {
        val dialog = CustomAlertDialog(this)
        dialog.setTitleText("修改手机号失败")
        dialog.setMessageText("新手机号已注册,可直接使用新手机号登录")
        dialog.setLeftText(R.string.cancel)
        dialog.setRightText(R.string.sure)
        dialog.setRightListener { _, _ -> goLogin() }
        dialog.show()
    }

    /**
     * 旧手机号未注册或未绑定身份证信息
     */
    private fun showNoInfoDialog() {
        val dialog = CustomAlertDialog(this)
        dialog.setTitleText("未查询到您的身份信息")
        dialog.setMessageText("旧手机号未注册或未绑定任何身份证信息，可直接使用新手机号登录。")
        dialog.setLeftText(R.string.cancel)
        dialog.setRightText(R.string.sure)
        dialog.setLeftListener { _, _ -> dialog.dismiss() }
        // Both buttons dismiss the dialog; only the right one continues to login.
        dialog.setRightListener { _, _ -> dialog.dismiss(); goLogin() }
        dialog.show()
    }

    private fun showSamePhoneDialog() {
        val dialog = CustomAlertDialog(this)
        dialog.setTitleText("新旧手机号一致")
        dialog.setMessageText("新旧手机号一致，请返回修改")
        // The dialog relies on the third button alone as its single close action.
        dialog.setButtonsVisibility(0)
        dialog.setThirdText(R.string.close)
        dialog.setThirdListener { _, _ -> dialog.dismiss() }
        dialog.show()
    }

    private fun showVerifyCodeDialog() {
        // A null number is passed as an empty string. Each press of confirm sends the field's
        // current text, and the dialog stays open.
        val dialog = VerifyCodeDialog(this, vm.newPhone.value ?: "", vm.oldPhone.value ?: "")
        dialog.setConfirmListener { vm.changePhone(dialog.getVerifyCode()) }
        dialog.show()
    }

    private fun showVerifyFailedDialog() {
        val dialog = VerifyFailedDialog(this)
        dialog.setClickListener { goFaceAuth() }
        dialog.show()
    }

    override fun getVm(): StatusViewModel {
        return vm
    }
}
