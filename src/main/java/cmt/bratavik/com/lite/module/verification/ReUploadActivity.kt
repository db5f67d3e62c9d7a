/*
 * A screen for re-uploading certificate photos and correcting vehicle details, driven by a
 * ReUploadVm that it creates and binds to the layout. It reads an entrance type, an optional car
 * number and a bank-card flag from the launching intent, then observes the model's LiveData so
 * that changes to car number, plate colour or OCR results re-run the model's checks. Photo taps
 * open a take, album or view-large dialog whose choice returns through onItemSelect. Results from
 * the camera, album, car type/length and car-number screens come back through onActivityResult;
 * anything it does not handle itself goes to vm.mAction.
 */
package cmt.bratavik.com.lite.module.verification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.ActivityReUploadBinding
import cmt.bratavik.com.lite.module.DisplayPhotoActivityNew
import cmt.bratavik.com.lite.module.main.MainActivity
import cmt.bratavik.com.lite.module.verification.ui.dialog.CarNoHintDialog
import cmt.bratavik.com.lite.module.verification.ui.dialog.show_sample.ShowSampleDialog
import cmt.bratavik.com.lite.module.verification.utils.CertDataHolder
import cmt.bratavik.com.lite.module.verification.vm.ReUploadVm
import cmt.bratavik.com.lite.ui.activity.BaseActivity2
import cmt.bratavik.com.lite.ui.activity.InputCarNoActivity
import cmt.bratavik.com.lite.ui.dialog.select_plate_color.OnPlateColorSelectedListener
import cmt.bratavik.com.lite.ui.dialog.select_plate_color.SelectPlateColorDialog
import cmt.bratavik.com.lite.ui.dialog.select_plate_color.SelectPlateDialogVM
import cmt.bratavik.com.lite.utils.ActivityManager
import cmt.bratavik.com.lite.utils.PhotoUtils
import cmt.bratavik.com.lite.utils.PlatformUtils
import cmt.bratavik.com.lite.utils.UiUtil
import com.bratavik.android.fragment.SingleSelectDialog

class ReUploadActivity : BaseActivity2(), SingleSelectDialog.OnItemSelected {

    lateinit var vm: ReUploadVm
    override fun getVm(): cmt.bratavik.com.lite.ui.vm.BaseViewModel = vm
    /**
     * Becomes true on the first focus of the road-manage-number field and is never reset, so the
     * sample dialog is offered at most once per activity instance.
     */
    var ifShowRoadManageNumber = false

