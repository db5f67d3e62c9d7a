/*
 * Drives the re-upload flow for identity and vehicle documents that came back with errors.
 * setErrorInfos maps each document code to its URI, reason and error flag, limited by the show
 * type that initData stores, and those flags decide what the user must fix. onSubmit checks upload
 * and vehicle-model state, runs checkDriverInfo and/or checkCarInfo to build the comma-terminated
 * infoTypes list, then calls submitAll or submitCar depending on updateDriverCar. Outcomes reach
 * the UI through LiveData such as isLoading, errorMsg, throwable and jumpTo. Plate color changes
 * recompute the road certificate flags from carCertMap, and loading cached data starts a
 * payee-account lookup that prepares the bank card page arguments.
 */
package cmt.bratavik.com.lite.module.verification.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.entity.responses.SaveVehicleTypeRst
import cmt.bratavik.com.lite.module.verification.CertMapHelper
import cmt.bratavik.com.lite.module.verification.argument.CardInfoFragmentArgs
import cmt.bratavik.com.lite.module.verification.entity.BeforeCreateInfoEntity
import cmt.bratavik.com.lite.module.verification.entity.CacheEntity
import cmt.bratavik.com.lite.module.verification.entity.CarFileInfoResp
import cmt.bratavik.com.lite.module.verification.entity.DriverFileInfoResp
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity
import cmt.bratavik.com.lite.module.verification.entity.StatusInfo
import cmt.bratavik.com.lite.module.verification.entity.TruckCertShowRst
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.ui.dialog.select_plate_color.SelectPlateDialogVM
import cmt.bratavik.com.lite.utils.UmengUtils
import com.fasterxml.jackson.databind.node.ObjectNode
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap
import cmt.bratavik.com.lite.module.verification.vm.tryGetCheckVehicleTypeData as checkVehicleTypeData
import cmt.bratavik.com.lite.module.verification.vm.submitAll as submitAllSuccess
import cmt.bratavik.com.lite.module.verification.vm.submitCar as submitCarSuccess

/**
 * Builds on BaseOcrVm, whose LiveData fields (carNo, carPlateColor, ossKeys, the URI and
 * error-info fields) this class reads for validation and writes from audit results.
 */
class ReUploadVm : BaseOcrVm() {

    val needFillCarNewType = MutableLiveData<Boolean>(false)

    private val showType = MutableLiveData<Int>()

    val isDriverLicenceError = MutableLiveData<Boolean>()

    val isDrivingLicenceError = MutableLiveData<Boolean>()

    val isCertPhotoError: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val isQualificationError: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val isRoadBisCertError: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val isRoadCertError: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val isHeadStockError: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val isInsuranceError: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * True only for show types 1, 2 and 4; a null show type counts as false, so setErrorInfos then
     * records no driver-side URIs or reasons.
     */
    private val isShowDriverInfo: Boolean
        get() = (showType.value != null
                && (1 == showType.value
                || 2 == showType.value
                || 4 == showType.value))

    /**
     * True only for show types 1, 3 and 4, the same set checked for the car branch in onSubmit.
     */
    private val isShowCarInfo: Boolean
        get() = (showType.value != null
                && (1 == showType.value
                || 3 == showType.value
                || 4 == showType.value))

    /**
     * Passed unchanged as oldCarNo to both updateAll and updateCar.
     */
    internal var oldCarNo: String? = null
    /**
     * Chooses the submit path in onSubmit: true calls submitAll with a business type, false calls
     * submitCar.
     */
    internal var updateDriverCar = false

    /**
     * Comma-terminated list of document codes, for example "4,6,7,", rebuilt from empty on each
     * onSubmit and sent as the first argument of both update calls.
     */
    var infoTypes = ""
    /**
     * Set by the check methods when a driver or car document must be sent; onSubmit uses the pair
     * to pick the business type.
     */
    var hasDriverInfoToUpload = false
    var hasCarInfoToUpload = false
    /**
     * Insertion-ordered map from document code to its StatusInfo; checkPlateColor reads entries 7
     * and 8 and their auditStatus.
     */
    internal val carCertMap: MutableMap<Int, StatusInfo> = LinkedHashMap()
    /**
     * Filled by switchCardInfo just before jumpTo is posted, so the observer of jumpTo can read
     * it.
     */
    var cardArgs: CardInfoFragmentArgs? = null
    var isGoingToBankCard = false
    var mCarFileInfoResp: CarFileInfoResp? = null
    var mDriverFileInfoResp: DriverFileInfoResp? = null

