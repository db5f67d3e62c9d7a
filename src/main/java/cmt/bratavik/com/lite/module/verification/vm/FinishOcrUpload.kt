/*
 * Ends one upload by notifying the listener, then updating the upload and loading flags.
 */
package cmt.bratavik.com.lite.module.verification.vm

internal suspend inline fun BaseOcrVm.finishOcrUpload(licenceType: String) {
    onFinishedListener?.onFinished(licenceType)
    uploadingCount.decrementAndGet()
    // Stays true while other uploads remain; for example, a count of 2 drops to 1, which still
    // posts true.
    isPicUploading.postValue(uploadingCount.get() != 0)
    isLoading.value = false
}
