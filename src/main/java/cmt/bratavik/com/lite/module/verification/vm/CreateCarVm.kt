/*
 * Checks the vehicle-verification form held in the inherited BaseOcrVm state, then submits it
 * through VerifyNewApiAdapter. The upload is a quick-claim vehicle creation when
 * quickClaimLiveData is true and a regular one otherwise. onSubmit runs checkData first and stops
 * at the first failed rule. After a successful create, trySaveVehicleTypeData saves the chosen
 * vehicle model before running the caller's next step. Results go out through the shared LiveData
 * fields errorMsg, isLoading, throwable and jumpTo.
 */
package cmt.bratavik.com.lite.module.verification.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cmt.bratavik.com.lite.module.verification.CertMapHelper
import cmt.bratavik.com.lite.module.verification.net.RequestUtils
import cmt.bratavik.com.lite.module.verification.net.api.VerifyNewApiAdapter
import cmt.bratavik.com.lite.procedure.QuickClaimProcess
import cmt.bratavik.com.lite.utils.PrefUtils
import cmt.bratavik.com.lite.utils.UserInfoManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateCarVm : BaseOcrVm() {

    /**
     * Chooses which create API onSubmit calls. It starts false, so the regular path is the
     * default.
     */
    val quickClaimLiveData = MutableLiveData<Boolean>(false)

    init {
        funcType = 1
    }

    /**
     * 尝试通过车牌号获取是否要选择车型
     */
    fun tryGetCheckVehicleTypeData(licenseNumber: String?){
        // A null plate number returns without any lookup.
        licenseNumber?: return
        // The exception handler is empty, so a failed lookup changes no fields and shows nothing.
        viewModelScope.launch(SupervisorJob() + Dispatchers.IO+ CoroutineExceptionHandler { context, throwable ->  }) {
            CertMapHelper.tryGetCheckVehicleTypeData(licenseNumber,null,null,null,callBack = {
                it?.let {
                    // When a model must be selected, mNewCarType is prefilled with the returned
                    // model (or "" if null) and mContract is set to "/". Otherwise mContract is
                    // cleared. mCheckVehicleRst is stored even when the result is null.
                    if(it.needSelect == true){
                        mNewCarType.value = it.vehicleModel?:""
                        mContract.value = "/"
                    }else{
                        mContract.value = ""
                    }
                }
                mCheckVehicleRst = it
            })
        }
    }

    fun onSubmit() {
        if (checkData()) {
            isLoading.value = true
            GlobalScope.launch {
                try {
                    val infoTypes = getInfoTypes()
                    // checkData has already rejected a null carNo or carLength. Any null that
                    // still reaches these assertions throws and is handled by the catch below.
                    val carNoValue = carNo.value!!
                    val carLengthValue = carLength.value!!
                    val plateColor = plateColorStr!!
                    val roadBisCertNoValue = roadBisCertNo.value

                    if(quickClaimLiveData.value == true){
                        val entity = VerifyNewApiAdapter.createCarInQuickClaim(
                            infoTypes = infoTypes,
                            plateNo = carNoValue,
                            ocrLicencePlateNo = ocrCarNo,
                            carLength = carLengthValue,
                            plateColor = plateColor,
                            certNo = roadBisCertNoValue
                        )

                        if (entity.isSusscess()) {
                            errorMsg.postValue("提交成功")
                            // Switches to Main because trySaveVehicleTypeData may call its next
                            // step at once on the calling thread, and that step starts navigation.
                            withContext(Dispatchers.Main){
                                trySaveVehicleTypeData {
                                    QuickClaimProcess.INSTANCE.finishCurrentAndGoBankOrContract {
                                            context,errorMsg->
                                        ContractSuccessHelper.navToSuccessPage(context,errorMsg?:"")
                                    }
                                }
                            }
                        } else {
                            errorMsg.postValue(entity.errorMsg)
                        }
                    }else{
                        val trailerLicenseNumberValue = trailerLicenseNumber.value
                        // reOpen is true unless reOpenDriverCarHead is exactly true, so a null
                        // value also sends true.
                        val reOpenValue = !(reOpenDriverCarHead.value == true)
                        val entity = VerifyNewApiAdapter.createCar(
                            infoTypes = infoTypes,
                            plateNo = carNoValue,
                            ocrLicencePlateNo = ocrCarNo,
                            carLength = carLengthValue,
                            plateColor = plateColor,
                            certNo = roadBisCertNoValue,
                            trailerLicenceNo = trailerLicenseNumberValue,
                            reOpen = reOpenValue
                        )

                        if (entity.isSusscess()) {
                            errorMsg.postValue("提交成功")
                            // jumpTo gets -1 only after the model save has finished or been
                            // skipped.
                            trySaveVehicleTypeData{jumpTo.postValue(-1)}
                        } else {
                            errorMsg.postValue(entity.errorMsg)
                        }
                    }
                } catch (e: Throwable) {
                    // Catches every Throwable, including failed assertions and network errors, and
                    // hands it to observers of throwable.
                    throwable.postValue(e)
                }
            }
        }
    }

    fun trySaveVehicleTypeData(next: () -> Unit) {
        // The save runs only when the plate, the vehicle type list and a chosen type all exist.
        // Otherwise next runs at once.
        if (carNo.value != null && obtainVehicleTypeList() != null && mNewCarType.value!=null) {
            isLoading.postValue(true)
            // If the save throws, the handler still runs next on Main and clears loading, so the
            // flow goes on even without a save.
            viewModelScope.launch(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> viewModelScope.launch(Dispatchers.Main) { next();isLoading.postValue(false) } }) {
                CertMapHelper.trySaveVehicleModel(carNo.value!!, mNewCarType.value!!, callBack = {
                    isLoading.postValue(false)
                    next()
                })
            }
            // This return keeps next from running a second time once the async save has been
            // started.
            return
        }
        next()
    }

    /**
     * Reads companyId from the "JsApp" preferences and queries contracts with the ID card number
     * and the user's phone. The response is ignored and any Exception is only printed.
     */
    private suspend fun trySyncReq() {
        try {
            val companyId =
                PrefUtils.getStringPreferences(context, "JsApp", "companyId", null)
            RequestUtils.getVerificationApiNew()
                .contractQuery(companyId, idCardNo.value!!, UserInfoManager.getUser().phone)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Codes are appended in check order, each followed by a comma. For example, a driving licence
     * and a road cert give "6,7,". Code 14 comes before 13 because of that order.
     */
    private fun getInfoTypes(): String {
        var infoTypes = ""
        if (drivingLicenceUri.value != null) {
            infoTypes += "6,"
        }

        if (drivingViceLicenceUri.value != null) {
            infoTypes += "11,"
        }

        if (roadCertUri.value != null) {
            infoTypes += "7,"
        }

        if (roadBisCertUri.value != null) {
            infoTypes += "8,"

        }

        if (photoWithCarUri.value != null) {
            infoTypes += "9,"
        }

        if (insuranceCardUri.value != null) {
            infoTypes += "10,"
        }

        if (roadCertCheckUri.value != null) {
            infoTypes += "14,"
        }

        if (drivingCheckLicenceUri.value != null) {
            infoTypes += "13,"
        }

        return infoTypes
    }


    private fun checkData(): Boolean {
        // Rules are checked in order, and only the first failure's message is shown.
        if (ossKeys["6"] == null) {
            errorMsg.value = "请上传正确的行驶证正页或者合照"
            return false
        }

        if (drivingViceLicenceErrorInfo.value != null) {
            errorMsg.value = "请上传正确的行驶证副页"
            return false
        }

        if (carNo.value == null) {
            errorMsg.value = "请输入车牌号"
            return false
        }

        if (carPlateColor.value == null) {
            errorMsg.value = "请选择车牌颜色"
            return false
        }

        if (carLength.value == null) {
            errorMsg.value = "请选择车长"
            return false
        }

        if (ossKeys["7"] == null && apiRoadTransportCertificateImage()) {
            errorMsg.value = "请上传道路运输证"
            return false
        }

        if (apiRoadOperatingPermit()) {
            // The number must be exactly 12 digits. "123456789012" passes, while 11 digits or any
            // letter fails. A null value is matched as "" and fails.
            val reg = Regex("[\\d]{12}")
            if (!reg.matches(roadBisCertNo.value ?: "")) {
                errorMsg.value = "请输入道运许可证号中的12位数字"
                return false
            }
        }
        if (ossKeys["8"] == null && apiRoadOperatingPermitImage()) {
            errorMsg.value = "请上传道路运输经营许可证"
            return false
        }
        // A pending plate-colour hint opens a dialog instead of setting a message, and it still
        // blocks submission.
        if (isShowPlateColorHint.value == true) {
            isShowCarNoHintDialog.value = true
            return false
        }
        // A vehicle model is required only when a type list is available.
        if (obtainVehicleTypeList()!=null) {
            if (mNewCarType.value.isNullOrEmpty()){
                errorMsg.value = "请选择车型"
                return false
            }

        }
        // The car-head photo is required only when roadOperatingDriverCar exists and is marked
        // required.
        roadOperatingDriverCar.value?.let {
            if (it.required && photoWithCarUri.value.isNullOrEmpty()) {
                errorMsg.value = "请上传车头照片"
                return false
            }
        }

        return true
    }
}