    /**
     * Model selection only matters when the driving licence is flagged as an error.
     */
    private fun needSelectCarNewType(): Boolean = isDrivingLicenceError.value == true

    init {
        // Installs this model's own OCR result listener and sets the operation type the base class
        // uses.
        onFinishedListener = ReUploadOcrListener()
        operationType = 2

    }

    /**
     * A null licence number starts nothing. The supervisor job and exception handler keep a failed
     * lookup from cancelling viewModelScope; the error is only printed.
     */
    fun tryGetCheckVehicleTypeData(licenseNumber: String?) {
        if (licenseNumber == null) return
        viewModelScope.launch(SupervisorJob() + Dispatchers.IO
                + CoroutineExceptionHandler { _, e ->
            e.printStackTrace()
        }
        ) {
            // Resolves through the aliased import to the top-level function in this package, not
            // to this member of the same name, which would recurse.
            checkVehicleTypeData(licenseNumber)
        }
    }

    /**
     * The show type is stored first so the isShow flags are valid when the loaded audit results
     * call setErrorInfos.
     */
    fun initData(showType: Int?, theLicenseNumber: String?) {
        this.showType.value = showType
        val vanApi = RequestUtils.getWechatVegaRetrofit().create(VerificationApiNew::class.java)
        viewModelScope.launch {
            initData(vanApi, showType, theLicenseNumber)
        }
    }

    /**
     * Returns a new list copied from the check result, but only when it exists, allows selection
     * and has a model list; otherwise null, which callers treat as no selection needed.
     */
    override fun obtainVehicleTypeList(): ArrayList<String>? {
        val checkVehicleRst = mCheckVehicleRst
        if (checkVehicleRst != null && checkVehicleRst.canSelect == true
                && checkVehicleRst.vehicleModelList != null) {
            return ArrayList<String>(checkVehicleRst.vehicleModelList)
        }
        return null
    }

    /**
     * 提交证件信息
     */
    fun onSubmit() {
        // Comparing against Boolean.TRUE treats a null upload state as not uploading.
        if (java.lang.Boolean.TRUE == isPicUploading.value) {
            errorMsg.postValue("证件上传中，请稍后再试")
            return
        }
        // A model is demanded only when the driving licence is flagged, a non-empty model list
        // exists and none is chosen yet.
        if (needSelectCarNewType() && !obtainVehicleTypeList()
                .isNullOrEmpty() && mNewCarType.value.isNullOrEmpty()) {
            errorMsg.postValue("请选择车型")
            return
        }
        // Reset here because the check methods only append codes.
        infoTypes = ""
        var verified = false

        // Show types 1 and 4 run both checks; the && stops before checkCarInfo once the driver
        // check fails. Any other value, including null, skips validation.
        when (showType.value) {
            2 -> verified = checkDriverInfo()
            1 -> verified = checkDriverInfo() && checkCarInfo()
            3 -> verified = checkCarInfo()
            4 -> verified = checkDriverInfo() && checkCarInfo()
            else -> verified = true
        }

        if (verified) {
            // A pending plate color hint opens the confirmation dialog instead of submitting; the
            // user must submit again afterwards.
            if (java.lang.Boolean.TRUE == isShowPlateColorHint.value) {
                isShowCarNoHintDialog.setValue(true)
                return
            }

            // Business type example: driver and car documents pending gives 1, only driver gives
            // 2, only car or neither gives 3.
            if (updateDriverCar) {
                submitAll(
                        if (hasDriverInfoToUpload && hasCarInfoToUpload) 1
                        else if (hasDriverInfoToUpload) {
                            2
                        } else {
                            3
                        }
                )
            } else {
                submitCar()
            }

        }
    }

