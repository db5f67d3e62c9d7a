/*
 * Drives a screen for re-uploading rejected driver and vehicle documents. initData records the
 * verification type (1 to 4) and loads the driver profile and audit results. It fills
 * statusInfoMap and passes each returned status item to updateStatusItem, which stores pictures
 * and audit reasons in LiveData and sets the needed flags. submit checks only the documents
 * flagged as needed, builds submitTypes from their codes, and sends the result through update or
 * updateCar depending on auditLoaded. Separately, onDataLoaded starts a payee lookup that fills
 * pendingBankInfo and moves to step 9.
 */
package cmt.chinaway.com.lite.module.verification.basicinfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.module.verification.entity.BeforeCreateInfoEntity
import cmt.bratavik.com.lite.module.verification.entity.CacheEntity
import cmt.bratavik.com.lite.module.verification.entity.CarFileInfoResp
import cmt.bratavik.com.lite.module.verification.entity.DriverFileInfoResp
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity
import cmt.bratavik.com.lite.module.verification.entity.StatusInfo
import cmt.chinaway.com.lite.module.verification.model.CardInfoParams
import cmt.bratavik.com.lite.module.verification.network.ApiFactory
import cmt.bratavik.com.lite.module.verification.driverauth.DriverAuthApi
import cmt.bratavik.com.lite.network.ApiException
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RxRequestHelper
import cmt.bratavik.com.lite.ui.dialog.color.ColorViewModel
import cmt.bratavik.com.lite.util.EventTracker2

import com.fasterxml.jackson.databind.node.ObjectNode

import io.reactivex.Observable

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Types 1 and 4 cover both driver and car documents, 2 covers the driver only and 3 the car only,
 * as isDriverType and isIdCardType encode.
 */
class ReUploadVm : BaseOcrVm() {

    init {
        // The success callback is empty, so a finished upload changes no state here; validation
        // reads the document LiveData only when submit runs.
        setUploadCallback(object : BaseOcrVm.UploadCallback {
            override fun onUploadSuccess(type: String) {

            }
        })
        onPageSelected(2)
    }

    /**
     * Holds the type passed to initData and stays null until then. While null, isDriverType and
     * isIdCardType are both false and submit takes its else branch with no validation.
     */
    private val verifyType = MutableLiveData<Int>()


    /**
     * Set by validateDriverFields when a needed driver document passes. Together with
     * carDocsChecked it picks the types argument for submitAll. Nothing here resets it, so it
     * stays true across later submit calls.
     */
    private var driverDocsChecked = false

    /**
     * Set by validateCarFields for codes 6, 7 or 8, but not for 11; never reset in this class.
     */
    private var carDocsChecked = false

    /**
     * True for types 1, 2 and 4. For type 3 it is true only when the profile's licenseNumber
     * equals the car file's. It chooses submitAll over submitCar and page index 0 over 1.
     */
    private var auditLoaded = false

    /**
     * Filled by stagePendingSubmit just before stepLive moves to 9, so the bank-info step can read
     * driver, payee and pre-create data from it.
     */
    var pendingBankInfo: CardInfoParams? = null
        private set

    /**
     * When true, a successful submitAll reloads the cache with loadCache(0) instead of moving
     * stepLive to 103; submitCar never reads it.
     */
    var retryEnabled = false

    // 车牌号
    private var extraCode: String? = null

    /**
     * These flags are set from audit results by updateStatusItem and updateNeededFlags. Each true
     * flag makes validation check that document and add its code to submitTypes.
     */
    val idCardNeeded = MutableLiveData<Boolean>()

    val qualificationNeeded = MutableLiveData<Boolean>()

    val roadTransportNeeded = MutableLiveData<Boolean>()
    /**
     * Going by the code, roadPermitNeeded guards code 7 and roadTransportNeeded guards code 8.
     */
    val roadPermitNeeded = MutableLiveData<Boolean>()

    val driverLicenseNeeded = MutableLiveData<Boolean>()

    val carNeeded = MutableLiveData<Boolean>()

