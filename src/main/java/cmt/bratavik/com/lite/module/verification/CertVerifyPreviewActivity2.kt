/*
 * Hosts the certificate photo preview screen by binding a CertPreviewVm to the layout and reacting
 * to its LiveData. Layout actions such as plate colour, trailer and photo taps go into the
 * ViewModel. Observers on plate colour, car number, OCR results and bind responses call back into
 * the ViewModel or open dialogs and other screens. Photo capture and album picks are handed to
 * vm.mAction, and their results come back to the same object through onActivityResult. Navigation
 * runs through vm.jumpTo: 3 opens the basic info step and 4 returns to MainActivity.
 */
package cmt.bratavik.com.lite.module.verification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.ActivityCertVerifyPreview2Binding
import cmt.bratavik.com.lite.jsapp.JsApp
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.DisplayPhotoActivityNew
import cmt.bratavik.com.lite.module.main.MainActivity
import cmt.bratavik.com.lite.module.main.faceauth.FaceCertificationActivity
import cmt.bratavik.com.lite.module.verification.dialog.PersonalDataCollectBtmDialogFragment
import cmt.bratavik.com.lite.module.verification.ui.dialog.show_sample.ShowSampleDialog
import cmt.bratavik.com.lite.module.verification.utils.CertDataHolder
import cmt.bratavik.com.lite.module.verification.vm.CertPreviewVm
import cmt.bratavik.com.lite.ui.activity.BaseActivity2
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog
import cmt.bratavik.com.lite.ui.dialog.carno.SelectTrailerCarDialog
import cmt.bratavik.com.lite.ui.dialog.select_plate_color.OnPlateColorSelectedListener
import cmt.bratavik.com.lite.ui.dialog.select_plate_color.SelectPlateColorDialog
import cmt.bratavik.com.lite.ui.dialog.select_plate_color.SelectPlateDialogVM
import cmt.bratavik.com.lite.ui.vm.BaseViewModel
import cmt.bratavik.com.lite.utils.ActivityManager
import cmt.bratavik.com.lite.utils.CommonSwitchPreferenceHelper
import cmt.bratavik.com.lite.utils.PhotoUtils
import cmt.bratavik.com.lite.utils.ShenceUtils
import cmt.bratavik.com.lite.utils.Utility
import cmt.bratavik.com.lite.utils.shenceevents.ShenceCertifyUtil
import cmt.bratavik.com.lite.utils.shenceevents.VerifiedType
import com.bratavik.android.fragment.SimpleMessageDialog
import com.bratavik.android.fragment.SingleSelectDialog
import com.bratavik.android.utils.ComponentUtils
import java.util.ArrayList

/**
 * 证件信息预览
 * @see [CertPreviewVm]
 */
class CertVerifyPreviewActivity2 : BaseActivity2(), SingleSelectDialog.OnItemSelected {

    /**
     * Set in onCreate, and both getVm and the data-binding layout read it, so any access before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var vm: CertPreviewVm
    /**
     * Becomes true on the first focus of the road manage number field and is never reset here, so
     * the sample dialog is offered at most once per activity instance.
     */
    var ifShowRoadManageNumber = false

    override fun getVm(): BaseViewModel = vm

    override fun getCurrentTitleName(): String = getString(R.string.taking_cert_photo)

