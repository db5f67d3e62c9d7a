/*
 * A non-cancelable dialog that embeds a web fragment for the policy URL and two buttons whose
 * click listeners come from the caller. The setters only store listeners, and onCreateView hands
 * them to the buttons once. onStart sizes the window relative to the display.
 */
package cmt.bratavik.com.lite.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.jsapp.fragment.BaseH5Fragment
import cmt.bratavik.com.lite.utils.UrlUtils

class PolicyDialog : DialogFragment() {
    /**
     * Assigned in onCreateView. Reading either button before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var leftBtn: Button
    lateinit var rightBtn: Button

    private var leftListener: View.OnClickListener? = null
    private var rightListener: View.OnClickListener? = null

    /**
     * Built when the dialog object is constructed, so each dialog instance carries its own web
     * fragment.
     */
    private val h5Fragment = BaseH5Fragment.newInstance(UrlUtils.getSubPolicyUrl())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(context, R.layout.dialog_policy, null)
        leftBtn = view.findViewById(R.id.cancelBtn)
        rightBtn = view.findViewById(R.id.acceptBtn)
        // A listener that was never set stays null here, so that button gets no click handler.
        leftBtn.setOnClickListener(leftListener)
        rightBtn.setOnClickListener(rightListener)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only added on a fresh start. After a restore the child fragment manager brings back the
        // earlier fragment, and adding it again would stack a second one.
        if (savedInstanceState == null) childFragmentManager.beginTransaction()
                .add(R.id.h5Fragment, h5Fragment)
                .commit()
    }

    /**
     * Takes effect only if called before onCreateView runs. Calling it later does not update the
     * button.
     */
    fun setOnLeftClick(onClickListener: View.OnClickListener) {
        leftListener = onClickListener
    }

    fun setRightClick(onClickListener: View.OnClickListener) {
        rightListener = onClickListener
    }


    override fun onStart() {
        super.onStart()
        val dm = requireNotNull(dialog).window!!.windowManager.defaultDisplay
        val attributes = dialog!!.window!!.attributes
        // For example, a 1080×1920 display gives a window of 864×1152.
        attributes.width = (dm.width * 0.8).toInt()
        attributes.height = (dm.height * 0.6).toInt()
        dialog?.window?.attributes = attributes
        // Set on every start, so neither back nor an outside touch closes the dialog. Closing is
        // left to the button listeners.
        isCancelable = false
    }
}