    /**
     * Latest StatusInfo for each infoType code. A later entry with the same code replaces an
     * earlier one, and the map is never cleared, so repeated initData calls merge.
     * updateNeededFlags reads entries 7 and 8.
     */
    private val statusInfoMap = mutableMapOf<Int, StatusInfo>()

    /**
     * Rebuilt on each submit as codes followed by commas, in validation order. For example, type 1
     * with every check adding its code gives "4,5,3,6,7,8,11,".
     */
    var submitTypes = ""
        private set


    /**
     * Applies one audit item. For each known code it copies pic and message into that document's
     * LiveData only when the verification type covers that side, then sets the matching needed
     * flag to whether it does. A null type returns at once.
     */
    private fun updateStatusItem(status: Int?, type: Int?, pic: String?, message: String?) {
        type ?: return
        // Codes are matched as strings, so type 6 becomes "6"; any code outside the listed cases
        // has no effect.
        val infoType = type.toString()

        when (infoType) {
            //合照
            "3" -> {

                if (isDriverType()) {
                    profiledUrl.value = pic
                    driverCarUrl.value = message
                }

                idCardNeeded.value = isDriverType()

            }
            //驾驶证
            "4" -> {

                if (isDriverType()) {
                    driverLicensePicLive.value = pic
                    driverLicenseMessage.value = message
                }
                driverLicenseNeeded.value = isDriverType()

            }

            //资格证
            "5" -> {
                if (isDriverType()) {
                    qualificationCertPicLive.value = pic
                    roadTransportLive.value = message
                }
                // A yellow plate also requires qualification, so a car-only type 3 with
                // isYellowPlateValid gets qualificationNeeded true while its picture and message
                // stay unset.
                qualificationNeeded.value = isDriverType() || isYellowPlateValid

            }
            //行驶证 正页
            "6" -> {
                if (isIdCardType()) {
                    vehicleLicenseUrl.value = pic
                    // For this code the audit message is stored in vehicleLicensePicLive, and
                    // validateCarFields reads it there.
                    vehicleLicensePicLive.value = message
                    // The front and back pages both post their message here, so the page whose
                    // item comes later in the list sets the final value.
                    insuranceMessage.postValue(message)
                }
                carNeeded.value = isIdCardType()
            }
            //道路运输证
            "7" -> {
                if (isIdCardType()) {
                    roadTransportPicLive.value = pic
                    roadTransportMessage.value = message
                }
                roadPermitNeeded.value = isIdCardType()
            }
            //道路经营许可证
            "8" -> {
                if (isIdCardType()) {
                    roadOperatingPermitPicLive.value = pic
                    roadOperatingMessage.value = message
                }
                // Reads carNeeded as already set, so the result depends on whether item 6 or 11
                // came earlier in the same list.
                roadTransportNeeded.value = isIdCardType() || carNeeded.value == true
            }
            //行驶证 副页
            "11" -> {
                if (isIdCardType()) {
                    vehicleLicenseBackPicLive.value = pic
                    vehicleLicenseBackLive.value = message
                    insuranceMessage.postValue(message)
                }
                carNeeded.value = isIdCardType()
            }
        }

    }

    /**
     * Sends every checked document through update, using submitTypes and the current plate, color
     * and road-permit data. types is 1 for driver plus car, 2 for driver only and 3 otherwise. The
     * coroutine runs on viewModelScope, so LiveData is set directly with value.
     */
    private fun submitAll(types: Int) {
        viewModelScope.launch {
            loading.value = true
            try {
                // If driverCardLive is null, !! throws inside the try, and the catch below puts
                // the error in exceptionLive and clears loading.
                val result = RequestUtils.getMallRetrofit().create(DriverAuthApi::class.java).update(
                    submitTypes,
                    driverCardLive.value!!,
                    plateNumberLive.value,
                    plateNumberValue,
                    1,
                    types,
                    0,
                    roadOperatingPermitLive.value,
                    colorName,
                    roadOperatingPermitNo.value,
                    extraCode
                ) as BaseResponseEntity<Any>
                // On success it either reloads the cache (retryEnabled) or moves to step 103. On
                // failure the server message goes to errorMessage and the step does not change.
                if (result.isSusscess) {
                    loading.value = false
                    if (retryEnabled) {
                        loadCache(0)
                    } else {
                        stepLive.value = 103
                    }
                } else {
                    errorMessage.value = result.errorMsg
                    loading.value = false
                }

            } catch (e: Throwable) {
                exceptionLive.value = e
                loading.value = false
                e.printStackTrace()
            }
        }


    }

