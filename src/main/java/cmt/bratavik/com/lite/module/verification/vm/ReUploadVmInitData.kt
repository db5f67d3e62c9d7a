/*
 * Fetches the user's verification status and then, depending on the show type, the driver and car
 * file details, fills the view model's observable fields and caches from them, and emits the
 * entries to be shown as errors. initData wraps loadInitData in a flow that shows loading on start
 * and hides it on completion, whether the load succeeds or fails. Any exception thrown during the
 * load goes to showError, and the emitted list reaches ReUploadVmErrorCollector. A failed response
 * ends the load by throwing, so later requests are not made.
 */
package cmt.bratavik.com.lite.module.verification.vm

import cmt.bratavik.com.lite.module.verification.entity.AuditStatusEntity
import cmt.bratavik.com.lite.module.verification.entity.OcrResponseEntity
import cmt.bratavik.com.lite.module.verification.entity.StatusInfo
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew
import cmt.bratavik.com.lite.network.APIException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Loads the verification state for the given show type (1: driver and car, 3: single car, 2: driver)
 * and emits the entries that have to be shown as errors.
 */
internal suspend fun ReUploadVm.loadInitData(
    api: VerificationApiNew, showType: Int?, theLicenseNumber: String?,
    collector: FlowCollector<List<StatusInfo>>
) {
    // The status call must succeed before any file query runs. Its driver card and name seed
    // idCardNo and an OCR entity whose last field is "1".
    val verifyStatusResp = api.getUserVerifyStatus()
    if (verifyStatusResp.isSusscess) {
        val systemCard = verifyStatusResp.data
       idCardNo.value=systemCard?.driverCard
        mOcrIDValue.value = OcrResponseEntity(
            systemCard?.driverCard,
            null,
            systemCard?.driverName,
            null, null, null, null, null, null, null,
            "1"
        )
        // Every branch stores files in carCertMap keyed by infoType and skips files without one. A
        // later write with the same infoType replaces an earlier one, so driver files win in
        // branch 1 and car files win in branch 2.
        val flow: List<StatusInfo> = when (showType) {
            1 -> {
                val custom = api.suspendQueryDriverCarFileInfos()
                if (custom.isSusscess) {
                    // This flag is set whenever the query succeeds, so funcType later becomes 0.
                    updateDriverCar = true
                    val info: AuditStatusEntity? = custom.data
                    val carFileInfoResp = info?.carFileInfoResp
                    info?.filterAllShowPic()?.let {
                        mShowAllPic.clear()
                        mShowAllPic.addAll(it)
                    }
                    carFileInfoResp?.carFiles?.onEach { carFile ->
                        carFile.infoType?.let { type -> carCertMap[type] = carFile }
                    }
                    mCarFileInfoResp = carFileInfoResp
                    val fileInfoResp = info?.driverFileInfoResp
                    fileInfoResp?.driverFiles?.onEach { driver ->
                        driver.infoType?.let { type -> carCertMap[type] = driver }
                    }
                    mDriverFileInfoResp = fileInfoResp
                    roadBisCertNo.value = carFileInfoResp?.roadOperatingPermit
                    carPlateColor.value = getPlateColorTypeByStr(carFileInfoResp?.licensePlateColor)
                    carLength.value = carFileInfoResp?.vehicleLength
                    carNo.value = carFileInfoResp?.licenseNumber
                    ocrCarNo = carFileInfoResp?.licenseNumber
                    oldCarNo = carFileInfoResp?.licenseNumber
                    // A successful response with null data throws here, and initData's catch
                    // passes that exception to showError.
                    custom.data!!.filterAllError()
                } else {
                    throw APIException(custom.errorMsg)
                }
            }
            3 -> {
                val custom = api.suspendQueryCarFileInfo(theLicenseNumber)
                if (custom.isSusscess) {
                    val carFileInfo = custom.data
                    carFileInfo?.carFiles?.onEach { carFile ->
                        carFile.infoType?.let { type -> carCertMap[type] = carFile }
                    }
                    mCarFileInfoResp = carFileInfo
                    // The flag is true only when the system card's license number equals this
                    // car's. For example, if both are null the result is also true.
                    updateDriverCar = systemCard?.licenseNumber == carFileInfo?.licenseNumber
                    roadBisCertNo.value = carFileInfo?.roadOperatingPermit
                    val inLicenseNumber = carFileInfo?.licenseNumber
                    carPlateColor.value = getPlateColorTypeByStr(carFileInfo?.licensePlateColor)
                    carLength.value = carFileInfo?.vehicleLength
                    carNo.value = inLicenseNumber
                    ocrCarNo = inLicenseNumber
                    oldCarNo = inLicenseNumber
                    custom.data!!.filterErrors()
                } else {
                    throw APIException(custom.errorMsg)
                }
            }
            2 -> {
                val driverRejection = api.suspendQueryDriverCarFileInfos()
                // Unlike the other branches, the flag is set before the success check, so it stays
                // true even if this branch then throws.
                updateDriverCar = true
                if (driverRejection.isSusscess) {
                    val info: AuditStatusEntity? = driverRejection.data
                    info?.filterAllShowPic()?.let {
                        mShowAllPic.clear()
                        mShowAllPic.addAll(it)
                    }
                    val fileInfoResp = info?.driverFileInfoResp
                    fileInfoResp?.driverFiles?.onEach { driver ->
                        driver.infoType?.let { type -> carCertMap[type] = driver }
                    }
                    mDriverFileInfoResp = fileInfoResp
                    val carFileInfoResp = info?.carFileInfoResp
                    carFileInfoResp?.carFiles?.onEach { carFile ->
                        carFile.infoType?.let { type -> carCertMap[type] = carFile }
                    }
                    mCarFileInfoResp = carFileInfoResp
                    // Only driver errors are emitted, even though car files were cached as well.
                    driverRejection.data!!.filterDriverError()
                } else {
                    throw APIException(driverRejection.errorMsg)
                }
            }
            else -> {
                // A null or unknown showType ends the load here, and the exception is reported
                // through showError.
                throw IllegalArgumentException("类型不匹配")
            }
        }
        // funcType is 1 only when updateDriverCar is false, for example a single car whose plate
        // differs from the system card's; otherwise it is 0.
        funcType = if (!updateDriverCar) 1 else 0
        // The list is emitted once, only after all fields above have been set.
        collector.emit(flow)
    } else {
        throw APIException(verifyStatusResp.errorMsg)
    }
}

suspend fun ReUploadVm.initData(api: VerificationApiNew, showType: Int?, theLicenseNumber: String?) {
    flow<List<StatusInfo>> { loadInitData(api, showType, theLicenseNumber, this) }
        .onStart {

            showLoading()
        }
        .onCompletion {

            hideLoading()
        }
        .catch {

            // This runs after hideLoading, because onCompletion sits upstream of catch.
            showError(it)
        }
        .collect(ReUploadVmErrorCollector(this))
}
