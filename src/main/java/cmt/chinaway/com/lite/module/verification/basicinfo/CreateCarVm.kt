/*
 * Validates a vehicle-creation form whose values sit in LiveData fields inherited from BaseOcrVm,
 * then submits it on a background coroutine. onSubmit runs validateInputs on the caller's thread,
 * which stops at the first failing check. Otherwise it builds a comma-terminated image-code list
 * and calls one of two InfoRepository endpoints, chosen by the submitting flag. Results and thrown
 * errors come back only through postValue on message, code and error.
 */
package cmt.chinaway.com.lite.module.verification.basicinfo

import androidx.lifecycle.MutableLiveData
import cmt.chinaway.com.lite.module.verification.data.driverauth.InfoRepository
import cmt.chinaway.com.lite.verifystate.VerificationManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 创建车辆。
 */
class CreateCarVm : BaseOcrVm() {
    /**
     * Picks the endpoint in onSubmit: true calls createCarInQuickClaim and routes on after
     * success, while false, the default, calls createFirstAuditCar.
     */
    private val submitting = MutableLiveData<Boolean>(false)

    init {
        pageIndex = 1
    }

    fun getSubmitting(): MutableLiveData<Boolean> = submitting

    /**
     * Checks run in order and only the first failure sets message. The two road-permit checks
     * apply only when isYellowPlateValid() is true, and the permit number must be exactly twelve
     * digits, so a null value fails as an empty string.
     */
    private fun validateInputs(): Boolean {
        if (picUrlMap["6"] == null) { message.value = "请上传正确的行驶证正页或者合照"; return false }
        if (vehicleLicenseBackLive.value != null) { message.value = "请上传正确的行驶证副页"; return false }
        if (carNo.value == null) { message.value = "请输入车牌号"; return false }
        if (plateColor.value == null) { message.value = "请选择车牌颜色"; return false }
        if (carLength.value == null) { message.value = "请选择车长"; return false }
        if (isYellowPlateValid() && picUrlMap["7"] == null) { message.value = "请上传道路运输证"; return false }
        if (isYellowPlateValid() && !"[\\d]{12}".toRegex().matches(roadOperatingPermitNo.value ?: "")) { message.value = "请输入道运许可证号中的12位数字"; return false }
        if (java.lang.Boolean.TRUE == plateLengthInvalid.value) { roadPermitReady.value = true; return false }
        return true
    }

    /**
     * 按已上传的图片拼接图片类型编码，每项以逗号结尾。
     */
    private fun buildImageCodes(): String {
        // Example: with only the license and road transport pictures set, the result is "6,7,",
        // trailing comma included.
        var code = ""
        if (vehicleLicenseUrl.value != null) { code += "6," }
        if (vehicleLicenseBackPicLive.value != null) { code += "11," }
        if (roadTransportPicLive.value != null) { code += "7," }
        if (roadOperatingPermitPicLive.value != null) { code += "8," }
        if (cacheEntity.value != null) { code += "9," }
        if (insurancePic.value != null) { code += "10," }
        return code
    }

    fun onSubmit() {
        if (!validateInputs()) return
        isLoading.value = true
        GlobalScope.launch {
            try {
                val picIds = buildImageCodes()
                if (submitting.value == true) {
                    val res = InfoRepository.createCarInQuickClaim(
                        picIds, carNo.value!!, plateNumberValue, carLength.value!!, colorName!!, roadOperatingPermitNo.value
                    )
                    if (res.isSusscess) { message.postValue("提交成功"); VerificationManager.routeAfterVerify() } else message.postValue(res.errorMsg)
                } else {
                    val res = InfoRepository.createFirstAuditCar(
                        picIds, carNo.value!!, plateNumberValue, carLength.value!!, colorName!!, roadOperatingPermitNo.value
                    )
                    // Posting -1 to code signals success on the first-audit path, since no routing
                    // happens here.
                    if (res.isSusscess) { message.postValue("提交成功"); code.postValue(-1) } else message.postValue(res.errorMsg)
                }
            } catch (e: Throwable) {
                error.postValue(e)
            }
        }
    }
}