    /**
     * The binding gets vm and a lifecycle owner before setContentView, and vm.activity and the
     * extras are set before any observer is registered. The personal data collection sheet is
     * shown whenever the preference flag is false or absent, since the default passed is false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ShenceUtils.tracePage("证件拍照")
        val binding = ActivityCertVerifyPreview2Binding.inflate(layoutInflater)
        // The provider is scoped to this activity, so the same CertPreviewVm comes back after a
        // configuration change, and its activity reference is set again below.
        vm = ViewModelProvider(this).get(CertPreviewVm::class.java)
        binding.vm = vm
        binding.activity = this
        binding.lifecycleOwner = this
        setContentView(binding.root)
        vm.activity = this
        ActivityManager.getInstance().addActivity("cert_preview", this)
        // Falls back to false when the extra is missing.
        vm.isOldData = intent.getBooleanExtra(EXTRA_BOOL_IS_OLD_DATA, false)


        // 个人信息收集
        if (!CommonSwitchPreferenceHelper.getBoolean("PERSONAL_DATA_COLLECT_BY_CERT_VERIFY", false)) {
            // 个人信息
            ComponentUtils.showByDefaultTag(
                PersonalDataCollectBtmDialogFragment(),
                supportFragmentManager)
        }

        // The flag is set on first focus even when the field already has text, so a filled field
        // suppresses the sample for the rest of this screen.
        binding.etRoadManageNumber.setOnFocusChangeListener { _, hasFocus ->
            if (!ifShowRoadManageNumber && hasFocus) {
                ifShowRoadManageNumber = true
                if (binding.etRoadManageNumber.text.toString().isEmpty()) {
                    showSampleDialog(ShowSampleDialog.SampleType.ROAD_BIS_CERT)
                }
            }
        }

        // Each plate colour change re-runs the enable check and the check for whether truck
        // certificate information must be shown.
        vm.carPlateColor.observe(this) {
            vm.checkEnable()

            // 开始检查是否展示货车信息
            vm.startCheckShowCarCert()
        }

        // Pairs the new ID OCR result with the latest driver licence result, which may still be
        // null. The observer below does the mirror image, so whichever result arrives last
        // triggers a request carrying both.
        vm.mOcrIDValue.observe(this) {
            vm.getDriverFieldsConfig(
                it.driverCard,
                it.driverCardAddress,
                vm.mOcrDriverLicenseValue.value?.driverLicenseAddress,
                vm.mOcrDriverLicenseValue.value?.issuingUnit,
                vm.mOcrDriverLicenseValue.value?.qualifiedCarType
            )
        }

        vm.mOcrDriverLicenseValue.observe(this) {
            vm.getDriverFieldsConfig(
                vm.mOcrIDValue.value?.driverCard,
                vm.mOcrIDValue.value?.driverCardAddress,
                it?.driverLicenseAddress,
                it?.issuingUnit,
                it?.qualifiedCarType
            )
        }

        // When the vehicle is marked as a trailer but no trailer plate is set yet, the trailer
        // picker opens again on every car number change until one is chosen.
        vm.carNo.observe(this) {
            if (vm.isTrailer.value == true) {
                //有挂车但没绑定挂车牌照
                if (vm.trailerLicenseNumber.value == null) {
                    showTrailerDialog(null)
                }
            }
            // 开始检查是否展示货车信息
            vm.startCheckShowCarCert()
        }

        vm.roadBisCertNo.observe(this) { vm.checkEnable() }

        // Only codes 3 and 4 are handled; any other value is ignored.
        vm.jumpTo.observe(this) { jumpTo ->
            when(jumpTo) {
                3 -> {
                    // plateColorStr is asserted non-null, so this branch needs a plate colour to
                    // have been chosen. A missing bank card extra counts as true, and a missing
                    // trailer flag or road operating requirement counts as false.
                    BasicInfoActivity.startActByCertVerify(
                        this,
                        vm.plateColorStr!!,
                        vm.roadBisCertNo.value,
                        vm.userVerifyStatusEntity,
                        intent.getBooleanExtra(EXTRA_BOOL_IS_GO_BANK_CARD, true),
                        false,
                        vm.isTrailer.value ?: false,
                        vm.trailerLicenseNumber.value,
                        vm.roadOperatingDriverCar.value?.required ?: false
                    )
                }
                4 -> {
                    // For example, the success dialog sets jumpTo to 4, so the user lands on
                    // MainActivity with the extra set to meFragment and this screen is closed.
                    val intent = Intent(this, MainActivity::class.java)
                    intent.putExtra("extra.extra", "meFragment")
                    startActivity(intent)
                    finish()
                }
            }
        }

        vm.loadCacheSuccess.observe(this) { }
        vm.contractStatusType.observe(this) { status ->
            showContractDialog(status, vm.contactMsg)
        }

        // Results 0 and 2 both reset the upload for type "1" with a retry message and clear its
        // stored key. Result 2 then also offers face authentication, result 3 shows the success
        // dialog, and any other value does nothing here.
        vm.bindResp.observe(this) { entity ->
            if (entity.bindResult == 0 || entity.bindResult == 2) {
                vm.setUploadResult("1", null, false, "验证失败，请重新上传")
                vm.ossKeys["1"] = null
            }
            if (entity.bindResult == 2) {
                showGoFaceAuthDialog()
            } else if (entity.bindResult == 3) {
                showBindSuccessDialog()
            }
        }
    }

    fun showSampleDialog(type: ShowSampleDialog.SampleType) {
        ShowSampleDialog(this,type).show()
    }

    /**
     * The dialog only opens while verifyStatus is 0, and a null status also returns early.
     */
    fun showPlateDialog(v: View) {
        if (vm.verifyStatus.value != 0) return
        val dialog = SelectPlateColorDialog(this)
        dialog.setOnSelectedListener(object : OnPlateColorSelectedListener {
            override fun onSelected(color: SelectPlateDialogVM.PlateColor) {
                vm.setPlateColor(color)
            }

        })
        dialog.show()
    }