    /**
     * Car-only submission used when auditLoaded is false. Unlike submitAll it always moves to step
     * 103 on success and sends no types code.
     */
    private fun submitCar() {
        loading.value = true
        viewModelScope.launch {
            try {
                val result =
                    RequestUtils.getMallRetrofit().create(DriverAuthApi::class.java).updateCar(
                        submitTypes,
                        driverCardLive.value!!,
                        plateNumberLive.value,
                        plateNumberValue,
                        0,
                        roadOperatingPermitLive.value,
                        colorName,
                        roadOperatingPermitNo.value,
                        extraCode
                    ) as BaseResponseEntity<Any>
                if (result.isSusscess) {
                    loading.postValue(false)
                    stepLive.postValue(103)
                } else {
                    errorMessage.postValue(result.errorMsg)
                    loading.postValue(false)
                }
            } catch (e: Throwable) {
                exceptionLive.postValue(e)
                loading.postValue(false)
            }
        }
    }


    /**
     * Starts the bank-info tracking event and wraps driver, payee and pre-create details in
     * pendingBankInfo with bankInfoRequired set, then moves to step 9. Both outcomes of
     * loadPayeeInfo call it, so step 9 is reached even when the lookup fails.
     */
    private fun stagePendingSubmit(driverInfo: DriverInfoEntity, isPersonalPayee: Boolean) {
        EventTracker2.startEvent("event_fillin_bankinfo_begin")
        val beforeCreateInfo = BeforeCreateInfoEntity().apply {
            driverName = cacheLive.value?.driverName
            driverCard = driverCardLive.value
        }
        pendingBankInfo = CardInfoParams().apply {
            this.driverInfo = driverInfo
            this.personalPayee = isPersonalPayee
            this.beforeCreateInfo = beforeCreateInfo
            bankInfoRequired = true
        }
        stepLive.postValue(9)
    }

    /**
     * Asks the user config service whether the payee is personal. payeeAccountType 1 gives true;
     * any other value, or a null data object, gives false.
     */
    private fun loadPayeeInfo() {
        loading.postValue(true)
        val checkPayeeObservable = Observable.just(Any()).map {
            // A null body makes !! throw inside map. So does a missing payeeAccountType field,
            // because Jackson's get returns null for it. Either error reaches errorAction, which
            // stages the payee as non-personal.
            val result =
                ApiFactory.mainApi().getUserConfigsAll().execute().body()!! as BaseResponseEntity<ObjectNode?>
            val json = result.data
            if (json != null) {
                val payeeAccountType = json["payeeAccountType"]
                // asInt(0) also parses numeric text and gives 0 for text that isn't a number. So 1
                // or "1" gives true, and "x" gives false.
                return@map payeeAccountType.asInt(0) == 1
            }
            false
        }


        // Built from cacheLive when the call starts, before any response, so later cache changes
        // do not reach it.
        val driverInfo = DriverInfoEntity().apply {
            payeeIdCard = cacheLive.value?.payeeCard
            payeeMobile = cacheLive.value?.payeeMobile
            payeeBankName = cacheLive.value?.payeeBankName
            payeeBankCardNumber = cacheLive.value?.payeeBankCardNumber
            payeeName = cacheLive.value?.payeeName
            driverName = cacheLive.value?.driverName
            driverCard = driverCardLive.value
            driverPhone = cacheLive.value?.driverPhone
        }

        RxRequestHelper.subscribeWithError(
            observable = checkPayeeObservable,
            next = {
                loading.postValue(false)
                stagePendingSubmit(driverInfo, it)
            },
            errorAction = {
                stagePendingSubmit(driverInfo, false)
                loading.postValue(false)
            })
    }


