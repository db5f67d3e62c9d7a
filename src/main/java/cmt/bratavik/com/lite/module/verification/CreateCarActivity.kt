/*
 * Screen for entering a new vehicle, whose layout is bound to a CreateCarVm. Launch extras seed
 * the view model: a preset plate number fills the plate and the driving-licence fields, and the
 * quick-claim flag sets funcType. LiveData observers react to plate number and plate colour
 * changes by re-checking the plate and querying the certificate display permit. Most input entry
 * points pass through enableFillInfo, which requires a recognised driving licence and no upload in
 * progress. Photo choices return through onItemSelect, and results arrive in onActivityResult,
 * which handles the car-length and plate-number codes itself and forwards the rest to vm.mAction.
 */
package cmt.bratavik.com.lite.module.verification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.ActivityCreateNewCarBinding
import cmt.bratavik.com.lite.module.DisplayPhotoActivityNew
import cmt.bratavik.com.lite.module.verification.ui.dialog.CarNoHintDialog
import cmt.bratavik.com.lite.module.verification.ui.dialog.show_sample.ShowSampleDialog
import cmt.bratavik.com.lite.module.verification.utils.CertDataHolder
import cmt.bratavik.com.lite.module.verification.vm.CreateCarVm
import cmt.bratavik.com.lite.ui.activity.BaseActivity2
import cmt.bratavik.com.lite.ui.activity.InputCarNoActivity
import cmt.bratavik.com.lite.ui.dialog.carno.SelectTrailerListCarDialog
import cmt.bratavik.com.lite.ui.dialog.select_plate_color.OnPlateColorSelectedListener
import cmt.bratavik.com.lite.ui.dialog.select_plate_color.SelectPlateColorDialog
import cmt.bratavik.com.lite.ui.dialog.select_plate_color.SelectPlateDialogVM
import cmt.bratavik.com.lite.utils.PhotoUtils
import cmt.bratavik.com.lite.utils.ToastUtil
import com.bratavik.android.fragment.SingleSelectDialog

/**
 * 新建车辆的页面
 */
class CreateCarActivity : BaseActivity2(), SingleSelectDialog.OnItemSelected {

    override fun getCurrentTitleName(): String {
        return getString(R.string.add_new_car)
    }

    lateinit var vm: CreateCarVm
    /**
     * Returns the lateinit vm, so calling it before onCreate assigns vm throws.
     */
    override fun getVm(): cmt.bratavik.com.lite.ui.vm.BaseViewModel = vm

    /**
     * Set on the first focus of the road management number field, so the sample dialog can open at
     * most once per activity instance.
     */
    var ifShowRoadManageNumber = false

