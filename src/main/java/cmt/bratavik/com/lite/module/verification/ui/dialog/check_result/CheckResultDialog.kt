/*
 * Shows a dialog with verification results: one line naming the items that failed review, and a
 * list of items with validity problems, each section hidden when its list is null or empty. The
 * caller sets data and validityData before the view is built. The binding is inflated in
 * onCreateDialog and then used in onCreateView, so the dialog has to be created first. While the
 * view exists, the fragment is registered on EventBus for gray-mode events. Both buttons close the
 * dialog and then run mDismissListener.
 */
package cmt.bratavik.com.lite.module.verification.ui.dialog.check_result

import android.app.Dialog
import android.os.Bundle
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.DialogCheckResultBinding
import cmt.bratavik.com.lite.module.main.event.GrayWhiteEvent
import cmt.bratavik.com.lite.module.main.event.JumpMeAction
import cmt.bratavik.com.lite.module.verification.CertMapHelper
import cmt.bratavik.com.lite.module.verification.ReUploadActivity
import cmt.bratavik.com.lite.module.verification.entity.StatusInfo
import cmt.bratavik.com.lite.utils.setGone
import cmt.bratavik.com.lite.utils.setVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CheckResultDialog : DialogFragment() {
    var data: ArrayList<StatusInfo>? = null
    var validityData: ArrayList<StatusInfo>? = null
    var mDismissListener: (() -> Unit)? = null
    lateinit var binding: DialogCheckResultBinding

    override fun onResume() {
        // Width is 95% of the display width, e.g. 1080 px gives 1026 px, and height wraps the
        // content; this is set again on every resume.
        val defaultDisplay: Display = dialog!!.window!!.windowManager.defaultDisplay
        val params = dialog!!.window!!.attributes
        params.width = (defaultDisplay.width * 0.95).toInt()
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = params
        super.onResume()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding.lifecycleOwner = this

        if (!data.isNullOrEmpty()) {
            binding.llErrorInfo.setVisible()
            var errorInfo = ""
            if (data != null) {
                // Joins the mapped names with "、" and leaves it off after the last one, so items
                // A, B and C give "A、B、C" before the fixed suffix.
                data!!.forEachIndexed { index, statusInfo ->
                    errorInfo += if (data!!.size - 1 == index) {
                        CertMapHelper.obtainValue(statusInfo.infoType)
                    } else {
                        "${CertMapHelper.obtainValue(statusInfo.infoType)}、"
                    }
                }
            }
            binding.tvErrorInfo.text = "${errorInfo}审核失败，请尽快补传。"
        } else {
            binding.llErrorInfo.setGone()
        }

        if (!validityData.isNullOrEmpty()) {
            binding.rvOutdate.layoutManager = LinearLayoutManager(context)
            // The adapter and its data are attached only the first time; if an adapter is already
            // set, validityData is not loaded again.
            if (binding.rvOutdate.adapter == null) {
                binding.rvOutdate.adapter = validityAdapter
                validityAdapter.setNewData(validityData)
            }
        } else {
            // The tip label belongs to the list, so it is hidden together with it.
            binding.rvOutdate.setGone()
            binding.tvOutdateTip.setGone()
        }

        // The separator is only needed when both sections are shown
        if (!data.isNullOrEmpty() && !validityData.isNullOrEmpty()) {
            binding.viewDashedLine.setVisible()

        } else {
            binding.viewDashedLine.setGone()

        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun triggerGrayEvent(event: GrayWhiteEvent) {
        // Any GrayWhiteEvent, handled on the main thread, makes the root layout run its gray
        // check.
        binding.gcRoot.startCheckGray()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogCheckResultBinding.inflate(LayoutInflater.from(context))
        val dialog = super.onCreateDialog(savedInstanceState)
        // Gives the layout binding this fragment as its dialog variable.
        binding.dialog = this
        // Disables cancelling by outside touch, the dialog's own cancel, and the fragment's
        // cancel, so only the buttons close it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        isCancelable = false
        return dialog
    }

    fun onGoUploadClick() {
        // With no failed items the user is sent to the "me" screen through an event; otherwise
        // ReUploadActivity opens with mode 1 and no extra argument.
        if (data.isNullOrEmpty()) {
            EventBus.getDefault().post(JumpMeAction())
        } else {
            ReUploadActivity.startAct(requireContext(), 1, null)
        }
        // The dialog is dismissed first, and then the listener runs on every path.
        dismiss()
        mDismissListener?.invoke()
    }

    fun onLaterClick() {
        dismiss()
        mDismissListener?.invoke()
    }

    /**
     * Each row shows the mapped name of the item's infoType and its periodOfValidityStr.
     */
    val validityAdapter: BaseQuickAdapter<StatusInfo, BaseViewHolder> =
        object : BaseQuickAdapter<StatusInfo, BaseViewHolder>(R.layout.validity_failed_reason_item) {
            override fun convert(helper: BaseViewHolder?, item: StatusInfo?) {
                helper?.setText(R.id.tv_title, CertMapHelper.obtainValue(item?.infoType))
                helper?.setText(R.id.tv_reason, item?.periodOfValidityStr)
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register call in onViewCreated, so events stop once the view is gone.
        EventBus.getDefault().unregister(this)
    }
}