    /**
     * Checks the car documents flagged as needed and appends their codes. On failure it sets
     * errorMessage and returns false. Codes already appended stay in submitTypes until the next
     * submit clears it.
     */
    private fun validateCarFields(): Boolean {

        if (carNeeded.value == true) {
            // A non-null value is the front page's audit reason saved by updateStatusItem, so the
            // check fails until that value is cleared.
            if (vehicleLicensePicLive.value != null) {
                errorMessage.value = "请上传正确的行驶证正页或者合照"
                return false
            }
            if (isCommercial) {
                errorMessage.value = "请上传正确的行驶证副页"
                return false
            }
            if (plateNumberLive.value == null) {
                errorMessage.value = "请输入正确的车牌号"
                return false
            }
            if (plateColor.value == null) {
                errorMessage.value = "请选择正确的车牌颜色"
                return false
            }
            if (roadOperatingPermitLive.value == null) {
                errorMessage.value = "请输入正确的车长"
                return false
            }
            submitTypes += "6,"
            carDocsChecked = true
        }


        //道路运输证
        if (roadPermitNeeded.value == true) {
            // Same rule: a reason still stored for code 7 fails the check.
            if (roadTransportMessage.value != null) {
                errorMessage.value = "请上传正确的道路运输证"
                return false
            }
            // With a yellow plate the code 7 picture must also be present.
            if (isYellowPlateValid && roadTransportPicLive.value == null) {
                errorMessage.value = "请上传正确的道路运输证"
                return false
            }
            submitTypes += "7,"
            carDocsChecked = true
        }


        if (roadTransportNeeded.value == true) {
            // Code 8 never fails here. It is added only when its reason is cleared and a picture
            // exists.
            if (roadOperatingMessage.value == null && roadOperatingPermitPicLive.value != null) {
                submitTypes += "8,"
                carDocsChecked = true
            }
        }


        //行驶证 副页
        if (vehicleLicenseBackPicLive.value != null) {
            // The back page is added whenever its picture is set, whatever carNeeded says, and it
            // does not set carDocsChecked.
            submitTypes += "11,"
        }


        //道路运输许可证号码
        val allNumberFormat = roadOperatingPermitNo.value.orEmpty()
        // When code 8 is needed the number must be exactly 12 digits. "123456789012" passes; 11
        // digits, or null (empty after orEmpty), fails. This runs after the codes are appended.
        if (roadTransportNeeded.value == true && !allNumberFormat.matches("[\\d]{12}".toRegex())) {
            errorMessage.value = "请输入道运许可证号中的12位数字"
            return false
        }
        return true
    }

    /**
     * Same pattern for driver documents, in the order 4, 5, 3. A stored reason fails that document
     * and stops the checks after it.
     */
    private fun validateDriverFields(): Boolean {
        if (driverLicenseNeeded.value == true) {
            if (driverLicenseMessage.value != null) {
                errorMessage.value = "请上传正确的驾驶证"
                return false
            }
            submitTypes += "4,"
            driverDocsChecked = true
        }


        if (qualificationNeeded.value == true) {
            if (roadTransportLive.value != null) {
                errorMessage.value = "请上传正确的从业资格证"
                return false
            }
            submitTypes += "5,"
            driverDocsChecked = true
        }

        if (idCardNeeded.value == true) {
            if (driverCarUrl.value != null) {
                errorMessage.value = "请上传正确的人证合照"
                return false
            }
            submitTypes += "3,"
            driverDocsChecked = true
        }
        return true
    }

