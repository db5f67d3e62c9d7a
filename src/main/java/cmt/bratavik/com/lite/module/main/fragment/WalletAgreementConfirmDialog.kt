/*
 * Dialog fragment that shows a wallet agreement tip with two tappable agreement titles and refuse
 * and agree buttons whose actions come from the host. onCreateView inflates the layout, turns the
 * two SpannableString fields into colored click spans that open the matching agreement page, and
 * appends them to the tip text. Button clicks are forwarded to listeners kept in fields, and
 * onStart sizes the window once it exists.
 */
package cmt.bratavik.com.lite.module.main.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.utils.JumpUtil
import cmt.bratavik.com.lite.utils.UiUtil
import cmt.bratavik.com.lite.utils.Utility
import com.blankj.utilcode.util.ScreenUtils

class WalletAgreementConfirmDialog : DialogFragment() {
    private val protocol1 = SpannableString("《个人信息授权协议》、")
    private val protocol2 = SpannableString("《中国光大银行账户注册登记须知》")
    private var mTvTip: TextView? = null
    private var mTvLeft: TextView? = null
    private var mTvRight: TextView? = null
    /**
     * These fields are read when a button is clicked, not when the view is built, so
     * setLeftListener and setRightListener work before or after the dialog is shown; while a
     * listener is unset, its button does nothing.
     */
    private var mLeftListener: View.OnClickListener? = null
    private var mRightListener: View.OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(context, R.layout.dialog_wallet_agreement_confirm, null)
        mTvTip = view.findViewById(R.id.dialogTvTip)
        mTvLeft = view.findViewById(R.id.dialogTvRefuse)
        mTvRight = view.findViewById(R.id.dialogTvAgree)
        UiUtil.setClickSpan(protocol1, requireContext(), { JumpUtil.goAgreementUser(requireContext()) })
        UiUtil.setClickSpan(protocol2, requireContext(), { JumpUtil.goAgreementGuangDaBank(requireContext()) })
        UiUtil.setColorSpan(protocol1, requireContext())
        UiUtil.setColorSpan(protocol2, requireContext())
        mTvTip?.run {
            append(protocol1)
            append(protocol2)
            // Click spans receive taps only when LinkMovementMethod is set; the transparent
            // highlight hides the press tint on the linked text.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
        }
        mTvLeft?.setOnClickListener { v -> mLeftListener?.onClick(v) }
        mTvRight?.setOnClickListener { v -> mRightListener?.onClick(v) }
        return view
    }

    fun setLeftListener(leftListener: View.OnClickListener) {
        mLeftListener = leftListener
    }

    fun setRightListener(rightListener: View.OnClickListener) {
        mRightListener = rightListener
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes = attributes.apply {
                // The width is the screen width less Utility.dip2px of 48, so the dialog is
                // narrower than the screen.
                width = ScreenUtils.getScreenWidth() - Utility.dip2px(this@WalletAgreementConfirmDialog.context, 48f)
            }
        }
        dialog?.run {
            // Touches outside the dialog no longer cancel it.
            setCanceledOnTouchOutside(false)
        }
    }
}
