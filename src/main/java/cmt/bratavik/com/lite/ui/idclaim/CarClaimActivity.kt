/*
 * Shows the car claim screen with the plate number and plate colour from QuickClaimProcess. It
 * fills the data-bound view model, then paints the plate background to match the colour text.
 * Confirming hands off to QuickClaimProcess. Cancelling blacklists the car, stops this screen from
 * being shown again and moves on to creating a car.
 */
package cmt.bratavik.com.lite.ui.idclaim

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.ActivityCarClaimBinding
import cmt.bratavik.com.lite.procedure.QuickClaimProcess
import cmt.bratavik.com.lite.ui.activity.BaseActivity2
import cmt.bratavik.com.lite.ui.vm.BaseViewModel

class CarClaimActivity : BaseActivity2() {
    override fun getVm(): BaseViewModel = vm

    lateinit var vm: CarClaimViewModel

    lateinit var binding: ActivityCarClaimBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityCarClaimBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        // The view model is bound before super.onCreate, so getVm() does not hit an uninitialised
        // lateinit if it is called during that step.
        vm = ViewModelProvider(this).get(CarClaimViewModel::class.java)
        binding.vm = vm
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initData()
        setListener()
    }

    private fun initData() {
        vm.carPlateNumber.value = QuickClaimProcess.INSTANCE.getLicenseNumber()
        // The colour is set before the observer is registered, and LiveData sends the current
        // value once the activity starts, so the first background comes from this value.
        vm.carPlateColor.value = QuickClaimProcess.INSTANCE.getLicensePlateColor()

        vm.carPlateColor.observe(this) {
            // Labels match convert2str. Null uses the blue image, but any other string leaves the
            // background unchanged.
            when(it) {
                "蓝色" -> binding.tvCarPlate.setBackgroundResource(R.mipmap.blue_plate_s)
                "绿色" -> binding.tvCarPlate.setBackgroundResource(R.mipmap.green_plate_s)
                "黄色" -> binding.tvCarPlate.setBackgroundResource(R.mipmap.yellow_plate_s)
                "黄绿色" -> binding.tvCarPlate.setBackgroundResource(R.mipmap.yellow_green_plate_s)
                null -> binding.tvCarPlate.setBackgroundResource(R.mipmap.blue_plate_s)
            }
        }
    }

    private fun setListener() {
        binding.btnCancel.setOnClickListener {
            // These three calls run in this order on every cancel tap.
            QuickClaimProcess.INSTANCE.putCurrentCarInBlackList()
            QuickClaimProcess.INSTANCE.markDontShowCarClaim()
            QuickClaimProcess.INSTANCE.refreshProfileAndGoCreateCar()
        }

        binding.btnConfirm.setOnClickListener {
            // Confirming only delegates to QuickClaimProcess.
            QuickClaimProcess.INSTANCE.clickClaimCar()
        }
    }

    override fun getCurrentTitleName(): String {
        return ""
    }
}