    /**
     * Refuses to run while an upload is in progress. Otherwise it rebuilds submitTypes, validates
     * according to verifyType, then either sets roadPermitReady or sends the request through
     * submitAll or submitCar.
     */
    fun submit() {
        if (uploading.value == true) {
            errorMessage.postValue("证件上传中，请稍后再试")
            return
        }
        submitTypes = ""
        val carAndDriverCheckSuccess = when (verifyType.value) {
            3 -> {
                validateCarFields()
            }
            2 -> {
                validateDriverFields()
            }

            // && short-circuits, so a driver failure skips the car checks, and driver codes always
            // come first in submitTypes.
            1, 4 -> validateDriverFields() && validateCarFields()
            else -> true
        }
        if (!carAndDriverCheckSuccess) return


        // When the plate length is invalid, only roadPermitReady is set and no request is made.
        if (plateLengthInvalid.value == true) {
            roadPermitReady.value = true
        } else {
            if (auditLoaded) {
                // Example: driver checks passed but no car code 6, 7 or 8 was added, so
                // carDocsChecked is false and types is 2. With both flags false it is 3.
                val types = when {
                    driverDocsChecked && carDocsChecked -> 1
                    driverDocsChecked -> 2
                    else -> 3
                }
                submitAll(types)
            } else {
                submitCar()
            }
        }
    }


    /**
     * After the base class handles the loaded cache, the payee lookup runs and ends at step 9.
     */
    override fun onDataLoaded(data: CacheEntity) {
        super.onDataLoaded(data)
        loadPayeeInfo()
    }

    override fun onColorChanged(color: ColorViewModel.ColorType) {
        super.onColorChanged(color)
        updateNeededFlags()
    }

    /**
     * Codes 8 and 7 follow isYellowPlateValid when no audit entry exists, or when the entry's
     * auditStatus is 3. Any other status leaves the flag as updateStatusItem set it. apply returns
     * its non-null receiver, so the let branch runs only when the entry is missing.
     */
    fun updateNeededFlags() {
        statusInfoMap["8".toInt()]?.apply {

            if (auditStatus == 3) {
                roadTransportNeeded.value = isYellowPlateValid
            }
        } ?: let {
            roadTransportNeeded.value = isYellowPlateValid
        }
        statusInfoMap["7".toInt()]?.apply {
            if (auditStatus == 3) {
                roadPermitNeeded.value = isYellowPlateValid
            }
        } ?: let {
            roadPermitNeeded.value = isYellowPlateValid
        }
        colorVisible.value = isYellowPlateValid
    }