    /**
     * Read once from the "carNo" extra; it is null when the screen is opened through start or
     * startQuickClaimAddCarActivity.
     */
    private val mSelectCarNo: String? by lazy {
        intent.getStringExtra("carNo")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model is created and bound before super.onCreate, so vm is already initialised
        // if getVm is called during the base class's onCreate.
        vm = ViewModelProvider(this).get(CreateCarVm::class.java)
        val binding: ActivityCreateNewCarBinding = ActivityCreateNewCarBinding.inflate(layoutInflater)
        binding.vm = vm

        super.onCreate(savedInstanceState)
        setContentView((binding.root))
        binding.activity = this
        binding.lifecycleOwner = this

        vm.quickClaimLiveData.value = intent.getBooleanExtra("is_quick_claim", false)
        //快捷提货添加车辆
        if (vm.quickClaimLiveData.value == true) {
            // A quick-claim launch forces funcType to 0; otherwise the view model's own default is
            // kept.
            vm.funcType = 0
        }

        //跳转的时候结束当前页面
        vm.jumpTo.observe(this, Observer {
            finish()
        })
        //车牌号码变化
        vm.carNo.observe(this, Observer { carNo ->
            vm.checkCarNo()
            // For each plate change the order is: validate the plate, load vehicle type data,
            // handle the trailer, then query the certificate. A null isTrailer counts as not a
            // trailer and clears any trailer number.
            vm.tryGetCheckVehicleTypeData(carNo)
            if (vm.isTrailer.value == true) {
                SelectTrailerListCarDialog(this, vm, vm.trailerLicenseNumber.value) {
                    vm.trailerLicenseNumber.value = it
                }.show()
            } else {
                vm.trailerLicenseNumber.value = null
            }
            //调用接口，查询是否已经采集了道路运输行业车证
            vm.startCheckShowCarCert()
        })
        //车牌颜色发生变化的时候
        vm.carPlateColor.observe(this, Observer {
            vm.checkCarNo()
            //调用接口，查询是否已经采集了道路运输行业车证
            vm.startCheckShowCarCert()
        })
        //显示车辆标识说明的弹窗
        vm.isShowCarNoHintDialog.observe(this, Observer {
            if (it) {
                showCarNoHintDialog()
            }
        })
        // A preset plate fills carNo, ocrCarNo, drivingLicenceUri and ossKeys["6"] with the same
        // string. A non-null drivingLicenceUri lets enableFillInfo pass its first check once the
        // posted value is applied.
        if (mSelectCarNo != null) {
            vm.carNo.postValue(mSelectCarNo)
            vm.ocrCarNo = mSelectCarNo
            vm.drivingLicenceUri.postValue(mSelectCarNo)
            vm.ossKeys["6"] = mSelectCarNo
            binding.verifyToDrivingLicense.visibility = View.GONE
        } else {
            binding.verifyToDrivingLicense.visibility = View.VISIBLE
        }
        //驾驶员和车头是一张照片
        vm.reOpenDriverCarHead.observe(this, Observer {
            if (it) {
                // Reopens the photo choice for type "9" whenever the view model signals true.
                onPhotoClicked("9")
            }
        })
        //根据运营权的查询结果联动页面显示
        vm.roadOperatingDriverCar.observe(this, CertShowPermitObserver(binding))
        binding.etRoadManageNumber.setOnFocusChangeListener { _, hasFocus ->
            if (ifShowRoadManageNumber.not() && hasFocus) {
                ifShowRoadManageNumber = true
                if (binding.etRoadManageNumber.text.toString().isNullOrEmpty()) {
                    showSampleDialog(ShowSampleDialog.SampleType.ROAD_BIS_CERT)
                }
            }
        }
    }

    fun showTrailerDialog(v: View?) {
        SelectTrailerListCarDialog(this, vm, vm.trailerLicenseNumber.value) {
            vm.trailerLicenseNumber.value = it
        }.show()
    }

    /**
     * 显示示例图片的弹框
     * @param type [ShowSampleDialog.SampleType] 示例图片的类型
     */
    fun showSampleDialog(type: ShowSampleDialog.SampleType) {
        ShowSampleDialog(this, type).show()
    }


    /**
     * 显示车牌选择的弹框
     */
    fun showPlateDialog(v: View) {
        if (!enableFillInfo()) {
            return
        }
        // The vm reference below is qualified with the activity label so that it refers to the
        // activity's view model inside the dialog's apply scope.
        SelectPlateColorDialog(this).apply gd@{
            setOnSelectedListener(object : OnPlateColorSelectedListener {
                override fun onSelected(color: SelectPlateDialogVM.PlateColor) {
                    this@CreateCarActivity.vm.setPlateColor(color)
                }
            })
            show()
        }
    }

    fun onPhotoClicked(type: String) {
        // Type "6" bypasses the gate. The gate itself requires drivingLicenceUri, so this type has
        // to stay reachable before that value is set.
        if (type != "6" && !enableFillInfo()) {
            return
        }
        doPhotoClick(type)
    }