    /**
     * Runs next exactly on one of three paths: after the save callback, from the exception handler
     * if the coroutine fails, or at once when the driving licence is not flagged or the car
     * number, model list or chosen model is missing.
     */
    internal fun trySaveVehicleTypeData(next: () -> Unit) {
        if (needSelectCarNewType()
                && carNo.value != null
                && obtainVehicleTypeList() != null
                && mNewCarType.value != null
        ) {
            isLoading.postValue(true)
            viewModelScope.launch(
                    SupervisorJob() + Dispatchers.IO
                            + CoroutineExceptionHandler { _, _ ->
                        isLoading.postValue(false)
                        next()
                    }
            ) {
                // The non-null assertions are covered by the null checks in the condition above.
                CertMapHelper.trySaveVehicleModel(carNo.value!!, mNewCarType.value!!) { _: SaveVehicleTypeRst? ->
                    isLoading.postValue(false)
                    next()
                }
            }
        } else {
            next()
        }

    }

    /**
     * Returns false and sets errorMsg at the first document that is flagged and still has an error
     * reason; each flagged document without a reason adds its code (4, 5 or 3) and marks driver
     * data for upload.
     */
    private fun checkDriverInfo(): Boolean {
        if (isDriverLicenceError.value == true) {
            if (driverLicenceErrorInfo.value != null) {
                errorMsg.value = "请上传正确的驾驶证"
                return false
            }
            infoTypes = "${infoTypes}4,"
            hasDriverInfoToUpload = true
        }
        // Without qualification image settings the error flag alone decides; with them, a required
        // certificate needs an uploaded key under "5" whether or not it was flagged.
        if (qualificationCertificateImage.value == null) {
            if (isQualificationError.value == true) {
                if (qualificationCertErrorInfo.value != null) {
                    errorMsg.value = "请上传正确的从业资格证"
                    return false
                }
                infoTypes = "${infoTypes}5,"
                hasDriverInfoToUpload = true
            }
        } else {
            val permit = qualificationCertificateImage.value
            if (permit != null && permit.required) {
                if (ossKeys["5"] == null) {
                    errorMsg.value = "请上传正确的从业资格证"
                    return false
                }
                infoTypes = "${infoTypes}5,"
                hasDriverInfoToUpload = true
            }
        }
        // Same rule as the licence: a remaining reason blocks submit, none adds code 3.
        if (isCertPhotoError.value == true) {
            if (certPhotoErrorInfo.value != null) {
                errorMsg.value = "请上传正确的人证合照"
                return false
            }
            infoTypes = "${infoTypes}3,"
            hasDriverInfoToUpload = true
        }
        return true
    }

