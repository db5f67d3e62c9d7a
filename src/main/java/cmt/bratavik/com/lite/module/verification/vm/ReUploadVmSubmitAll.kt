/*
 * Saves vehicle type data, then calls loadCache(0) if isGoingToBankCard, otherwise sets jumpTo to
 * 103.
 */
package cmt.bratavik.com.lite.module.verification.vm

fun ReUploadVm.submitAll() {
    trySaveVehicleTypeData {

        if (isGoingToBankCard) {
            loadCache(0)
        } else {
            jumpTo.value = 103
        }
    }
}
