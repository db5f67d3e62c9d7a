/*
 * Runs the basic-information step of verification by loading its launch extras into BasicInfoVm,
 * binding the layout to that view model and reacting to its LiveData. Car number, car length and
 * type, and photos are picked on other screens or in dialogs, and the results come back through
 * onActivityResult or onItemSelect into the view model, which checks them. submitInfo runs one
 * last car-type check and then calls vm.submit. When the view model posts jumpTo 9, the activity
 * may open CardInfoActivity and then closes every activity registered under "cert_preview". Launch
 * through the companion starters, because onCreate needs the verify-status extra.
 */
package cmt.bratavik.com.lite.module.verification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.ActivityBasicInfoBinding
import cmt.bratavik.com.lite.jsapp.JsApp
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.DisplayPhotoActivityNew
import cmt.bratavik.com.lite.module.verification.entity.UserVerifyStatusEntity
import cmt.bratavik.com.lite.module.verification.fragment.AuthenFailPromptFragment
import cmt.bratavik.com.lite.module.verification.ui.dialog.CarNoHintDialog
import cmt.bratavik.com.lite.module.verification.utils.CertDataHolder
import cmt.chinaway.com.lite.module.verification.vm.BasicInfoVm
import cmt.bratavik.com.lite.ui.activity.BaseActivity2
import cmt.bratavik.com.lite.ui.activity.InputCarNoActivity
import cmt.bratavik.com.lite.ui.dialog.carno.SelectTrailerCarDialog
import cmt.bratavik.com.lite.utils.ActivityManager
import cmt.bratavik.com.lite.utils.PhotoUtils
import cmt.bratavik.com.lite.utils.PlatformUtils
import cmt.bratavik.com.lite.utils.ShenceUtils
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.bratavik.com.lite.utils.UiUtil
import cmt.bratavik.com.lite.utils.shenceevents.ShenceCertifyUtil
import cmt.bratavik.com.lite.utils.shenceevents.VerifiedType

import com.bratavik.android.fragment.SingleSelectDialog

import org.json.JSONException

class BasicInfoActivity : BaseActivity2(), SingleSelectDialog.OnItemSelected {