    override fun getCurrentTitleName(): String {
        return getString(R.string.taking_cert_photo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The model is assigned before super.onCreate, so a getVm() call made during base-class
        // setup finds the lateinit field initialised instead of throwing.
        vm = ViewModelProvider(this).get(ReUploadVm::class.java)
        super.onCreate(savedInstanceState)
        vm.isGoingToBankCard = intent.getBooleanExtra(EXTRA_BOOLEAN_IS_GO_BANK_CARD, false)

        val binding = ActivityReUploadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.lifecycleOwner = this
        binding.activity = this
        binding.vm = vm

        val entrance = intent.getIntExtra(EXTRA_INT_ENTRANCE, -1)
        // The entrance extra has no usable default: a launch without it, or with -1, crashes here.
        // The startAct helpers below always put it.
        if (entrance == -1) throw IllegalArgumentException("error entrance")
        vm.initData(entrance, intent.getStringExtra(EXTRA_STR_CAR_NO))

        // Only the value 9 is acted on. It passes vm.cardArgs to CardInfoActivity, calls
        // finishActivities with "cert_preview", and then finishes this screen. Any other value is
        // ignored.
        vm.jumpTo.observe(this) {
            if (it == 9) {
                val bundle = Bundle()
                bundle.putParcelable("extra.data", vm.cardArgs)
                PlatformUtils.startActivity(this, CardInfoActivity::class.java, bundle)
                ActivityManager.getInstance().finishActivities("cert_preview")
                finish()
            }
        }
        // The show flag drives the head-stock error state, while required only toggles the label
        // tip.
        vm.roadOperatingDriverCar.observe(this, {
            vm.isHeadStockError.postValue(it.show)
            UiUtil.setHeadStockShow(binding.otherCertLabelTip, it.required)
        })
        // When the model asks for it, the photo dialog for type "9" is reopened as if the user had
        // tapped that slot.
        vm.reOpenDriverCarHead.observe(this, {
            if (it) {
                onPhotoClicked("9")
            }
        })
        // A car-number change re-checks plate colour and number, fetches vehicle-type data for the
        // new number and re-evaluates whether the car certificate section is shown. The
        // plate-colour observer below repeats this except for the vehicle-type fetch.
        vm.carNo.observe(this, { carNo ->
            vm.checkPlateColor()
            vm.checkCarNo()
            vm.tryGetCheckVehicleTypeData(carNo)
            vm.startCheckShowCarCert()
        })
        vm.carPlateColor.observe(this, { plateColor ->
            vm.checkPlateColor()
            vm.checkCarNo()
            vm.startCheckShowCarCert()
        })
        vm.isShowCarNoHintDialog.observe(this, {
            if (it) showCarNoHintDialog()
        })

        // Each OCR observer merges its new value with the latest value of the other. The other
        // value may still be null if that document has not been recognised, hence the safe calls.
        vm.mOcrIDValue.observe(this, {
            vm.getDriverFieldsConfig(
                    it.driverCard,
                    it.driverCardAddress,
                    vm.mOcrDriverLicenseValue.value?.driverLicenseAddress,
                    vm.mOcrDriverLicenseValue.value?.issuingUnit,
                    vm.mOcrDriverLicenseValue.value?.qualifiedCarType
            )
        })

        vm.mOcrDriverLicenseValue.observe(this, {
            vm.getDriverFieldsConfig(
                    vm.mOcrIDValue.value?.driverCard,
                    vm.mOcrIDValue.value?.driverCardAddress,
                    it?.driverLicenseAddress,
                    it?.issuingUnit,
                    it?.qualifiedCarType
            )
        })

        vm.roadOperatingPermitLD.observe(this, { info ->
            vm.isRoadBisCertError.postValue(info.required)
        })

        vm.roadTransportCertificateImageLD.observe(this, { info ->
            vm.isRoadCertError.postValue(info.required)
        })

        // Show the sample only the first time the empty field gains focus
        binding.etRoadManageNumber.setOnFocusChangeListener { _, hasFocus ->
            if (!ifShowRoadManageNumber && hasFocus) {
                // The flag is set before the emptiness check, so if the field already has text on
                // first focus, the sample will not appear later even after it is cleared.
                ifShowRoadManageNumber = true
                if (binding.etRoadManageNumber.text.toString().isNullOrEmpty()) {
                    showSampleDialog(ShowSampleDialog.SampleType.ROAD_BIS_CERT)
                }
            }
        }
    }

    fun showSampleDialog(type: ShowSampleDialog.SampleType) {
        ShowSampleDialog(this, type).show()
    }

    /**
     * Builds two dialog items, or three when the model already has a picture URL for this type.
     * The third, view-large item only makes sense once a picture exists. The chosen item later
     * arrives in onItemSelect.
     */
    fun onPhotoClicked(type: String) {
        val items: Array<SingleSelectDialog.DialogItem> =
                if (vm.getPicUrlByType(type) != null) {
                    arrayOf(SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.start_to_take_pic))
                        ,SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.choice_for_album))
                        ,SingleSelectDialog.DialogItem("查看大图"))
                }else {
                    arrayOf(SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.start_to_take_pic))
                            ,SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.choice_for_album)))
                }
        val cardData = CertDataHolder.obtain(type)
        PhotoUtils.showPhotoFetchDialogV2(this, items, cardData.pic, type)
    }

    /**
     * Take-photo and album choices go to vm.mAction with the tag. Any other item is treated as
     * view-large, which is only listed when getPicUrlByType returned a URL, and that is what the
     * non-null assertions rely on.
     */
    override fun onItemSelect(tag: String?, item: String?) {
        if (PhotoUtils.isPhotoTaken(item)) {
            vm.mAction.takePhoto(this, tag)
        } else if (PhotoUtils.isSelectFromAlbum(item)) {
            vm.mAction.selectPhoto(this, tag)
        } else {
            val urlList = ArrayList<String>()
            urlList.add(vm.getPicUrlByType(tag!!)!!)
            // The current type is recorded first, because request 1004's result falls through to
            // mAction.onActivityResult, which needs to know which slot it belongs to.
            vm.mAction.setCurrentType(tag)
            DisplayPhotoActivityNew.startForResult(this, 1004, urlList,
                    "", 0, false, false,
                    1, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped for every request code, so nothing in the model
        // changes.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // Request code 1 comes from startCarLengthActivity. Missing extras become empty
            // strings rather than null.
            1 -> {
                vm.mNewCarType.value = data?.getStringExtra("EXTRA_STR_NEW_TYPE") ?: ""
                vm.carLength.value = data?.getStringExtra("len") ?: ""

                // The flag is true only when a check result exists, it says the unfilled tip is
                // needed, and no new type was chosen. Example: with a result needing the tip and
                // type "", the inner expression is (false || false) || false, so the flag is true.
                // With type "X", it is false.
                vm.needFillCarNewType.postValue(
                        !((vm.mCheckVehicleRst == null
                                || !vm.mCheckVehicleRst!!.needShowUnFillTip())
                                || (vm.mNewCarType.value != null && vm.mNewCarType.value != ""))
                )
            }
            // Request code 10011 comes from showCarNoInputDialog. Setting carNo fires the
            // car-number observer, which re-runs every car-number check.
            10011 -> vm.carNo.value = data?.getStringExtra("carno")
            else -> {
                vm.mAction.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Opens MainActivity with "meFragment" under "extra.extra" and does not finish this screen.
     */
    fun backToMeFragment(v: View) {
        val bundle = Bundle()
        bundle.putString("extra.extra", "meFragment")
        PlatformUtils.startActivity(this, MainActivity::class.java, bundle)
    }

    fun showPlateDialog(v: View) {
        val dialog = SelectPlateColorDialog(this)
        dialog.setOnSelectedListener(object : OnPlateColorSelectedListener {
            override fun onSelected(color: SelectPlateDialogVM.PlateColor) {
                vm.setPlateColor(color)
            }
        })
        dialog.show()
    }

    fun startCarLengthActivity(v: View) {
        // Request code 1 matches the first branch of onActivityResult, which reads the chosen type
        // and length back.
        CertMapHelper.startCarTypeLengthActivityResult(this, vm.carLength.value,null, vm.mNewCarType.value, vm.obtainVehicleTypeList(),1)    }

    fun showCarNoInputDialog() {
        val intent = Intent(this, InputCarNoActivity::class.java)
        intent.putExtra("carno", vm.carNo.value)
        startActivityForResult(intent, 10011)
    }

    private fun showCarNoHintDialog() {
        // The flag is cleared before showing the dialog. Otherwise LiveData would redeliver true
        // when observers reattach, for example after recreation, and the dialog would open again.
        vm.isShowCarNoHintDialog.value = false
        CarNoHintDialog(this).show()
    }

    companion object {

        const val START_FINISH_PAGE = 103
        const val SHOW_TYPE_ALL = 1
        const val SHOW_TYPE_DRIVER = 2
        const val SHOW_TYPE_CAR = 3
        const val SHOW_TYPE_OLD = 4

        const val EXTRA_STR_CAR_NO = "carno"
        const val EXTRA_INT_ENTRANCE = "entrance"
        const val EXTRA_BOOLEAN_IS_GO_BANK_CARD = "is_go_bank"

        /**
         * A null context starts nothing. Each launch sets all three extras that onCreate reads.
         */
        fun startAct(context: FragmentActivity?, type: Int, carNo: String? = null, isGoBankCard: Boolean = false) {
            val intent = Intent(context, ReUploadActivity::class.java)
            intent.putExtra(EXTRA_STR_CAR_NO, carNo)
            intent.putExtra(EXTRA_INT_ENTRANCE, type)
            intent.putExtra(EXTRA_BOOLEAN_IS_GO_BANK_CARD, isGoBankCard)
            context?.startActivity(intent)
        }

        /**
         * Because the context is typed Context?, this resolves to the Context overload below, not
         * the FragmentActivity one.
         */
        fun start(context: Context?, type: Int, carNo: String? = null, isGoBankCard: Boolean = false) = startAct(context, type, carNo, isGoBankCard)

        fun startAct(context: Context?, type: Int, carNo: String? = null, isGoBankCard: Boolean = false) {
            val intent = Intent(context, ReUploadActivity::class.java)
            intent.putExtra(EXTRA_STR_CAR_NO, carNo)
            intent.putExtra(EXTRA_INT_ENTRANCE, type)
            intent.putExtra(EXTRA_BOOLEAN_IS_GO_BANK_CARD, isGoBankCard)
            context?.startActivity(intent)
        }

    }
}
