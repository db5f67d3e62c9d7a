/*
 * Dialog that asks the user to confirm revoking privacy consent; the caller decides what
 * confirming and tapping the policy link do, while the dialog closes itself.
 */
package cmt.bratavik.com.lite.module.main.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import cmt.bratavik.com.lite.databinding.FragPrivacyRevokeDialogBinding
import cmt.bratavik.com.lite.utils.setOnClick

/**
 *撤销隐私同意
 */
class PrivacyRevokeDialog(
    ctx: Context,
    private val onConfirmCB: Runnable,
    private val onClickPrivacyLinkCB: Runnable
) : Dialog(ctx) {


    private val mBinding by lazy {
        FragPrivacyRevokeDialogBinding.inflate(layoutInflater)
    }

    init {
        setContentView(mBinding.root)
        val text = "阅读完整版《隐私政策》"
        val string = SpannableString(text)
        // Indices 5 to text.length cover the bracketed policy title after the five-character
        // lead-in, so only the title is colored.
        string.setSpan(
            ForegroundColorSpan(Color.parseColor("#532FE6")), 5, text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        mBinding.apply {
            tvLink.text = string
            // Tapping the link leaves the dialog open, unlike the two buttons below; confirm runs
            // its callback before closing.
            tvLink.setOnClickListener {
                onClickPrivacyLinkCB.run()
            }
            tvGo.setOnClick {
                onConfirmCB.run()
                dismiss()
            }
            tvReject.setOnClick {
                dismiss()
            }
        }
    }
}
