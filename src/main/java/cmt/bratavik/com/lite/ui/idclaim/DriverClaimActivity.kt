/*
 * Shows the driver claim screen with the driver name from QuickClaimProcess. The name goes into a
 * data-bound view model. Confirming delegates the claim to QuickClaimProcess. Cancelling stops
 * this screen from being shown again and switches to ChooseVerifyRoleActivity.
 */
package cmt.bratavik.com.lite.ui.idclaim

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import cmt.bratavik.com.lite.databinding.ActivityDriverClaimBinding
import cmt.bratavik.com.lite.module.verification.ChooseVerifyRoleActivity
import cmt.bratavik.com.lite.procedure.QuickClaimProcess
import cmt.bratavik.com.lite.ui.activity.BaseActivity2
import cmt.bratavik.com.lite.ui.vm.BaseViewModel

class DriverClaimActivity : BaseActivity2() {
    override fun getVm(): BaseViewModel = vm
    
    lateinit var vm: DriverClaimViewModel

    lateinit var binding: ActivityDriverClaimBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityDriverClaimBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        // The view model is assigned before super.onCreate, so getVm() does not hit an
        // uninitialised lateinit if it is called during that step.
        vm = ViewModelProvider(this).get(DriverClaimViewModel::class.java)
        binding.vm = vm
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initData()
        setListener()
    }

    private fun initData() {
        vm.userName.value = QuickClaimProcess.INSTANCE.driverName
    }

    private fun setListener() {
        binding.btnCancel.setOnClickListener {
            // The flag is set before navigating, so it is recorded before the role screen opens.
            QuickClaimProcess.INSTANCE.markDontShowDriverClaim()

            startActivity(Intent(this, ChooseVerifyRoleActivity::class.java))
            // Finishing means Back from the role screen does not return here.
            finish()
        }

        binding.btnConfirm.setOnClickListener {
            QuickClaimProcess.INSTANCE.clickClaimDriver()
        }
    }

    override fun getCurrentTitleName(): String {
        return ""
    }
}
