/*
 * Sets the view model's isLoading state to false for anything observing it.
 */
package cmt.bratavik.com.lite.module.verification.vm

/**
 * 隐藏 Loading-View
 */
internal fun ReUploadVm.hideLoading() {
    isLoading.value=false
}
