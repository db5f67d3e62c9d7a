/*
 * A hint dialog in the alert_dialog style. Tapping its content dismisses it, and each time it is
 * shown its window is resized to three quarters of the screen width.
 */
package cmt.bratavik.com.lite.module.verification.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.CarNoHintDialogBinding
import cmt.bratavik.com.lite.databinding.CarNoHintDialogBindingImpl

class CarNoHintDialog(context: Context) : Dialog(context, R.style.alert_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: CarNoHintDialogBinding = CarNoHintDialogBindingImpl.inflate(layoutInflater)
        setContentView(binding.root)

        binding.content.setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        val dWindow = window
        // The !! throws if the dialog has no window. The width is in pixels, so a 1080 width gives
        // 810.
        val defaultDisplay = dWindow!!.windowManager.defaultDisplay
        val lp = dWindow.attributes
        // Dialog takes three quarters of the screen width
        lp.width = (defaultDisplay.width * 0.75).toInt()
        dWindow.attributes = lp
    }
}
