/*
 * Runs the deregistration screen. onCreate gets the DeregisterVm, binds it to the inflated layout
 * and then watches its isDeregisterSuccess result. showConfirmDialog asks the user to confirm and
 * starts vm.deRegister(). A true result opens the success dialog, whose button logs the user out,
 * and a false result opens the failure dialog.
 */
package cmt.bratavik.com.lite.module.deregister.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.ActivityDeregisterBinding
import cmt.bratavik.com.lite.module.deregister.vm.DeregisterVm
import cmt.bratavik.com.lite.ui.activity.BaseActivity2
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog
import cmt.bratavik.com.lite.ui.vm.BaseViewModel
import cmt.bratavik.com.lite.utils.PlatformUtils

class DeregisterActivity : BaseActivity2() {

    lateinit var vm: DeregisterVm

    /**
     * vm is set only in onCreate, so calling this earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun getVm(): BaseViewModel = vm

    override fun getCurrentTitleName(): String {
        return getString(R.string.deregister)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the binding and any getVm() call, because both read vm.
        vm = ViewModelProvider(this).get(DeregisterVm::class.java)

        val deregisterBinding = ActivityDeregisterBinding.inflate(layoutInflater).apply {
            // Without a lifecycle owner, LiveData used in the layout would not refresh the views.
            lifecycleOwner = this@DeregisterActivity

            // The label is required because a plain vm inside apply would refer to the binding's
            // own property.
            vm = this@DeregisterActivity.vm
        }

        setContentView(deregisterBinding.root)

        // Errors reach throwable instead of this LiveData, so they open neither dialog here.
        vm.isDeregisterSuccess.observe(this) {
            if (it) {
                showSuccessDialog()
            } else {
                showFailedDialog()
            }
        }
    }

    /**
     * The View argument is not used.
     */
    fun showConfirmDialog(v: View){
        val dialog = CustomAlertDialog(this)
        dialog.setTitle(R.string.re_check_deregister)
        dialog.setMessage(getString(R.string.deregister_alert))
        dialog.setLeftText(R.string.back)
        dialog.setRightText(R.string.confirm_deregister)
        dialog.setOnLeftListener { _, _ ->
            dialog.dismiss()
        }
        dialog.setOnRightListener { _, _ ->
            vm.deRegister()
            dialog.dismiss()
        }
        dialog.show()
    }

    fun showFailedDialog(){
        val dialog = CustomAlertDialog(this)
        dialog.setTitle(R.string.apply_deregister_failed)
        dialog.setMessage(getString(R.string.deregister_failed_hint))
        dialog.setSingleVisible(View.VISIBLE)
        dialog.setSingleText(R.string.iknow)
        dialog.setOnSingleListener { dialogInterface, i ->
            dialog.dismiss()
        }
        dialog.show()
    }

    fun showSuccessDialog(){
        val dialog = CustomAlertDialog(this)
        dialog.setTitle(getString(R.string.deregister_success_title))
        dialog.setMessage(getString(R.string.deregister_success_content))
        dialog.setSingleVisible(View.VISIBLE)
        dialog.setSingleText(R.string.iknow)
        // Because the dialog cannot be cancelled, the only way to close it is the button, which
        // logs out.
        dialog.setCancelable(false)
        dialog.setOnSingleListener { dialogInterface, i ->
            PlatformUtils.logout()
            dialog.dismiss()
        }
        dialog.show()
    }
}
