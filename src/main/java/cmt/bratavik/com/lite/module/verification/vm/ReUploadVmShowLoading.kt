/*
 * Sets the view model's isLoading state to true for anything observing it.
 */
package cmt.bratavik.com.lite.module.verification.vm

/**
 * 显示 Loading-View
 */
internal fun ReUploadVm.showLoading() {
    isLoading.value=true
}
