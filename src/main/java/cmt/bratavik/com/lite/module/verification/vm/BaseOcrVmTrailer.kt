/*
 * Coroutine helpers for a verification view model. requestTrailer reports to callbacks on the main
 * thread. The driver form-config fetch posts its result to the view model's observable fields.
 * loadCache emits cached data into a flow. The small setters toggle loading and error state. The
 * network calls run on the caller's dispatcher, and only requestTrailer switches to Main before it
 * reports back.
 */
package cmt.bratavik.com.lite.module.verification.vm

import cmt.bratavik.com.lite.module.verification.entity.CacheEntity
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew
import cmt.chinaway.com.lite.network.RequestUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

suspend fun requestTrailer(
    licenseNumber: String,
    success: (String) -> Unit,
    fail: (String) -> Unit
) {
    val van = RequestUtils
        .getWechatVegaRetrofit()
        .create(
            VerificationApiNew::class.java
        )
    // The request runs on the caller's context, and only delivering the result moves to Main.
    val entity = van.addTrailer(licenseNumber = licenseNumber)
    withContext(Dispatchers.Main) {
        if (entity.isSusscess) {
            success.invoke(
                entity.data ?: ""
            )
        } else {
            fail.invoke(
                entity.errorMsg
            )
        }
    }
}

suspend fun BaseOcrVm.requestDriverFieldsConfig(
    driverCard: String,
    address: String,
    driverLicenseAddress: String,
    issuingUnit: String,
    driverLicenseQuasiDrivingModel: String
) {
    //获取 表单配置
    val entity =
        VerificationApiNew
            .instance
            .driverFieldsConfig(
                driverCard,
                address,
                driverLicenseAddress,
                issuingUnit,
                driverLicenseQuasiDrivingModel
            )

    if (entity.isSusscess) {
        val rst = entity.data
        // The == true check treats a null result like false. When type "5" is shown, the
        // certificate image is made neither required nor visible.
        if (checkCurrentTypeIsShow("5") == true) {
            rst.qualificationCertificateImage?.required = false
            rst.qualificationCertificateImage?.show = false
        }
        // If the config has no certificate-image entry, the safe calls above change nothing and
        // null is posted.
        qualificationCertificateImage.postValue(rst.qualificationCertificateImage)
    } else {
        toastMessage.postValue("获取车辆配置信息失败，请更新车牌或者车牌颜色重试")
    }
}

suspend fun FlowCollector<CacheEntity>.loadCache(
    vm: BaseOcrVm,
    van: VerificationApiNew,
    type: Int
) {
    val entity = van.getNetCache(type = type)
    if (entity.isSusscess) {
        // A success with null data emits nothing, so the collector gets no value from this call.
        entity.data?.let {
            emit(it)
        }
    } else {
        // A failure also emits nothing and only sets the error message.
        vm.errorMsg.value = entity.errorMsg
    }
}

fun BaseOcrVm.showLoading() {
    isLoading.value = true
}

fun BaseOcrVm.hideLoading() {
    isLoading.value = false
}

fun BaseOcrVm.reportThrowable(e: Throwable) {
    throwable.value = e
}
