/*
 * Shows a dialog holding a plate-number InputView and attaches a PopupKeyboard to it, so keys
 * pressed on the popup fill the view. A checkbox in the same layout switches the keyboard
 * controller's new-energy lock on and off.
 */
package cmt.bratavik.com.lite.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import cmt.bratavik.com.lite.R
import com.parkingwang.keyboard.OnInputChangedListener
import com.parkingwang.keyboard.PopupKeyboard
import com.parkingwang.keyboard.view.InputView

class InputCarNoDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_car_no_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val popupKeyboard = PopupKeyboard(context)
        val inputView = view.findViewById<InputView>(R.id.input_view)
        // Attaching binds the keyboard to this input view and to the dialog's window. It must
        // happen before show at the end of this method.
        popupKeyboard.attach(inputView, dialog)
        // Passing false keeps the OK key visible on the keyboard.
        popupKeyboard.keyboardEngine.setHideOKKey(false)
        // 如果需要输入监听
        popupKeyboard.controller.addOnInputChangedListener(object : OnInputChangedListener {
            override fun onChanged(number: String, isCompleted: Boolean) {}
            override fun onCompleted(number: String, isAutoCompleted: Boolean) {}
        })
        val checkBox = view.findViewById<CheckBox>(R.id.checkBox)
        // The checked state is passed straight through, so unchecking calls
        // tryLockNewEnergyType(false).
        checkBox.setOnCheckedChangeListener { buttonView, isChecked -> popupKeyboard.controller.tryLockNewEnergyType(isChecked) }
        popupKeyboard.show(activity)
    }
}
