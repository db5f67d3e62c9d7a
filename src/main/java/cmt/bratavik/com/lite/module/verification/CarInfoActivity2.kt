/*
 * Shows one vehicle's details for checking and, when opened editable, lets the user change them
 * and submit. The car number, driver card, status and read-only flag arrive as intent extras and
 * are copied into a CarInfoVm shared with the layout through data binding. Date, energy and
 * length/type pickers write their results back into the view model's LiveData fields. Pressing
 * commit runs validateValuesOrThrowException, which stops at the first bad field with an
 * IllegalArgumentException whose message is toasted; only when every check passes does
 * updateCarInfo run.
 */
package cmt.bratavik.com.lite.module.verification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.ActivityCarInfo2Binding
import cmt.bratavik.com.lite.module.verification.vm.CarInfoVm
import cmt.bratavik.com.lite.ui.activity.BaseActivity2
import cmt.bratavik.com.lite.ui.fragment.DatePickerDialogFragment
import cmt.bratavik.com.lite.ui.fragment.SimpleTextPickerFragment
import cmt.bratavik.com.lite.ui.view.FormLabel
import cmt.bratavik.com.lite.ui.vm.BaseViewModel
import cmt.bratavik.com.lite.utils.RegexUtils
import cmt.bratavik.com.lite.utils.TimeUtils
import cmt.bratavik.com.lite.utils.ToastUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Deprecated(message = "use h5 replace")
class CarInfoActivity2 : BaseActivity2(), SimpleTextPickerFragment.OnItemSelected {

    /**
     * Assigned in onCreate before super.onCreate; getVm returns it, and reading it before that
     * assignment throws because it is lateinit.
     */
    lateinit var carInfoVm: CarInfoVm
    lateinit var binding: ActivityCarInfo2Binding

    override fun getCurrentTitleName(): String {
        return getString(R.string.truck_info)
    }

    override fun getVm(): BaseViewModel {
        return carInfoVm
    }

    /**
     * Binding and view model are built before super.onCreate so they exist for anything the base
     * class does there; listeners and data loading come after setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityCarInfo2Binding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        carInfoVm = ViewModelProvider(this).get(CarInfoVm::class.java)
        binding.vm = carInfoVm
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initLiveData()
        setListener()
        initData()
    }

    private fun initLiveData() {
        carInfoVm.driverCard = intent.getStringExtra(EXTRA_STR_DRIVER_CARD)
        // When the extra is absent, the status defaults to 3 and read-only defaults to true;
        // startAct never sets the read-only extra, so screens opened through it stay read-only,
        // while startActMaybeEdit passes false.
        carInfoVm.verifyStatus.value = intent.getIntExtra(EXTRA_INT_STATUS, 3)
        carInfoVm.readOnly.value = intent.getBooleanExtra(EXTRA_BOOLEAN_READ_ONLY, true)
        // When an edit result of true arrives, the required markers are refreshed from the current
        // plate color; a null color leaves the labels as they are.
        carInfoVm.editResult.observe(this, Observer<Boolean> { if (it == true) { toggleNecessaryFields(carInfoVm.carInfo.value?.licensePlateColor) } })
        carInfoVm.showEnergyDialog.observe(this, Observer { show ->
            if (show) {
                // The "energy" tag here is what onItemSelect matches to route the chosen item into
                // ldModEnergyType.
                SimpleTextPickerFragment.showTextPicker(supportFragmentManager, "energy", R.id.fl_fragment_container, -999, carInfoVm.ldModEnergyType.value, carInfoVm.energyList.value)
            }
        })
    }

    private fun setListener() {
        binding.btnCommit.setOnClickListener {
            // The first check that fails ends validation, so the user sees one message at a time;
            // any other Throwable is caught without a toast.
            try {
                validateValuesOrThrowException()
                carInfoVm.updateCarInfo()
            } catch (e: Throwable) {
                if (e is IllegalArgumentException) {
                    ToastUtil.show(e.message)
                }
            }
        }

        binding.infoCarLengthAndTypeContent.setOnClickListener {
            CarTypeLengthActivity.startActForResult(this, carInfoVm.ldModCarLength.value, carInfoVm.ldModCarType.value, CODE_LENGTH_TYPE)
        }

        binding.infoEnergyTypeContent.setOnClickListener { carInfoVm.getEnergyTypesAndShowDialog() }

        binding.tvReUpload.setOnClickListener {
            ReUploadActivity.startAct(this@CarInfoActivity2, 3, intent.getStringExtra(EXTRA_STR_CAR_NO))
        }

        binding.infoIssueDateContent.setOnClickListener { resolveDate(carInfoVm.ldModIssueDate) }
        binding.infoRegisterDateContent.setOnClickListener { resolveDate(carInfoVm.ldModRegisterDate) }
    }

    private fun initData() {
        // The vehicle is fetched only when a car number extra is present; otherwise the fields
        // stay as the view model starts them.
        intent.getStringExtra(EXTRA_STR_CAR_NO)?.let { carInfoVm.getCarInfo(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or failed result returns early, so the fields keep their previous values.
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            CODE_LENGTH_TYPE -> {
                // CarTypeLengthActivity is expected to return its choice in the "len" and "type"
                // extras; any other request code is passed on to the view model's mAction.
                carInfoVm.ldModCarLength.value = data?.getStringExtra("len")
                carInfoVm.ldModCarType.value = data?.getStringExtra("type")
            }

            else -> {
                carInfoVm.mAction.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onItemSelect(tag: String?, item: String?) {
        if ("energy" == tag) {
            carInfoVm.ldModEnergyType.value = item
        }
    }

    /**
     * The picker is seeded in seconds: an empty field first gets today's date in yyyy-MM-dd, then
     * parsing gives milliseconds divided by 1000, e.g. 1_600_000_000_000 ms becomes 1_600_000_000.
     */
    private fun resolveDate(date: MutableLiveData<String>) {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        if (date.value.isNullOrEmpty()) {
            date.value = sdf.format(Date())
        }
        val value = sdf.parse(date.value).time / 1000
        // On confirm the chosen date is written back through TimeUtils.SDF_YMD and the picker is
        // popped from the back stack; cancel only pops it.
        DatePickerDialogFragment.showDatePicker(value,
                2,
                supportFragmentManager,
                R.id.fl_fragment_container,
                { t -> date.value = TimeUtils.getDate(TimeUtils.SDF_YMD, t.timeInMillis);supportFragmentManager.popBackStack() },
                { supportFragmentManager.popBackStack() })
    }

