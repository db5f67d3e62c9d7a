/*
 * Implements the OCR listener with an onFinished callback that takes no action.
 */
package cmt.bratavik.com.lite.module.verification.vm

internal class ReUploadOcrListener : BaseOcrVm.OnOcrListener {
    override fun onFinished(type: String) {
    }
}
