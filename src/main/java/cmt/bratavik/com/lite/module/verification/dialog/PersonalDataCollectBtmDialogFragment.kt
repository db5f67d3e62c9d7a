/*
 * Shows a bottom-sheet consent prompt for personal data collection that the user can't cancel.
 * Tapping tvGo stores the "PERSONAL_DATA_COLLECT_BY_CERT_VERIFY" flag as true and closes the
 * sheet. Tapping tvReject finishes the host activity as well. onCreateDialog sets up the content
 * and expands the sheet. onStart then gives the sheet container its rounded white background.
 */
package cmt.bratavik.com.lite.module.verification.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.FragPersonalDataTipsDialogBinding
import cmt.bratavik.com.lite.utils.CommonSwitchPreferenceHelper
import cmt.bratavik.com.lite.utils.setOnClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PersonalDataCollectBtmDialogFragment : BottomSheetDialogFragment() {

    /**
     * The binding is inflated on first access, which is in onCreateDialog, so both click handlers
     * are attached to the same view that becomes the content.
     */
    private val mBinding: FragPersonalDataTipsDialogBinding by lazy {
        FragPersonalDataTipsDialogBinding.inflate(layoutInflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view: View = mBinding.root
        // Back presses and outside taps can't dismiss the sheet, so the user must press one of the
        // two buttons.
        isCancelable = false
        mBinding.run {
            tvGo.setOnClick {
                // This flag is the only state the sheet stores; rejecting leaves it unset.
                CommonSwitchPreferenceHelper.setBoolean("PERSONAL_DATA_COLLECT_BY_CERT_VERIFY", true)
                dismiss()
            }
            tvReject.setOnClick {
                // activity can be null if the fragment is detached, and then only the dismiss
                // happens.
                activity?.finish()
                dismiss()
            }
        }
        dialog.setContentView(view)
        val bottomSheet: FrameLayout? =
            dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet as View)
            // The sheet opens fully expanded instead of at its peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = false
            bottomSheet.setBackgroundColor(0)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val view =
            dialog!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        view.setBackgroundResource(R.drawable.bg_white_top_10_corner)
    }

}