    /**
     * The six labels are marked required for every plate color. "黄色" plates add the two
     * road-transport numbers, and every other color adds frame number, owner, usage, issuing
     * authority and both dates. This mirrors the branches in validateValuesOrThrowException.
     */
    private fun toggleNecessaryFields(platteColor: String?) {
        if (platteColor == null) {
            return
        }
        setNecessary(binding.infoCarNoLabel)
        setNecessary(binding.carNoColorLabel)
        setNecessary(binding.infoCarLengthLabel)
        setNecessary(binding.infoEnergyTypeLabel)
        setNecessary(binding.infoApproveLoadLabel)
        setNecessary(binding.infoTotalQualityLabel)
        if ("黄色" == platteColor) {
            setNecessary(binding.infoRoadTransportCertNoLabel)
            setNecessary(binding.infoRoadTransportLicenseNoLabel)
        } else {
            setNecessary(binding.infoFrameNoLabel)
            setNecessary(binding.infoCarOwnerLabel)
            setNecessary(binding.infoUsageLabel)
            setNecessary(binding.infoCertAuthorityLabel)
            setNecessary(binding.infoRegisterDateLabel)
            setNecessary(binding.infoIssueDateLabel)
        }
    }

    private fun setNecessary(formLabel: FormLabel) {
        formLabel.setRequired(true)
        formLabel.setAssistType(0)
    }

