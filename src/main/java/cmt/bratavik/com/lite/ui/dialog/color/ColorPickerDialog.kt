/*
 * Shows a bottom sheet whose layout binds to a ColorViewModel. When that model's colorLiveData
 * gets a color, the sheet passes it to the listener and closes. Call setListener before a color is
 * chosen, or the choice goes unreported.
 */
package cmt.bratavik.com.lite.ui.dialog.color

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cmt.bratavik.com.lite.binding.ColorDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * @desc 颜色选择
 */
class ColorPickerDialog(context: AppCompatActivity) : BottomSheetDialog(context) {
    private val viewModel: ColorViewModel
    private var listener: ColorSelectListener? = null
    
    init {
        val binding = ColorDialogBinding.inflate(layoutInflater)
        // The model is scoped to the activity, so every dialog built on the same activity shares
        // one ColorViewModel and its last color.
        viewModel = ViewModelProvider(context).get(ColorViewModel::class.java)
        binding.viewModel = viewModel
        binding.lifecycleOwner = context
        setContentView(binding.root)
        // Each color set notifies the listener, then closes the dialog; the observer follows the
        // activity's lifecycle until the dialog is dismissed.
        val observer = Observer<ColorViewModel.ColorType> {
            listener?.onColorSelected(it)
            dismiss()
        }
        viewModel.colorLiveData.observe(context, observer)
        // Removing the observer on dismiss stops a closed dialog from reacting to later colors
        // while the activity is still alive.
        setOnDismissListener { viewModel.colorLiveData.removeObserver(observer) }
    }

    fun setListener(listener: ColorSelectListener){
        this.listener = listener
    }
}
