/*
 * Runs the first sign-up step: it takes a phone number from the launching intent, asks the view
 * model to send a verification code, and on the next button checks that code with the server. The
 * phone is RSA-encrypted before it is sent. A successful check yields a ticket, which is handed to
 * SetPwdForSignUpActivity as the "ticket" extra. When sendCode invokes its callback, a dialog
 * opens whose right button finishes this screen. Agreement to the privacy terms is kept in the
 * view model, so once accepted the agreement dialog is skipped on later taps.
 */
package cmt.chinaway.com.lite.module.signup.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import cmt.bratavik.com.lite.ui.vm.BaseViewModel
import cmt.chinaway.com.lite.databinding.ActivityPwdSignUpBinding
import cmt.chinaway.com.lite.entity.CheckVerifyCodeResponseEntity
import cmt.bratavik.com.lite.jsapp.activity.NormalWebActivity
import cmt.bratavik.com.lite.module.signup.viewmodel.PwdSignUpViewModel
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.bratavik.com.lite.ui.activity.BaseActivity2
import cmt.bratavik.com.lite.util.WebUrls
import cmt.chinaway.com.lite.util.DialogUtils
import cmt.bratavik.com.lite.utils.RSAUtils
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.chinaway.com.lite.util.analytics.AnalyticsTracker

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PwdSignUpActivity : BaseActivity2() {

    lateinit var binding: ActivityPwdSignUpBinding
    /**
     * Both this and binding are lateinit and assigned in onCreate, so reading either earlier
     * throws. getVm hands this view model to the base class.
     */
    lateinit var vm: PwdSignUpViewModel

    override fun getVm(): BaseViewModel = vm

    override fun getCurrentTitleName(): String? = ""

    private fun initData() {
        // The extra may be absent, in which case null is stored in the view model as-is.
        val phone = intent.getStringExtra("phone")
        vm.getPhone().value = phone
    }

    @SuppressLint("CheckResult")
    private fun proceedSignUp() {
        // Whichever callback runs, success or error, dismisses this loading dialog.
        showLoadingDialog()
         // The literal "register" is passed first, then the phone encrypted with the public key,
         // then the code as typed, and null last. The request runs on the io scheduler and results
         // come back on the main thread, because the callbacks touch views and start activities.
         RequestUtils.checkVerifyCode().checkVerifyCode(
                                    "register",
                                    RSAUtils.encryptByPublicKey(vm.getPhone().value),
                                    vm.getVerifyCode().value,
                                    null
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    { entity: CheckVerifyCodeResponseEntity ->
                                        dismissLoading()
                                        // Only code 0 counts as success; any other code shows the
                                        // server's message and the user stays on this screen.
                                        if (entity.code == 0) {
                                            val ticket = entity.data.ticket
                                            val intent =
                                                    Intent(
                                                            this@PwdSignUpActivity,
                                                            SetPwdForSignUpActivity::class.java
                                                    )
                                            // The key must match the "ticket" extra read in
                                            // SetPwdForSignUpActivity.initData. This screen is not
                                            // finished here, so going back returns to it.
                                            intent.putExtra("ticket", ticket)
                                            startActivity(intent)
                                        } else {
                                            ToastUtil.show(entity.message)
                                        }
                                    },
                                    { e: Throwable ->
                                        dismissLoading()
                                        // Request failures go to vm.throwable. A non-zero response
                                        // code is shown as a toast instead.
                                        vm.throwable.value = e
                                    }
                            )
    }

    private fun setListeners() {
        binding.sendCodeButton.setOnClickListener {
            // The lambda is given to sendCode. It opens a dialog whose button closes this
            // screen.
            vm.sendCode { showAlreadySignUpDialog() }
        }

        binding.nextButton.setOnClickListener {
            // The privacy agreement must be accepted before signing up
            if (vm.getAgreed().value != true) {
                // Only the dialog's right button records agreement and proceeds. If it is not
                // pressed, nothing is sent and the next tap shows the dialog again.
                DialogUtils.showServiceAgreementDialog()
                        .setOnRightListener(
                                DialogInterface.OnClickListener { di, i ->
                                    vm.getAgreed().value = true
                                    proceedSignUp()
                                }
                        )
            } else {
                proceedSignUp()
            }
        }
    }

    private fun showAlreadySignUpDialog() {
        DialogUtils.showPhoneRegisteredDialog()
                .setOnRightListener(
                        DialogInterface.OnClickListener { di, i ->
                            di.dismiss()
                            // The dialog is dismissed first, then this sign-up screen is closed.
                            finish()
                        }
                )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsTracker.trackPwdSignUpPage()

        // Order matters. vm must exist before binding.vm is set and before setListeners and
        // initData use it. lifecycleOwner lets LiveData used by the layout update the views.
        vm = ViewModelProvider(this@PwdSignUpActivity).get(PwdSignUpViewModel::class.java)
        binding = ActivityPwdSignUpBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        binding.vm = vm
        setContentView(binding.root)

        setListeners()
        initData()
    }

    /**
     * Takes a View to fit the signature of layout onClick handlers. Opens the privacy URL in
     * NormalWebActivity with the given title, passing true as the last flag.
     */
    fun onPrivacyClick(v: View) {
        NormalWebActivity.start(this, WebUrls.getPrivacyUrl(), "隐私协议", true)
    }
}
