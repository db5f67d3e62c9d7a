/*
 * Shows an account open-or-upgrade prompt with two buttons and an agreement checkbox row.
 * onCreateView inflates and caches the views, makes two agreement titles clickable, and forwards
 * button taps to listeners given through setLeftListener and setRightListener. onStart sizes the
 * window, and setUpgradeTip then relabels everything by role using the cached views.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.utils.JumpUtil
import cmt.bratavik.com.lite.utils.UiUtil

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bratavik.android.fragment.BaseDialogFragment

/**
 * Description: 未开户弹窗
 */
class WalletUpgradeDialog : BaseDialogFragment() {
    private var mTvUpgrade: TextView? = null
    private var mTvWait: TextView? = null
    private var mIvAgreement: ImageView? = null
    private var mLlAgreement: LinearLayout? = null
    private var mTvAgreement: TextView? = null
    private var mTvTitle: TextView? = null
    private var mIvPic: ImageView? = null
    /**
     * Starts false and flips on each tap of the agreement row; it is public so the button
     * listeners can read it.
     */
    var mIsCheckedAgreement = false
    private var mLeftListener: View.OnClickListener? = null
    private var mRightListener: View.OnClickListener? = null

    /**
     * Both titles are styled through UiUtil in onCreateView, then appended to mTvAgreement joined
     * by a Chinese comma.
     */
    private val protocol1 = SpannableString("《个人信息授权协议》")
    private val protocol2 = SpannableString("《中国光大银行账户注册登记须知》")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.dialog_wallet_upgrade, container, false)
        mTvUpgrade = rootView.findViewById(R.id.dialogTvUpgrade)
        mTvWait = rootView.findViewById(R.id.dialogTvWait)
        mIvAgreement = rootView.findViewById(R.id.dialogIvAgreement)
        mLlAgreement = rootView.findViewById(R.id.dialogLlAgreement)
        mTvAgreement = rootView.findViewById(R.id.dialogTvAgreement)
        mTvTitle = rootView.findViewById(R.id.dialogTvTitle)
        mIvPic = rootView.findViewById(R.id.dialogIvPic)
        // The callbacks call requireContext(), so they work only while the fragment is attached.
        UiUtil.setClickSpan(protocol1, requireContext(), {
            JumpUtil.goAgreementUser(requireContext())
        }, true)
        UiUtil.setClickSpan(protocol2, requireContext(), {
            JumpUtil.goAgreementGuangDaBank(requireContext())
        }, true)
        UiUtil.setColorSpan(protocol1, requireContext(), R.color.white)
        UiUtil.setColorSpan(protocol2, requireContext(), R.color.white)
        mTvAgreement?.let {
            it.append(protocol1)
            it.append("、")
            it.append(protocol2)
            // LinkMovementMethod lets the TextView pass taps to clickable spans, and the
            // transparent highlight hides the pressed-link background.
            it.movementMethod = LinkMovementMethod.getInstance()
            it.highlightColor = ContextCompat.getColor(
                requireContext(),
                android.R.color.transparent
            )
        }
        // With no listener set, a tap does nothing; neither button dismisses the dialog here.
        mTvUpgrade?.setOnClickListener { v ->
            mLeftListener?.onClick(v)
        }
        mTvWait?.setOnClickListener { v ->
            mRightListener?.onClick(v)
        }
        // Each tap flips the flag and swaps the check icon to match.
        mLlAgreement?.setOnClickListener {
            if (!mIsCheckedAgreement) {
                mIsCheckedAgreement = true
                mIvAgreement?.setImageResource(R.mipmap.ic_me_check_white)
            } else {
                mIsCheckedAgreement = false
                mIvAgreement?.setImageResource(R.mipmap.ic_me_check_normal_white)
            }
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val wlp = it.attributes
            // Leaves 24 dp on each side: a 1080 px screen at density 3 gives 1080 - 144 = 936 px.
            // This runs in onStart, once the dialog window exists.
            wlp.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(48f)
            it.attributes = wlp
        }
        dialog?.setCanceledOnTouchOutside(false)
    }

    fun setLeftListener(leftListener: View.OnClickListener) {
        mLeftListener = leftListener
    }

    fun setRightListener(rightListener: View.OnClickListener) {
        mRightListener = rightListener
    }

    /**
     * Call this after onCreateView; before that the views are null and every update is skipped.
     * For a driver, type 1 labels the wait button "upgrade later, continue withdrawing" and other
     * types just "upgrade later". For a non-driver, type is ignored and the account-opening texts
     * and picture are used.
     */
    fun setUpgradeTip(type: Int, isDriver: Boolean) {
        if (isDriver) {
            if (type == 1) {
                mTvWait?.text = "暂不升级继续提现"
            } else {
                mTvWait?.text = "暂不升级"
            }
            mTvUpgrade?.text = "马上升级"
            mTvTitle?.text = "账户升级"
            mIvPic?.setImageResource(R.mipmap.ic_me_wallet_tip_driver)
        } else {
            mTvTitle?.text = "账户开通"
            mTvWait?.text = "暂不开通"
            mTvUpgrade?.text = "马上开通"
            mIvPic?.setImageResource(R.mipmap.ic_me_wallet_tip_leader)
        }
    }
}