    fun showTrailerDialog(v: View?) {
        // postValue hands the chosen plate to the main thread later, so trailerLicenseNumber is
        // not yet updated when this lambda returns.
        SelectTrailerCarDialog(this, vm.trailerLicenseNumber.value) {
            vm.trailerLicenseNumber.postValue(it)
        }.show()
    }

    /**
     * Uses the same status guard as showPlateDialog. For example, with a stored picture the menu
     * has three items (take photo, album and view large), while without one it has only the first
     * two. This means the view-large branch of onItemSelect is reachable only when a URL exists.
     */
    fun onPhotoClicked(type: String) {
        if (vm.verifyStatus.value != 0) return
        val items = if (vm.getPicUrlByType(type) != null) arrayOf(
            SingleSelectDialog.DialogItem(CmtApplication.sApplication
                .getString(R.string.start_to_take_pic)),
            SingleSelectDialog.DialogItem(CmtApplication.sApplication
                .getString(R.string.choice_for_album)), SingleSelectDialog.DialogItem("查看大图")) else arrayOf(
            SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.start_to_take_pic)),
            SingleSelectDialog.DialogItem(
                CmtApplication.sApplication.getString(R.string.choice_for_album)))
        val dataModel = CertDataHolder.obtain(type)
        PhotoUtils.showPhotoFetchDialogV2(this,
                                          items,
                                          dataModel.pic,
                                          type)
    }

    private fun showBindSuccessDialog() {
        val dialog = CustomAlertDialog(this)
        dialog.setTitle(R.string.hint)
        dialog.setSingleVisible(View.VISIBLE)
        dialog.setMessage(getString(R.string.already_authed_hint))
        dialog.setSingleText(R.string.go_check)
        // The dialog cannot be cancelled, so this button is the only way out. It routes through
        // the jumpTo observer instead of navigating directly.
        dialog.setOnSingleListener { _, _ ->
            vm.jumpTo.value = 4
            dialog.dismiss()
        }
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun showGoFaceAuthDialog() {
        val dialog = CustomAlertDialog(this)
        dialog.setTitle(R.string.hint)
        dialog.setMessage(getString(R.string.go_face_auth_hint))
        dialog.setLeftText(R.string.back)
        dialog.setRightText(R.string.go_face_auth)
        dialog.setOnLeftListener { _, _ -> dialog.dismiss() }
        dialog.setCancelable(false)
        dialog.setOnRightListener { _, _ ->
            FaceCertificationActivity.startActivityByQuickAuth(this, vm.ocrIdNo!!, vm.ocrDriverName!!) { rst ->
                when (rst.rst) {
                    RecognitionState.SUCCESS -> {
                        dialog.dismiss()
                        // Retries binding with argument 5 only after a successful face check, and
                        // records face recognition and contract state for analytics.
                        vm.tryBind(5)
                        ShenceCertifyUtil.markVerifiedType(VerifiedType.FACE_RECON)
                        ShenceCertifyUtil.markHasContract()
                    }
                    // Going over the limit only closes the dialog with no failure prompt, while
                    // every other state also shows the failed dialog.
                    RecognitionState.OVER_LIMIT -> {
                        // 超过限制
                        dialog.dismiss()
                    }
                    else -> {
                        dialog.dismiss()
                        showFaceAuthFailedDialog()
                    }
                }
            }
        }
        dialog.show()
    }

    private fun showFaceAuthFailedDialog() {
        val dialog = CustomAlertDialog(this)
        dialog.setTitle(R.string.auth_failed)
        dialog.setMessage(getString(R.string.auth_failed_hint))
        dialog.setLeftText(R.string.back)
        dialog.setRightText(R.string.contact_service)
        dialog.setOnLeftListener { _, _ -> dialog.dismiss() }
        dialog.setOnRightListener { _, _ -> Utility.call(this, "4000000000") }
        dialog.show()
    }

    /**
     * Choices are told apart with the PhotoUtils checks. Anything that is neither take-photo nor
     * album is treated as view-large, which requires mTag and a stored picture URL for that type.
     */
    override fun onItemSelect(mTag: String?, item: String?) {
        if (PhotoUtils.isPhotoTaken(item)) {
            vm.mAction.takePhoto(this,mTag)
        } else if (PhotoUtils.isSelectFromAlbum(item)) {
            vm.mAction.selectPhoto(this, mTag)
        } else {
            val list = ArrayList<String>()
            list.add(vm.getPicUrlByType(mTag!!)!!)
            // Records the type on mAction before the viewer starts, so mAction holds it when the
            // result for request code 1004 is forwarded through onActivityResult.
            vm.mAction.setCurrentType(mTag)
            DisplayPhotoActivityNew.startForResult(this,
                1004,
                list,
                "",
                0,
                false,
                false, 1, true)
        }
    }

    /**
     * Type 1 offers confirm or modify, and confirm opens the authentication page with the ID card
     * number as driverCard and finishes this screen. Any other type gets only a positive button,
     * which opens the contract page with needRefresh. Each branch shows under its own fragment
     * tag.
     */
    private fun showContractDialog(type: Int, msg: String?) {
        val dialog = SimpleMessageDialog()
        dialog.isCancelable = false
        dialog.setCanceledTouchOutSide(false)
        if (type == 1) {
            dialog.setPositiveBtnText(getString(R.string.confire_right_now))
            dialog.setNegativeBtnText(getString(R.string.remodify))
            dialog.setNegativeButtonOnClickListener { dialog.dismiss() }
            dialog.setPositiveButtonOnClickListener {
                WebAppActivity.start(
                    this@CertVerifyPreviewActivity2,
                    JsApp.AUTHEN_URL + "?driverCard=" + vm.idCardNo.value,
                    null
                )
                finish()
            }
            dialog.setMessage(msg)
            ComponentUtils.show(dialog, supportFragmentManager, "920001")
        } else {
            dialog.setPositiveBtnText(getString(R.string.check_right_now))
            dialog.setPositiveButtonOnClickListener {
                WebAppActivity.start(this, JsApp.URL_CONTRACT + "&mark=needRefresh", null)
                dialog.dismiss()
                finish()
            }
            dialog.setMessage(msg)
            ComponentUtils.show(dialog, supportFragmentManager, "910001")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whether from the camera, the album or the viewer, is handed to the same
        // mAction that started it.
        vm.mAction.onActivityResult(requestCode, resultCode, data)

    }

    companion object {
        /**
         * 是否为跳银行卡
         */
        const val EXTRA_BOOL_IS_GO_BANK_CARD = "is_go_bank_card"
        const val EXTRA_BOOL_IS_OLD_DATA = "is_old"

        /**
         * @param isGoBankCard 是否为跳银行卡
         */
        fun startAct(
            context: Context,
            isGoBankCard: Boolean = true,
            isOldData: Boolean = false) {
            // Both extras are always written, so the defaults in onCreate apply only when this
            // screen is started some other way.
            val intent = Intent(context, CertVerifyPreviewActivity2::class.java)
            intent.putExtra(EXTRA_BOOL_IS_GO_BANK_CARD, isGoBankCard)
            intent.putExtra(EXTRA_BOOL_IS_OLD_DATA, isOldData)
            context.startActivity(intent)
        }
    }
}
