/*
 * Saves vehicle type data, then posts 103 to jumpTo.
 */
package cmt.bratavik.com.lite.module.verification.vm

fun ReUploadVm.submitCar() {
    trySaveVehicleTypeData {

        jumpTo.postValue(103)
    }
}