    /**
     * Loads audit data for the given type, using carNo for type 3. All network work runs in one
     * flow: onStart and onCompletion bracket loading, and any thrown error, including an
     * unsupported type, goes to exceptionLive. The resulting status list then goes through
     * updateStatusItem one item at a time.
     */
    fun initData(type: Int?, carNo: String?) {
        verifyType.value = type
        val driverAuthApi = RequestUtils.getMallRetrofit().create(DriverAuthApi::class.java)
        viewModelScope.launch {
            flow {
                val userVerifyDeferred = driverAuthApi.queryDriverProfile()
                if (!userVerifyDeferred.isSusscess) {
                    throw ApiException(userVerifyDeferred.errorMsg)
                }
                // The flow has no flowOn, so this body runs in viewModelScope's context, where
                // setting value directly is allowed.
                driverCardLive.value = userVerifyDeferred.data?.driverCard


                // Only types 1, 2, 3 and 4 are loaded. Any other value throws, and the
                // exception ends up in exceptionLive.
                val statusList = when (type) {
                    3 -> {
                        val infoEntity = driverAuthApi.queryCarFileInfo(carNo)
                        if (!infoEntity.isSusscess) {
                            throw ApiException(infoEntity.errorMsg)
                        }
                        val carFileInfoResp = infoEntity.data
                        carFileInfoResp?.carFiles?.forEach {
                            it.infoType?.let { infoType -> statusInfoMap[infoType] = it }
                        }
                        onCarFileInfo(carFileInfoResp)
                        // If both license numbers are null they also count as equal, which gives
                        // true.
                        auditLoaded = userVerifyDeferred.data?.licenseNumber == carFileInfoResp?.licenseNumber

                        roadOperatingPermitNo.value = carFileInfoResp?.roadOperatingPermit
                        val licenseNumber = carFileInfoResp?.licenseNumber
                        plateColor.value = parseColor(carFileInfoResp?.licensePlateColor)
                        roadOperatingPermitLive.value = carFileInfoResp?.vehicleLength
                        plateNumberLive.value = licenseNumber
                        setPlateNumber(licenseNumber)
                        extraCode = licenseNumber
                        // The last expression of each branch becomes statusList.
                        carFileInfoResp.filterErrors()
                    }
                    2 -> {
                        val infoEntity =
                            driverAuthApi.queryDriverCarFileInfos()
                        // For type 2 this flag is set before the success check.
                        auditLoaded = true
                        if (!infoEntity.isSusscess) {
                            throw ApiException(infoEntity.errorMsg)
                        }
                        val infos = infoEntity.data
                        val driverFileInfoResp = infos?.driverFileInfoResp


                        driverFileInfoResp?.driverFiles?.forEach {
                            it.infoType?.let { infoType -> statusInfoMap[infoType] = it }
                        }
                        onDriverFileInfo(driverFileInfoResp)
                        val carFileInfoResp = infos?.carFileInfoResp
                        carFileInfoResp?.carFiles?.forEach {
                            it.infoType?.let { infoType -> statusInfoMap[infoType] = it }
                        }
                        // Car entries are written after driver entries here, so the car status
                        // wins on a shared code. The 1/4 branch writes driver entries last.
                        onCarFileInfo(carFileInfoResp)
                        infos.filterDriverError()
                    }
                    1, 4 -> {
                        val infoEntity =
                            driverAuthApi.queryDriverCarFileInfos()
                        if (!infoEntity.isSusscess) {
                            throw ApiException(infoEntity.errorMsg)
                        }
                        auditLoaded = true
                        val infos = infoEntity.data
                        val carFileInfoResp = infos?.carFileInfoResp
                        carFileInfoResp?.carFiles?.forEach {
                            it.infoType?.let { infoType -> statusInfoMap[infoType] = it }
                        }
                        onCarFileInfo(carFileInfoResp)
                        val driverFileInfoResp = infos?.driverFileInfoResp
                        driverFileInfoResp?.driverFiles?.forEach {
                            it.infoType?.let { infoType -> statusInfoMap[infoType] = it }
                        }
                        onDriverFileInfo(driverFileInfoResp)


                        roadOperatingPermitNo.value = carFileInfoResp?.roadOperatingPermit
                        val licenseNumber = carFileInfoResp?.licenseNumber
                        plateColor.value = parseColor(carFileInfoResp?.licensePlateColor)
                        roadOperatingPermitLive.value = carFileInfoResp?.vehicleLength
                        plateNumberLive.value = licenseNumber
                        setPlateNumber(licenseNumber)
                        extraCode = licenseNumber
                        infos.filterAllError()
                    }
                    else -> {
                        throw IllegalArgumentException("类型不匹配")
                    }
                }

                // Page 1 when the vehicle audit did not match, which only type 3 can produce;
                // otherwise page 0.
                setPageIndex(if (!auditLoaded) 1 else 0)

                emit(statusList)
            }.onStart {
                loading.value = true
            }.onCompletion {
                // onCompletion runs on both success and failure, so loading is cleared either way.
                loading.value = false
            }.catch {
                exceptionLive.value = it
            }.collect {
                it.forEach {
                    updateStatusItem(it.auditStatus, it.infoType, it.fullName, it.reasonStr)
                }
            }
        }

    }

    /**
     * Hooks that initData calls after statusInfoMap holds the matching files; their bodies here
     * are empty.
     */
    fun onCarFileInfo(resp: CarFileInfoResp?) {}

    fun onDriverFileInfo(resp: DriverFileInfoResp?) {}

    /**
     * Driver-side types are 1, 2 and 4, and car-side types are 1, 3 and 4, so types 1 and 4 count
     * as both.
     */
    private fun isDriverType() =
        verifyType.value == 1 || verifyType.value == 2 || verifyType.value == 4
    private fun isIdCardType() =
        verifyType.value == 1 || verifyType.value == 3 || verifyType.value == 4
}
