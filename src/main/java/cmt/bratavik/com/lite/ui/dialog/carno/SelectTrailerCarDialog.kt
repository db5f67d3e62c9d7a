/*
 * Shows a bottom sheet with the current trailer plate. Tapping the content opens
 * InputTrailerCarNoDialog, whose callback updates mCarNo and the label. Confirm passes mCarNo to
 * mSelectCb only when it is not empty. showDismiss controls only the cancel button, so the close
 * icon always dismisses the sheet.
 */
package cmt.bratavik.com.lite.ui.dialog.carno

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cmt.bratavik.com.lite.databinding.DialogSelectTrailerCarBinding
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.bratavik.com.lite.utils.setOnClick
import com.google.android.material.bottomsheet.BottomSheetDialog

/**  挂车信息选择浮层
 */
class SelectTrailerCarDialog(
    context: AppCompatActivity,
    private var mCarNo: String?,
    private val showDismiss: Boolean = true,
    private val mSelectCb: (trailerCarNo: String) -> Unit
) : BottomSheetDialog(context) {
    private val mBinding: DialogSelectTrailerCarBinding by lazy {
        DialogSelectTrailerCarBinding.inflate(
            layoutInflater
        )
    }

    init {
        mBinding.lifecycleOwner = context
        setContentView(mBinding.root)
        mCarNo?.let { mBinding.tvTrailerCarNo.setText(it) }
        mBinding.llContent.setOnClick {
            // Prefills the input sheet with the latest entered plate, so reopening it keeps edits
            // made earlier.
            InputTrailerCarNoDialog(context, mCarNo) {
                mCarNo = it
                mBinding.tvTrailerCarNo.setText(it)
            }.show()
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mBinding.tvConfirm.setOnClick {
            // Shows a prompt toast and keeps the sheet open until a plate has been entered.
            if (mCarNo.isNullOrEmpty()) {
                ToastUtil.show("请输入挂车牌号")
                return@setOnClick
            }
            mSelectCb(mCarNo!!)
            dismiss()
        }
        mBinding.ivClose.setOnClick { dismiss() }
        // Hides only the cancel button, and the close icon still dismisses the sheet.
        if (!showDismiss) mBinding.tvCancel.visibility = View.GONE
        mBinding.tvCancel.setOnClick { dismiss() }
    }
}
