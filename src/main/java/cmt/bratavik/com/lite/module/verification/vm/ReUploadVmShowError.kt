/*
 * Publishes the error through the view model's throwable state for observers.
 */
package cmt.bratavik.com.lite.module.verification.vm

/**
 * 提示报错
 */
internal fun ReUploadVm.showError(e: Throwable) {
    throwable.value=e
}
