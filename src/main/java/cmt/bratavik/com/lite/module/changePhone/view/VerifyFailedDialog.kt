/*
 * Shows a two-button failure dialog at 75% of the screen width. The left button only closes it,
 * while the right button closes it and then passes the click on to the listener set through
 * setOnRightClick.
 */
package cmt.bratavik.com.lite.module.changePhone.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.DialogVerifyFailedBinding

class VerifyFailedDialog(context: Context) : Dialog(context, R.style.alert_dialog) {

    var listener: View.OnClickListener? = null

    init {
        val binding: DialogVerifyFailedBinding = DataBindingUtil.inflate(
            LayoutInflater.from(getContext()),
            R.layout.dialog_verify_failed,
            null,
            false
        )
        setContentView(binding.root)
        binding.left.setOnClickListener { v: View? -> dismiss() }
        binding.right.setOnClickListener { v: View -> onConfirmClick(v) }
    }

    override fun show() {
        super.show()
        val display = window!!.windowManager.defaultDisplay
        val lp = window!!.attributes
        lp.width = (display.width * 0.75).toInt()
        window!!.attributes = lp
    }

    fun setOnRightClick(listener: View.OnClickListener) {
        this.listener = listener
    }

    /**
     * The dialog is dismissed before the listener runs, so the listener acts with the dialog
     * already closed; with no listener set, the click only closes it.
     */
    fun onConfirmClick(v: View) {
        dismiss()
        if (null != listener) {
            listener!!.onClick(v)
        }
    }
}
