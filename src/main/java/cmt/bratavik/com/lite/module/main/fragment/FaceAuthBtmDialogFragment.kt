/*
 * Shows a bottom sheet that guides the user into face recognition. The Go button starts
 * FaceCertificationActivity with the driver card, name and listener from the constructor, then
 * closes the sheet. The reject button only closes it. onCreateDialog sets the content, opens the
 * sheet fully expanded with the collapsed state skipped, and clears the container background.
 * onStart then gives that same container a white background with rounded top corners.
 */
package cmt.bratavik.com.lite.module.main.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.FragFaceAuthDialogBinding
import cmt.chinaway.com.lite.module.main.IESignResultListener
import cmt.bratavik.com.lite.module.main.faceauth.FaceCertificationActivity
import cmt.bratavik.com.lite.utils.setOnClick

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * function：人脸识别开始引导页 使用底部弹窗的方式
 */
class FaceAuthBtmDialogFragment(
    val driverCard: String = "",
    val driverName: String = "",
    val ieSignResultListener: IESignResultListener? = null
) : BottomSheetDialogFragment() {
    /**
     * Lazy, so the binding is inflated on first use in onCreateDialog and then kept for the
     * fragment's life.
     */
    private val mBinding by lazy { FragFaceAuthDialogBinding.inflate(layoutInflater) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A sheet the system recreates (rotation, process restore) has lost its driver and
        // listener, so it closes itself.
        if (ieSignResultListener == null) dismiss()
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val root = mBinding.root
        mBinding.tvGo.setOnClick {
            FaceCertificationActivity.startActivityByMainPageFaceAuth(requireContext(), driverCard, driverName, ieSignResultListener!!)
            dismiss()

        }
        mBinding.tvReject.setOnClick { dismiss() }
        dialog.setContentView(root)
        // The lookup may return null, so the behavior settings below are applied only when the
        // standard sheet container exists.
        val mDialogBehavior = dialog.findViewById(R.id.design_bottom_sheet) as FrameLayout?
        mDialogBehavior?.let {
            val bottomSheetBehavior = BottomSheetBehavior.from(it)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            // With skipCollapsed, dragging the sheet down hides it without stopping at a collapsed
            // height.
            bottomSheetBehavior.skipCollapsed = true
            // This is cleared here and replaced in onStart by the rounded drawable.
            it.setBackgroundColor(Color.TRANSPARENT)
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The same container is found again here, because onStart runs after the dialog and its
        // views have been created.
        val bottomSheet = dialog!!.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        bottomSheet.setBackgroundResource(R.drawable.bg_white_top_10_corner)
    }

}
