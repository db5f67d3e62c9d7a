package cmt.bratavik.com.lite.ui.dialog.select_plate_color

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cmt.bratavik.com.lite.databinding.DialogSelectPlateColorBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 *    选择车牌颜色 底部弹窗
 */
class SelectPlateColorDialog(context: AppCompatActivity) : BottomSheetDialog(context) {
    var vm: SelectPlateDialogVM

    var mListener: OnPlateColorSelectedListener? = null

    fun setOnSelectedListener(listener: OnPlateColorSelectedListener) {
        mListener = listener
    }

    init {
        val binding: DialogSelectPlateColorBinding = DialogSelectPlateColorBinding.inflate(layoutInflater)
        // Scoped to the activity, not the dialog, so dialogs opened from the same activity share
        // this instance and its last emitted colour.
        vm = ViewModelProvider(context).get(SelectPlateDialogVM::class.java)

        binding.vm = vm
        binding.lifecycleOwner = context
        setContentView(binding.root)

        // Observed with the activity as owner until the dialog is dismissed. Every new colour
        // closes the dialog, even when no listener is set.
        val observer = Observer<SelectPlateDialogVM.PlateColor> {
            mListener?.onSelected(it)
            dismiss()
        }
        vm.color.observe(context, observer)
        setOnDismissListener { vm.color.removeObserver(observer) }
    }
}
