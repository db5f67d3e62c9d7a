/*
 * Shows a floating DoKit panel over the current activity that finds the first WebView in that
 * activity's view tree and puts its URL in an editable field. From the panel the user can reload
 * that WebView with the typed URL, open the URL in a new WebAppActivity, start a QR scan, or
 * finish the activity. On each onResume, renewUrl searches for the WebView again, refills the
 * field and resizes the panel through immInvalidate. The reload button acts on whichever WebView
 * the latest search stored in webView.
 */
package cmt.bratavik.com.lite.ui.configs.h5

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.view.children
import cmt.bratavik.com.lite.databinding.LayoutToolkitH5Binding
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import com.blankj.utilcode.util.SizeUtils
import com.didichuxing.doraemonkit.DoKit
import com.didichuxing.doraemonkit.kit.core.AbsDokitView
import com.didichuxing.doraemonkit.kit.core.DokitViewLayoutParams
import com.tencent.wstt.gt.GTRLog

class H5DebugView() : AbsDokitView() {

    /**
     * Null until onCreateView inflates it, which is why every access uses safe calls.
     */
    var binding : LayoutToolkitH5Binding? = null
    /**
     * Null when the page has no WebView. In that case a non-empty URL makes the reload button do
     * nothing, with no toast.
     */
    var webView : WebView? = null

    override fun onCreate(context: Context?) {
    }

    override fun onCreateView(context: Context?, rootView: FrameLayout?): View? {
        binding = LayoutToolkitH5Binding.inflate(LayoutInflater.from(context), rootView, false)
        return binding?.root
    }

    override fun onViewCreated(rootView: FrameLayout?) {
        binding?.ivClose?.setOnClickListener {
            DoKit.removeFloating(this)
        }
        binding?.btnReload?.setOnClickListener {
            val url = binding?.etUrl?.text?.toString() ?: ""
            if (!TextUtils.isEmpty(url)) {
                webView?.loadUrl(url)
            } else {
                Toast.makeText(activity, "url不正确", Toast.LENGTH_SHORT).show()
            }
        }
        binding?.btnOpenNew?.setOnClickListener {
            val url = binding?.etUrl?.text?.toString() ?: ""
            if (!TextUtils.isEmpty(url)) {
                WebAppActivity.start(activity, url, null)
            } else {
                Toast.makeText(activity, "url不正确", Toast.LENGTH_SHORT).show()
            }
        }
        binding?.btnQr?.setOnClickListener {
            activity?.startActivity(Intent(activity, ScanH5Activity::class.java))
        }
        binding?.btnClose?.setOnClickListener {
            activity?.finish()
        }
    }

    /**
     * Initial placement: 300dp wide, content height, with the top-left corner 200 px from the top
     * and left edges.
     */
    override fun initDokitViewLayoutParams(params: DokitViewLayoutParams?) {
        params?.apply {
            this.width = SizeUtils.dp2px(300f)
            this.height = DokitViewLayoutParams.WRAP_CONTENT
            this.gravity = Gravity.START or Gravity.TOP
            this.x = 200
            this.y = 200
        }
    }

    /**
     * Depth-first search in child order starting at the decor view, so a WebView nested in an
     * earlier child wins over a later sibling. forEach is inline, so return exits this function
     * directly.
     */
    private fun performTraverseView(): WebView? {
        val pageRootView = activity?.window?.decorView as ViewGroup?
        pageRootView?.children?.forEach { child ->
            if (child is WebView) {
                return child
            } else if (child is ViewGroup) {
                traversView(child)?.let { return it }
            }
        }
        return null
    }

    /**
     * Applies the same recursive search to each subtree and returns the first WebView found, or
     * null.
     */
    private fun traversView(viewGroup: ViewGroup): WebView? {
        val children = viewGroup.children
        children.forEach {
            if (it is WebView) {
                return it
            } else if (it is ViewGroup) {
                traversView(it)?.let { found -> return found }
            }
        }
        return null
    }

    override fun onResume() {
        super.onResume()
        renewUrl()
    }

    /**
     * Width is fixed at 300dp. Height becomes 650dp while GTRLog is open and wraps content
     * otherwise, and both are set before the superclass call runs.
     */
    override fun immInvalidate() {
        getNormalLayoutParams()?.apply {
            width = SizeUtils.dp2px(300f)
            if (GTRLog.isOpen) {
                height = SizeUtils.dp2px(650f)
            } else {
                height = DokitViewLayoutParams.WRAP_CONTENT
            }
        }
        super.immInvalidate()
    }

    private fun renewUrl() {
        webView = performTraverseView()
        // When no WebView is found, the field is set to null text, so it ends up empty.
        binding?.etUrl?.setText(webView?.url)
        immInvalidate()
    }

    override fun restrictBorderline(): Boolean {
        return false
    }
}