    /**
     * Like checkDriverInfo, returns false at the first failed rule with errorMsg set, otherwise
     * appends car codes to infoTypes and returns true.
     */
    private fun checkCarInfo(): Boolean {
        if (isDrivingLicenceError.value == true) {
            if (drivingLicenceErrorInfo.value != null) {
                errorMsg.value = "请上传正确的行驶证正页或者合照"
                return false
            }
            // When the driving licence is flagged, the vice page, car number, plate color and
            // length must all be valid before its code 6 is added.
            if (ifViceDriverLicenseError) {
                errorMsg.value = "请上传正确的行驶证副页"
                return false
            }
            if (carNo.value == null) {
                errorMsg.value = "请输入正确的车牌号"
                return false
            }
            if (carPlateColor.value == null) {
                errorMsg.value = "请选择正确的车牌颜色"
                return false
            }
            if (carLength.value == null) {
                errorMsg.value = "请输入正确的车长"
                return false
            }
            // Uploaded keys "7" and "8" are required only when the corresponding image settings
            // ask for them.
            if (apiRoadTransportCertificateImage()) {
                if (ossKeys["7"] == null) {
                    errorMsg.value = "请上传道路运输证"
                    return false
                }
            }
            if (ossKeys["8"] == null) {
                if (apiRoadOperatingPermitImage()) {
                    errorMsg.value = "请上传道路运输经营许可证"
                    return false
                }
            }
            if (apiRoadOperatingPermit()) {
                // The whole value must be exactly twelve digits: "123456789012" passes,
                // "12345678901" or "A23456789012" fail, and null is matched as an empty string, so
                // it fails too.
                if (!Regex("[\\d]{12}").matches(roadBisCertNo.value ?: "")) {
                    errorMsg.value = "请输入道运许可证号中的12位数字"
                    return false
                }
            }
            infoTypes = "${infoTypes}6,"
            hasCarInfoToUpload = true
        }
        // Any reason other than the one exact recognition-failure message blocks submit; code 9
        // does not set hasCarInfoToUpload, so on its own it does not change the business type.
        if (isHeadStockError.value == true) {
            if (carPhotoErrorInfo.value != null
                    && carPhotoErrorInfo.value != "车头照片识别失败!!"
            ) {
                errorMsg.value = "请上传车头照片"
                return false
            }
            infoTypes = "${infoTypes}9,"
        }
        if (isRoadCertError.value == true) {
            if (roadCertErrorInfo.value != null) {
                errorMsg.value = "请上传正确的道路运输证"
                return false
            }
            // Yellow plates also need a road certificate image even when no error reason remains.
            if (isYellowPlate() && roadCertUri.value == null) {
                errorMsg.value = "请上传正确的道路运输证"
                return false
            }
            infoTypes = "${infoTypes}7,"
            hasCarInfoToUpload = true
        } else if (apiRoadTransportCertificateImage()) {
            if (ossKeys["7"] != null) {
                infoTypes = "${infoTypes}7,"
            }
        }
        // A flagged permit adds code 8 only if its reason is cleared and an image exists, yet the
        // twelve-digit number rule applies in every case.
        if (isRoadBisCertError.value == true) {
            if (roadBisCertErrorInfo.value == null) {
                if (roadBisCertUri.value != null) {
                    infoTypes = "${infoTypes}8,"
                    hasCarInfoToUpload = true
                }
            }
            if (!Regex("[\\d]{12}").matches(roadBisCertNo.value ?: "")) {
                errorMsg.value = "请输入道运许可证号中的12位数字"
                return false
            }
        } else if (apiRoadOperatingPermitImage()) {
            if (ossKeys["8"] != null) {
                infoTypes = "${infoTypes}8,"
            }
        }
        // Codes 11, 14 and 13 are appended in that order whenever their images exist, independent
        // of error flags.
        if (drivingViceLicenceUri.value != null) {
            infoTypes = "${infoTypes}11,"
        }

        if (roadCertCheckUri.value != null) {
            infoTypes = "${infoTypes}14,"
        }
        if (drivingCheckLicenceUri.value != null) {
            infoTypes = "${infoTypes}13,"
        }
        return true
    }

    /**
     * 填充审核错误信息
     *
     * @param infoType    证件类型
     * @param reason      错误原因
     */
    internal fun setErrorInfos(auditStatus: Int?, infoType: Int?, url: String?, reason: String?) {
        // A null type is ignored; unknown codes fall through the when without effect.
        if (infoType == null) return
        when (infoType) {
            3 -> {
                if (isShowDriverInfo) {
                    certPhototUri.value = url
                    certPhotoErrorInfo.value = reason
                }
                // URI and reason are written only when that section is shown, but the flag is
                // always overwritten, so a hidden section clears it to false.
                isCertPhotoError.value = isShowDriverInfo
            }
            4 -> {
                if (isShowDriverInfo) {
                    driverLicenceUri.value = url
                    driverLicenceErrorInfo.value = reason
                }
                isDriverLicenceError.value = isShowDriverInfo
            }
            5 -> {
                if (isShowDriverInfo) {
                    qualificationCertUri.value = url
                    qualificationCertErrorInfo.value = reason
                }
                // The qualification certificate stays flagged for yellow plates even when driver
                // info is hidden.
                isQualificationError.value = isShowDriverInfo || isYellowPlate()
            }
            6 -> {
                if (isShowCarInfo) {
                    drivingLicenceUri.value = url
                    drivingLicenceErrorInfo.value = reason
                    drivingCommonLicenceErrorInfo.postValue(reason)
                }
                isDrivingLicenceError.value = isShowCarInfo
                // Code 6 also triggers the base-class check of which car certificates to show.
                startCheckShowCarCert()
            }
            7 -> {
                if (isShowCarInfo) {
                    roadCertUri.value = url
                    roadCertErrorInfo.value = reason
                }
                isRoadCertError.value = isShowCarInfo
            }
            8 -> {
                if (isShowCarInfo) {
                    roadBisCertUri.value = url
                    roadBisCertErrorInfo.value = reason
                }
                // The permit is flagged when car info is shown or the driving licence is already
                // flagged, so its result depends on whether code 6 or 11 was handled earlier.
                isRoadBisCertError.value = isShowCarInfo || (isDrivingLicenceError.value ?: false)
            }
            9 -> {
                if (isShowCarInfo) {
                    photoWithCarUri.value = url
                    carPhotoErrorInfo.value = reason
                    carPhotoAndInsuranceErrorInfo.value = reason
                }
                isHeadStockError.value = isShowCarInfo
                // Code 9 posts a certificate display setting with both values true.
                roadOperatingDriverCar.postValue(TruckCertShowRst.CertShowPermit(true, true))
            }
            10 -> {
                if (isShowCarInfo) {
                    insuranceCardUri.value = url
                    carPhotoAndInsuranceErrorInfo.value = reason
                }
                isInsuranceError.value = isShowCarInfo
            }
            11 -> {
                if (isShowCarInfo) {
                    drivingViceLicenceUri.value = url
                    drivingViceLicenceErrorInfo.value = reason
                    drivingCommonLicenceErrorInfo.postValue(reason)
                }
                isDrivingLicenceError.value = isShowCarInfo
            }
            // Codes 13 and 14 store their URI without any show-type condition and set no flag.
            13 -> {
                drivingCheckLicenceUri.value = url
            }
            14 -> {
                roadCertCheckUri.value = url
            }
        }
    }