    private fun doPhotoClick(type: String) {
        // The third option, "view large image", is offered only when a picture URL already exists
        // for this type. onItemSelect relies on this because it treats any other item as that
        // option.
        val items = if (vm.getPicUrlByType(type) != null) {
            arrayOf(
                    SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.start_to_take_pic)),
                    SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.choice_for_album)),
                    SingleSelectDialog.DialogItem("查看大图")
            )
        } else {
            arrayOf(
                    SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.start_to_take_pic)),
                    SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.choice_for_album))
            )
        }

        val certDataHolder = CertDataHolder.obtain(type)
        PhotoUtils.showPhotoFetchDialogV2(this, items, certDataHolder.pic, type)
    }

    private fun enableFillInfo(): Boolean {
        // Example: a URI is set, there is no error and isPicUploading is true, so this returns
        // false and shows the "recognising" toast. A null isPicUploading is ignored. The uploading
        // tip replaces the missing-licence tip when both apply.
        var isEnable = vm.drivingLicenceUri.value != null &&
            vm.drivingLicenceErrorInfo.value == null
        var tip = if (!isEnable) {
            "请先上传行驶证合照或者正页"
        } else {
            ""
        }

        val isPicUploading = vm.isPicUploading.value
        if (isPicUploading != null) {
            isEnable = isEnable && !isPicUploading
            if (isPicUploading) {
                tip = "行驶证识别中，请稍后"
            }
        }
        if (!isEnable) {
            ToastUtil.show(tip)
        }
        return isEnable
    }

    override fun onItemSelect(tag: String?, item: String?) {
        if (PhotoUtils.isPhotoTaken(item)) {
            vm.mAction.takePhoto(this, tag)
        } else if (PhotoUtils.isSelectFromAlbum(item)) {
            vm.mAction.selectPhoto(this, tag)
        } else {
            val pics = ArrayList<String>()
            // Both !! assertions throw if the tag or the URL is null. The dialog only offers this
            // branch when a URL exists for the tag.
            pics.add(vm.getPicUrlByType(tag!!)!!)
            vm.mAction.setCurrentType(tag)
            // Request code 1004 matches neither constant, so its result falls through to
            // vm.mAction.onActivityResult.
            DisplayPhotoActivityNew.startForResult(this, 1004, pics, "", 0, false, false, 1, true)
        }
    }

    fun showCarNoInputDialog() {
        if (!enableFillInfo()) {
            return
        }
        val intent = Intent(this, InputCarNoActivity::class.java)
        // The lowercase "carno" key is the same key read back in onActivityResult.
        intent.putExtra("carno", vm.carNo.value)
        startActivityForResult(intent, REQUEST_CODE_CAR_NO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are dropped, including those meant for vm.mAction.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_CAR_LENGTH -> {
                    // Missing extras become empty strings rather than null.
                    vm.mNewCarType.value = data?.getStringExtra("EXTRA_STR_NEW_TYPE") ?: ""
                    vm.carLength.value = data?.getStringExtra("len") ?: ""
                }
                REQUEST_CODE_CAR_NO -> {
                    val carNo = data?.getStringExtra("carno")
                    // Assigning carNo triggers the carNo observer, which re-validates the plate
                    // and re-queries the certificate.
                    vm.carNo.value = carNo
                }
                else -> vm.mAction.onActivityResult(requestCode, resultCode, data)
            }
        }
    }


    /**
     * 跳转车辆类型和车长的页面
     * @param v 点击的[View]
     */
    fun startCarLengthActivity(v: View) {
        if (!enableFillInfo()) {
            return
        }
        CertMapHelper.startCarTypeLengthActivityResult(
                this,
                vm.carLength.value,
                null,
                vm.mNewCarType.value,
                vm.obtainVehicleTypeList(),
                REQUEST_CODE_CAR_LENGTH
        )
    }

    /**
     * 显示车辆标识说明的弹窗
     */
    private fun showCarNoHintDialog() {
        // The flag is reset before showing the dialog, so a later re-delivery of the last LiveData
        // value does not open the dialog again.
        vm.isShowCarNoHintDialog.value = false
        CarNoHintDialog(this).show()
    }


    companion object {

        /**
         * Both codes differ from 1004 and from each other, so onActivityResult can route each
         * result to the right handler.
         */
        const val REQUEST_CODE_CAR_LENGTH = 0x01

        const val REQUEST_CODE_CAR_NO = 10011

        /**
         * 启动车辆信息录入页面
         */
        fun startAddCarActivity(context: Context, carNo: String) {
            val intent = Intent(context, CreateCarActivity::class.java)
            // This extra becomes mSelectCarNo and hides the driving-licence verification entry.
            intent.putExtra("carNo", carNo)
            context.startActivity(intent)
        }

        /**
         * 从快捷提货，添加车辆标记
         */
        fun start(context: Context) = context.startActivity(Intent(context, CreateCarActivity::class.java))

        fun startQuickClaimAddCarActivity(context: Context) {
            val intent = Intent(context, CreateCarActivity::class.java)
            // Read in onCreate to set quickClaimLiveData and funcType 0.
            intent.putExtra("is_quick_claim", true)
            context.startActivity(intent)
        }
    }
}