    /**
     * Assigned at the start of onCreate, so getVm and every handler below may only run after that
     * point; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var vm: BasicInfoVm
    override fun getVm(): cmt.bratavik.com.lite.ui.vm.BaseViewModel = vm

    override fun getCurrentTitleName(): String = getString(R.string.basic_info)

    /**
     * Bound from the layout. It opens the driver-side authorization page in the web container
     * whatever the checkbox state is.
     */
    fun onCheckAgree(it: View){
        WebAppActivity.start(this, JsApp.URL_authDriverSide, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ShenceUtils.tracePage("基础信息")

        vm = ViewModelProvider(this).get(BasicInfoVm::class.java)

        // Reset before initData runs, so every creation of this screen starts with this flag
        // cleared.
        vm.ifNeedRefreshRoadBisCertNo = false

        val binding = ActivityBasicInfoBinding.inflate(layoutInflater).apply {
            lifecycleOwner = this@BasicInfoActivity
            vm = this@BasicInfoActivity.vm
            activity = this@BasicInfoActivity
        }
        setContentView(binding.root)

        // Only a non-null plate colour overrides vm.selectedPlateColor, so a missing extra keeps
        // the view model's own default.
        val iColor = intent.getStringExtra(EXTRA_STR_PLATE_COLOR)
        val isNeedHeadstockImage =  intent.getBooleanExtra(EXTRA_BOOL_NEED_HEADSTOCK_IMAGE,false)
        vm.headstockImage = isNeedHeadstockImage
        UiUtil.setHeadStockShow(binding.otherCertLabelTip,vm.headstockImage);
        iColor?.let {
            vm.selectedPlateColor = it
        }
        // Registers this screen under the "cert_preview" key that the jumpTo handler later closes
        // as a group, which also finishes this activity.
        ActivityManager.getInstance().addActivity("cert_preview", this)

        vm.jumpTo.observe(this, Observer {
            // Only the value 9 is handled here, and null or any other value is ignored.
            // CardInfoActivity opens only when isGoingToBankCard is true, and it receives cardArgs
            // marked fromRegisterPage. The cert_preview activities are finished in both cases.
            if (it != null && it == 9) {
                // 去银行卡信息页面
                if (vm.isGoingToBankCard.value == true) {
                    // start to bank card
                    val data = Bundle()
                    vm.cardArgs?.apply {
                        fromRegisterPage = true
                    }
                    data.putParcelable("extra.data", vm.cardArgs)
                    PlatformUtils.startActivity(this@BasicInfoActivity, CardInfoActivity::class.java, data)
                }
                ActivityManager.getInstance().finishActivities("cert_preview")
            }
        })

        // postValue applies these values in a later main-thread task, not at once, so observers
        // and code that run during the rest of onCreate may still see the old values.
        vm.isTrailer.postValue(intent.getBooleanExtra(EXTRA_BOOL_isTrailer,false))
        vm.trailerLicenseNumber.postValue(intent.getStringExtra(EXTRA_trailer_carno))


        vm.authenFailedType.observe(this, Observer {
            vm.isAuthenFailed.value = true
            showAuthenWayDialog(it, vm.subMessage.value ?: "")
        })

        val verifyEntity = intent.getSerializableExtra(EXTRA_OBJ_VERIFY_ENTITY)
        // The cast is to a non-null type, so this screen needs the verify-status extra; both
        // starters write it.
        vm.userVerifyStatusEntity = verifyEntity as UserVerifyStatusEntity
        vm.verifyStatus.value = vm.userVerifyStatusEntity.getVerifyStatus()
        vm.isGoingToBankCard.value = intent.getBooleanExtra(EXTRA_BOOL_IS_GO_BANK_CARD,true)
        vm.isSecondContract = intent.getBooleanExtra(EXTRA_BOOL_IS_SECOND_CONTRACT,false)

        val roadBisCertNo = intent.getStringExtra(EXTRA_STR_ROAD_BIS_CERT_NO)
        vm.roadBisCertNo.value = roadBisCertNo
        // Runs after all intent values have been copied into the view model, so initData and
        // startCheckShowCarCert can read them.
        vm.initData()
        vm.startCheckShowCarCert()

        vm.reOpenDriverCarHead.observe(this, Observer {
            if(it) {
                onPhotoClicked("9")
            }
        })

        vm.isShowCarNoHintDialog.observe(this, Observer {
            if (it) showCarNoHintDialog()
        })

        // Each car-number change re-runs validation and the vehicle-type lookup. With a trailer
        // and no trailer number yet, the first change only sets firstCarNoChange, and every later
        // change opens the trailer picker. In all other cases the trailer number is cleared.
        vm.carNo.observe(this, Observer {
            vm.checkCarNo()
            vm.checkCarNoIfClacFps()
            vm.tryGetCheckVehicleTypeData(it)

            if(vm.isTrailer.value == true && vm.trailerLicenseNumber.value == null){
                if (!firstCarNoChange){
                    firstCarNoChange = true
                }else {
                    vm.trailerLicenseNumber.value = null
                    showTrailerDialog()
                }
            }else{
                vm.trailerLicenseNumber.value = null
            }
        })

        // A change of plate colour alone re-validates the car number, because the check depends on
        // both values.
        vm.carPlateColor.observe(this, Observer {
            vm.checkCarNo()
        })


        findViewById<CheckBox>(R.id.cb_protocol_agree).setOnCheckedChangeListener { buttonView, isChecked ->
            vm.ifAgreeProctol.value = isChecked
        }

    }

    /**
     * Stays false until the first car-number change in the trailer case, so that first change
     * never opens the trailer dialog.
     */
    var firstCarNoChange = false

    /**
     * Starts with the current trailer number, and the chosen one is posted back to the view model.
     */
    private fun showTrailerDialog() {
        SelectTrailerCarDialog(this,vm.trailerLicenseNumber.value){
            vm.trailerLicenseNumber.postValue( it)

        }.show()
    }

    /**
     * Both calls differ only in the car type they pass: the current mCarType when the fps warning
     * is showing, and null otherwise. The result comes back under REQUEST_CODE_CAR_LENGTH.
     */
    fun startCarLengthActivity(v: View) {
        if(vm.ifShowFpsWarn.value == true) {
            CertMapHelper.startCarTypeLengthActivityResult(
                this,
                vm.carLength.value,
                vm.mCarType.value,
                vm.mNewCarType.value,
                vm.obtainVehicleTypeList(),
                REQUEST_CODE_CAR_LENGTH
            )
        }else{
            CertMapHelper.startCarTypeLengthActivityResult(
                this,
                vm.carLength.value,
                null,
                vm.mNewCarType.value,
                vm.obtainVehicleTypeList(),
                REQUEST_CODE_CAR_LENGTH
            )
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled. A cancelled result leaves the view model unchanged
        // and is not forwarded to mAction.
        if (resultCode == Activity.RESULT_OK) {
            when {
                // A missing key yields "" rather than null.
                requestCode == REQUEST_CODE_CAR_LENGTH -> {
                    // 车长确定回调
                    vm.mCarType.value = data?.getStringExtra("type") ?: ""
                    vm.mNewCarType.value = data?.getStringExtra("EXTRA_STR_NEW_TYPE") ?:""
                    vm.carLength.value = data?.getStringExtra("len") ?: ""
                }
                requestCode == REQUEST_CODE_CAR_NO -> {
                    // Writing carNo starts the car-number observer set up in onCreate, so
                    // validation and the trailer logic run right after input.
                    vm.carNo.value = data?.getStringExtra("carno")
                }
                else -> {
                    // Any other request code, including the 1004 that onItemSelect uses for the
                    // photo viewer, goes to vm.mAction.
                    vm.mAction.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * Shows two options when this type has no picture URL and adds "查看大图" as a third once a URL
     * exists. onItemSelect relies on this, since its final branch reads the URL without a null
     * check.
     */
    fun onPhotoClicked(type: String) {
        val items =
                if (vm.getPicUrlByType(type) == null)
                    arrayOf(
                            SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.start_to_take_pic)),
                            SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.choice_for_album))
                    )
                else
                    arrayOf(
                            SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.start_to_take_pic)),
                            SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.choice_for_album)),
                            SingleSelectDialog.DialogItem("查看大图")
                    )
        val holder = CertDataHolder.obtain(type)
        PhotoUtils.showPhotoFetchDialogV2(this, items, holder.pic, type)
    }

    companion object {
        private const val EXTRA_BOOL_NEED_HEADSTOCK_IMAGE = "headstock_image"
        private const val EXTRA_OBJ_VERIFY_ENTITY = "verify_status"
        private const val TAG_AUTHEN_WAY = "t3"
        const val EXTRA_STR_ROAD_BIS_CERT_NO = "road_bis_cert_no"
        const val EXTRA_BOOL_isTrailer = "EXTRA_BOOL_isTrailer"
        const val EXTRA_trailer_carno = "EXTRA_trailer_carno"
        const val EXTRA_STR_PLATE_COLOR = "plate_color"
        const val PARAMS_FROM_REGISTER = "PARAMS_FROM_REGISTER"
        const val EXTRA_BOOL_IS_GO_BANK_CARD = "is_go_bank_card"
        const val EXTRA_BOOL_IS_SECOND_CONTRACT = "is_second_contract_card"

        const val REQUEST_CODE_CAR_LENGTH = 1
        const val REQUEST_CODE_CAR_NO = 10011

        /**
         * Sets no trailer or headstock extras, so onCreate reads isTrailer false, a null trailer
         * number and no headstock image.
         */
        fun startAct(context: Context, plateColor: String?, roadBisCertNo: String?, verifyStatus: UserVerifyStatusEntity?, isGoBankCard: Boolean = true, isSecondContract: Boolean = false) {
            val intent = Intent(context, BasicInfoActivity::class.java)
            intent.apply {
                putExtra(EXTRA_STR_PLATE_COLOR, plateColor)
                putExtra(EXTRA_STR_ROAD_BIS_CERT_NO, roadBisCertNo)
                putExtra(EXTRA_OBJ_VERIFY_ENTITY, verifyStatus)
                putExtra(EXTRA_BOOL_IS_GO_BANK_CARD, isGoBankCard)
                putExtra(EXTRA_BOOL_IS_SECOND_CONTRACT, isSecondContract)
            }
            context.startActivity(intent)
        }

        /**
         * The full starter, which also passes the trailer flag, the trailer car number and whether
         * the headstock photo is needed.
         */
        fun startActByCertVerify(context: Context, plateColor: String?, roadBisCertNo: String?, verifyStatus: UserVerifyStatusEntity?,
                                 isGoBankCard: Boolean = true, isSecondContract: Boolean = false,isTrailer:Boolean = false,
                                 trailerCarNo: String?,headstockImage : Boolean = false) {
            val intent = Intent(context, BasicInfoActivity::class.java)
            intent.apply {
                putExtra(EXTRA_STR_PLATE_COLOR, plateColor)
                putExtra(EXTRA_STR_ROAD_BIS_CERT_NO, roadBisCertNo)
                putExtra(EXTRA_OBJ_VERIFY_ENTITY, verifyStatus)
                putExtra(EXTRA_BOOL_IS_GO_BANK_CARD, isGoBankCard)
                putExtra(EXTRA_BOOL_IS_SECOND_CONTRACT, isSecondContract)
                putExtra(EXTRA_BOOL_isTrailer, isTrailer)
                putExtra(EXTRA_trailer_carno,trailerCarNo)
                putExtra(EXTRA_BOOL_NEED_HEADSTOCK_IMAGE,headstockImage)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Matches the chosen label. Camera and album go to mAction, and any other label is taken as
     * the view-large option, which is offered only when a URL exists for the tag.
     */
    override fun onItemSelect(tag: String?, text: String?) {
        if (PhotoUtils.isPhotoTaken(text)) {
            vm.mAction.takePhoto(this, tag)
        } else if (PhotoUtils.isSelectFromAlbum(text)) {
            vm.mAction.selectPhoto(this, tag)
        } else {
            val picUrls = arrayListOf<String>()
            val picUrl = vm.getPicUrlByType(tag!!)
            picUrls.add(picUrl!!)
            vm.mAction.setCurrentType(tag)
            // The single URL list is opened in the viewer with request code 1004, and its result
            // comes back through the else branch of onActivityResult.
            DisplayPhotoActivityNew.startForResult(this, 1004, picUrls, "", 0, false, false, 1, true)
        }
    }

    var authenWayDialog: AuthenFailPromptFragment? = null

    /**
     * The fragment is made once and then reused. Later calls only show it again, so their
     * failedType and msg do not reach it, and the callback that writes vm.authenType stays the one
     * set first.
     */
    fun showAuthenWayDialog(failedType: Int, msg: String) {
        if(authenWayDialog != null){
            authenWayDialog!!.show(supportFragmentManager,"")
        }else{
            authenWayDialog = AuthenFailPromptFragment.show(supportFragmentManager,vm.driverName.value,vm.idCardNo.value,failedType,msg)
            authenWayDialog?.apply {
                setCallback { type ->
                    Log.i("Test", "callback")
                    vm.authenType.value = type
                }
            }
        }
    }

    /**
     * The current car number is sent as the starting value, and the edited one returns under
     * REQUEST_CODE_CAR_NO.
     */
    fun showCarNoInputDialog() {


        val intent = Intent(this, InputCarNoActivity::class.java)
        intent.putExtra("carno", vm.carNo.value)

        startActivityForResult(intent, REQUEST_CODE_CAR_NO)
    }

    /**
     * Submission is blocked with a toast only when a new car type is required, a vehicle type list
     * exists and no type is chosen. Otherwise the analytics events are recorded and vm.submit
     * runs.
     */
    @Throws(JSONException::class)
    fun submitInfo(v: View) {

        if(vm.needSelectCarNewType() && vm.obtainVehicleTypeList()!= null){
            if(vm.mNewCarType.value.isNullOrEmpty()){
                ToastUtil.show("请选择车型")
                return
            }
        }

        if (vm.isGoingToBankCard.value == true) {
            ShenceUtils.traceBtn("基础信息", "下一步 银行卡信息")
        }

        ShenceUtils.traceVerifyType(vm.authenType.value)
        ShenceCertifyUtil.markVerifiedType(VerifiedType.parseType(vm.authenType.value))

        vm.submit()

    }

    private fun showCarNoHintDialog() {
        // The flag is cleared before showing, because LiveData sends the last value again to new
        // observers, and a true value left here would reopen the dialog when the activity is
        // recreated.
        vm.isShowCarNoHintDialog.value = false
        CarNoHintDialog(this).show()
    }

}
