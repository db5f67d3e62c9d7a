/*
 * Static data-binding adapters that write text into a ClearableAutoCompleteEditText, read it back,
 * and store an InverseBindingListener in its listener property.
 */
package cmt.bratavik.com.lite.ui.view

import androidx.databinding.InverseBindingListener

class ClearableEditTextBindings {

    companion object {

        @JvmStatic
        fun setTextIfChanged(editText: ClearableAutoCompleteEditText, value: String?) {
            // Text is written only when the current text is non-null and differs, so an equal
            // value leaves the field untouched.
            if (editText.getText() != null && editText.getText() != value) {
                editText.setText(value)
            }
        }

        @JvmStatic
        fun setOnClearListener(editText: ClearableAutoCompleteEditText, value: InverseBindingListener?) {
            if (value == null) {
                editText.listener = null
            } else {
                editText.listener = value
            }
        }

        @JvmStatic
        fun getText(editText: ClearableAutoCompleteEditText): String? {
            return editText.getText()
        }
    }
}
