/*
 * Dialog shown after failed face verification, offering cancel or retry. Retry dismisses the
 * dialog and then calls the listener given through setClickListener; performConfirm triggers the
 * same path from code.
 */
package cmt.chinaway.com.lite.module.changePhone.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import cmt.chinaway.com.lite.R
import cmt.chinaway.com.lite.binding.VerifyFailedDialogBinding

class VerifyFailedDialog(context: Context) : Dialog(context, R.style.DialogTransparent) {
    private var clickListener: View.OnClickListener? = null

    init {
        val binding: VerifyFailedDialogBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this.context), R.layout.verify_failed_dialog, null, false
        )
        setContentView(binding.root)
        binding.cancelBtn.setOnClickListener { dismissOnClick(it) }
        binding.retryBtn.setOnClickListener { confirmOnClick(it) }
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    private fun confirmOnClick(view: View) {
        performConfirm(view)
    }

    fun performConfirm(v: View) {
        dismiss()
        // With no listener set, retry only dismisses the dialog.
        clickListener?.onClick(v)
    }

    fun setClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }

    override fun show() {
        super.show()
        val window = window!!
        val dm = window.windowManager.defaultDisplay
        val attributes = window.attributes
        // The width is 75% of the display width, so a 720 px display gives 540 px, applied once
        // the window is shown.
        attributes.width = (dm.width * 0.75).toInt()
        window.attributes = attributes
    }
}