    /**
     * Runs on viewModelScope's main dispatcher, so isLoading and errorMsg are set directly; every
     * path clears loading before reporting success, the server error or the exception.
     */
    private fun submitAll(businessType: Int) {
        viewModelScope.launch {
            isLoading.value = true
            try {
                val vanApi = RequestUtils.getWechatVegaRetrofit().create(VerificationApiNew::class.java)
                // idCardNo is asserted non-null; a null value throws here and ends up in throwable
                // through the catch.
                val response = vanApi.updateAll(infoTypes,
                        idCardNo.value!!,
                        carNo.value,
                        ocrCarNo,
                        1, businessType,
                        carLength = carLength.value,
                        plateColor = plateColorStr,
                        roadBisCertNo = roadBisCertNo.value,
                        oldCarNo = oldCarNo)
                if (response.isSusscess()) {
                    isLoading.value = false
                    // The success handler is the aliased top-level submitAll, not this private
                    // method.
                    withContext(Dispatchers.Main) {
                        this@ReUploadVm.submitAllSuccess()
                    }
                } else {
                    isLoading.value = false
                    errorMsg.value = response.errorMsg
                }
            } catch (throwable: Throwable) {
                isLoading.value = false
                this@ReUploadVm.throwable.value = throwable
                throwable.printStackTrace()
            }
        }
    }

    private fun submitCar() {
        // Loading is set before the launch. It is cleared on every outcome; errors also go to
        // errorMsg or throwable.
        isLoading.value = true
        viewModelScope.launch {
            try {
                val vanApi = RequestUtils.getWechatVegaRetrofit().create(VerificationApiNew::class.java)
                val response = vanApi.updateCar(infoTypes, idCardNo.value!!,
                        carNo.value,
                        ocrCarNo,
                        carLength = carLength.value,
                        plateColor = plateColorStr,
                        roadBisCertNo = roadBisCertNo.value,
                        oldCarNo = oldCarNo)
                if (response.isSusscess()) {
                    isLoading.postValue(false)
                    withContext(Dispatchers.Main) {
                        this@ReUploadVm.submitCarSuccess()
                    }
                } else {
                    isLoading.postValue(false)
                    errorMsg.postValue(response.errorMsg)
                }
            } catch (throwable: Throwable) {
                isLoading.postValue(false)
                this@ReUploadVm.throwable.postValue(throwable)
            }
        }
    }

    /**
     * Loading cached data always starts the bank card flow after the base class has stored it.
     */
    override fun setCacheData(data: CacheEntity) {
        super.setCacheData(data)
        beforeSwitchCard()
    }