    /**
     * Length and type share one message, so a missing length hides a missing type. Each weight
     * must be non-empty and pass RegexUtils.isLoadValid before the toFloat conversions below.
     */
    @Throws(IllegalArgumentException::class)
    private fun validateValuesOrThrowException() {
        if (carInfoVm.ldModCarLength.value.isNullOrEmpty()) {
            throwIllegalArgs(R.string.please_select_vehicle_length_and_type)
        } else if (carInfoVm.ldModCarType.value.isNullOrEmpty()) {
            throwIllegalArgs(R.string.please_select_vehicle_length_and_type)
        }
        if (carInfoVm.ldModEnergyType.value.isNullOrEmpty()) {
            throwIllegalArgs(R.string.please_select_energy_type)
        }
        if (carInfoVm.ldModApprovedLoadCapacity.value.isNullOrEmpty()) {
            throwIllegalArgs(R.string.please_input_approve_load)
        }
        if (!RegexUtils.isLoadValid(carInfoVm.ldModApprovedLoadCapacity.value)) {
            throwIllegalArgs(R.string.warning_approve_load_illegal)
        }
        if (carInfoVm.ldModGrossMass.value.isNullOrEmpty()) {
            throwIllegalArgs(R.string.please_input_total_load)
        }
        if (!RegexUtils.isLoadValid(carInfoVm.ldModGrossMass.value)) {
            throwIllegalArgs(R.string.warning_total_load_illegal)
        }

        val approveLoad = carInfoVm.ldModApprovedLoadCapacity.value!!.toFloat()
        val totalLoad = carInfoVm.ldModGrossMass.value!!.toFloat()
        // The limits are 0.5 ≤ approved ≤ total and 0.5 ≤ total ≤ 40. For example, approved 10
        // with total 8 passes each bound but fails the final comparison with
        // warning_approve_beyound_total.
        if (approveLoad < 0.5) {
            throwIllegalArgs("核定载质量不可低于%s吨", "0.5")
        }
        if (totalLoad < 0.5) {
            throwIllegalArgs("总质量不可低于%s吨", "0.5")
        }
        if (totalLoad > 40f) {
            throwIllegalArgs("总质量不可高于%1s吨", "40")
        }
        if (approveLoad > totalLoad) {
            throwIllegalArgs(R.string.warning_approve_beyound_total)
        }

        // The branch uses the plate color of the loaded carInfo; when carInfo or its color is
        // null, the non-"黄色" branch's fields are required.
        if (carInfoVm.carInfo.value?.licensePlateColor == "黄色") {
            if (carInfoVm.ldModTransportationCerNo.value.isNullOrEmpty()) {
                throwIllegalArgs(R.string.please_input_transport_cert_no)
            }
            if (carInfoVm.ldModTransportationBusinessCerNo.value.isNullOrEmpty()) {
                throwIllegalArgs(R.string.please_input_transport_permit_no)
            }
        } else {
            if (carInfoVm.ldModVIN.value.isNullOrEmpty()) {
                throwIllegalArgs(R.string.please_input_frame_no)
            }
            if (carInfoVm.ldModCarOwner.value.isNullOrEmpty()) {
                throwIllegalArgs(R.string.please_input_car_owner)
            }
            if (carInfoVm.ldModCarUseType.value.isNullOrEmpty()) {
                throwIllegalArgs(R.string.please_input_usage)
            }
            if (carInfoVm.ldModIssueOrg.value.isNullOrEmpty()) {
                throwIllegalArgs(R.string.please_input_issue_unit)
            }
            if (carInfoVm.ldModRegisterDate.value.isNullOrEmpty()) {
                throwIllegalArgs(R.string.please_input_register_date)
            }
            if (carInfoVm.ldModIssueDate.value.isNullOrEmpty()) {
                throwIllegalArgs(R.string.please_input_issue_date)
            }

            // Both dates are non-empty by this point, so the !! holds; resolveDateStamp turns them
            // into comparable stamps, and a registration date later than the issue date is
            // rejected.
            val registeDate = carInfoVm.resolveDateStamp(carInfoVm.ldModRegisterDate.value!!)
            val issueDate = carInfoVm.resolveDateStamp(carInfoVm.ldModIssueDate.value!!)
            if (registeDate > issueDate) {
                throw IllegalArgumentException("注册日期不能大于发证日期")
            }
        }
    }

    @Throws(IllegalArgumentException::class)
    private fun throwIllegalArgs(@StringRes strInt: Int) {
        throw IllegalArgumentException(getString(strInt))
    }

    @Throws(IllegalArgumentException::class)
    private fun throwIllegalArgs(format: String, arg: String) {
        throw IllegalArgumentException(String.format(format, arg))
    }

    companion object {
        /**
         * Request code used both to launch CarTypeLengthActivity and to recognize its result in
         * onActivityResult.
         */
        private const val CODE_LENGTH_TYPE = 999
        const val EXTRA_STR_CAR_NO = "car_no"
        const val EXTRA_STR_DRIVER_CARD = "driver_card"
        const val EXTRA_INT_STATUS = "status"
        const val EXTRA_BOOLEAN_READ_ONLY = "read_only"

        /**
         * 点击跳转只读。
         */
        fun startAct(context: Context, carNo: String, verifyStatus: Int) {
            val intent = Intent(context, CarInfoActivity2::class.java)
            intent.putExtra(EXTRA_STR_CAR_NO, carNo)
            intent.putExtra(EXTRA_INT_STATUS, verifyStatus)
            context.startActivity(intent)
        }

        /**
         * Same as startAct, so the screen opens read-only.
         */
        fun start(context: Context, carNo: String, verifyStatus: Int) = startAct(context, carNo, verifyStatus)

        /**
         * 可编辑。
         */
        fun startActMaybeEdit(context: Context, carNo: String?, driverCard: String?, verifyStatus: Int) {
            val intent = Intent(context, CarInfoActivity2::class.java)
            intent.putExtra(EXTRA_STR_CAR_NO, carNo)
            intent.putExtra(EXTRA_INT_STATUS, verifyStatus)
            intent.putExtra(EXTRA_STR_DRIVER_CARD, driverCard)
            intent.putExtra(EXTRA_BOOLEAN_READ_ONLY, false)
            context.startActivity(intent)
        }
    }
}
