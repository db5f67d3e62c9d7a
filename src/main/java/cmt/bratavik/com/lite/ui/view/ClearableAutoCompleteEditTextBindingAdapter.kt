/*
 * Provides two-way data binding for the "setText" attribute of ClearableAutoCompleteEditText. The
 * binding adapter writes the model value into the view, and getMyText reads it back. The view is
 * told to call the listener given through the "textChanged" event whenever its text changes.
 */
package cmt.bratavik.com.lite.ui.view

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods

@InverseBindingMethods(
    InverseBindingMethod(type = ClearableAutoCompleteEditText::class, attribute = "setText", event = "textChanged", method = "getMyText")
)
class ClearableAutoCompleteEditTextBindingAdapter {
    companion object {
        @BindingAdapter("setText")
        @JvmStatic
        fun setText(editText: ClearableAutoCompleteEditText, text: String?) {
            // Writes only when the incoming value differs from the view's current text, so an
            // unchanged value is not set again. While the view reports null text, nothing is
            // written.
            if (editText.text != null && editText.text !=text) {
                editText.setText(text)
            }
        }

        @InverseBindingAdapter(attribute = "setText", event = "textChanged")
        @JvmStatic
        fun getMyText(editText: ClearableAutoCompleteEditText): String? {
            return editText.text
        }

        @BindingAdapter(value = ["textChanged"], requireAll = false)
        @JvmStatic
        fun setBindingListener(editText: ClearableAutoCompleteEditText, listener: InverseBindingListener?) {
            // A null listener clears any earlier one; requireAll = false lets layouts omit the
            // event.
            editText.bindingListener = listener
        }
    }
}