    /**
     * Runs a blocking user-config request inside an RxJava map and passes its result as forceAdd
     * to switchCardInfo.
     */
    private fun beforeSwitchCard() {
        isLoading.postValue(true)
        //是否含有对公户
        val isHasCheckedAccount: Observable<Boolean> = Observable.just(Any())
                .map { s ->
                    val userConfig: BaseResponseEntity<ObjectNode> = cmt.bratavik.com.lite.module
                            .verification.net.RequestUtils.getCommonApi().syncUserConfigs().execute().body()!!
                    val objectNode: ObjectNode? = userConfig.data
                    if (objectNode == null) {
                        false
                    } else {
                        // Only a payee account type of 1 yields true; a missing data node yields
                        // false.
                        val payeeAccountType = objectNode.get("payeeAccountType").asInt(0)
                        payeeAccountType == 1
                    }
                }
        // Payee and driver fields are copied from the cache now, before the request completes, so
        // later cache changes do not reach these arguments.
        val driverinfo = DriverInfoEntity()
        driverinfo.payeeIdCard = mCacheData.value?.payeeCard
        driverinfo.payeeMobile = mCacheData.value?.payeeMobile
        driverinfo.payeeBankName = mCacheData.value?.payeeBankName
        driverinfo.payeeBankCardNumber = mCacheData.value?.payeeBankCardNumber
        driverinfo.payeeName = mCacheData.value?.payeeName
        driverinfo.driverName = mCacheData.value?.driverName
        driverinfo.driverCard = idCardNo.value
        driverinfo.driverPhone = mCacheData.value?.driverPhone
        RetrofitUtils.requestOnMainThreadBack(isHasCheckedAccount,
                { forceAdd ->
                    isLoading.postValue(false)
                    switchCardInfo(driverinfo, forceAdd)
                },
                {
                    // The failure callback still opens the bank card page, with forceAdd false.
                    switchCardInfo(driverinfo, false)
                    isLoading.postValue(false)
                })
    }

    /**
     * 切换到银行卡信息页面
     *
     * @param driverinfo 卡信息
     * @param forceAdd   对公户
     */
    private fun switchCardInfo(driverinfo: DriverInfoEntity, forceAdd: Boolean) {
        // Records an analytics event, then builds the arguments in add mode with the given driver
        // info and the forceAdd flag.
        UmengUtils.startEvent("event_fillin_bankinfo_begin")
        val beforeCreateInfo = BeforeCreateInfoEntity()
        beforeCreateInfo.driverName = mCacheData.value?.driverName
        beforeCreateInfo.driverCard = idCardNo.value

        val cardInfoFragmentArgs = CardInfoFragmentArgs()
        cardInfoFragmentArgs.info = driverinfo
        cardInfoFragmentArgs.forceAddCard = forceAdd
        cardInfoFragmentArgs.beforeCreateInfo = beforeCreateInfo
        cardInfoFragmentArgs.isAddMode=true
        // Stored before jumpTo is posted so the navigation observer finds the arguments ready.
        cardArgs = cardInfoFragmentArgs
        jumpTo.postValue(9)
    }

    override fun setPlateColor(color: SelectPlateDialogVM.PlateColor) {
        super.setPlateColor(color)
        checkPlateColor()
    }

    /**
     * For codes 7 and 8, a missing map entry or an entry with auditStatus 3 sets the error flag to
     * the yellow-plate state; any other status leaves the flag unchanged.
     */
    fun checkPlateColor() {
        // apply returns its non-null receiver, so the run branch executes only when the map has no
        // entry for the key, not when auditStatus differs from 3.
        carCertMap["8".toInt()]?.apply {
            if (auditStatus == 3) {
                isRoadBisCertError.value = isYellowPlate()
            }
        } ?: run {
            isRoadBisCertError.value = isYellowPlate()
        }
        carCertMap["7".toInt()]?.apply {
            if (auditStatus == 3) {
                isRoadCertError.value = isYellowPlate()
            }
        } ?: run {
            isRoadCertError.value = isYellowPlate()
        }
        // Publishes the same yellow-plate state so the UI follows the newly chosen plate color.
        yellowPlate.value = isYellowPlate()
    }

}
