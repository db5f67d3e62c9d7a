/*
 * Asks CertMapHelper to check a licence number's vehicle type and copies the result into the view
 * model's observable state.
 */
package cmt.bratavik.com.lite.module.verification.vm

import cmt.bratavik.com.lite.module.verification.CertMapHelper

suspend fun ReUploadVm.tryGetCheckVehicleTypeData(licenseNumber: String) {
    CertMapHelper.tryGetCheckVehicleTypeData(licenseNumber, null, null, null) {
        if (it != null) {
            needFillCarNewType.postValue(it.needShowUnFillTip()
                    && (mNewCarType.value == null || mNewCarType.value == ""))
            // A null canSelect counts as false.
            if (it.canSelect == true) {
                mNewCarType.value = it.vehicleModel
                        ?: ""
                mContract.value = "/"
            } else {
                mContract.value = ""
            }
        }
        // Stored even when null, which replaces any earlier result.
        mCheckVehicleRst = it
    }
}
