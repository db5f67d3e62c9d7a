/*
 * Shows either a loading indicator or an error panel inside a full-size RelativeLayout built from
 * a view binding. setViewType first hides both panels. It then either shows the loading panel and
 * stops, or shows the error panel with a message chosen from the status, plus an icon, extra text
 * and a reload button, each shown only when it is given.
 */
package com.g7e6.g7jsbridgelib.webview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.g7e6.g7jsbridgelib.R
import com.g7e6.g7jsbridgelib.databinding.NetErrorLayoutBinding

class NetErrorPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val mBinding: NetErrorLayoutBinding by lazy { NetErrorLayoutBinding.inflate(LayoutInflater.from(context)) }
    private var mErrorType: WebViewLoadStatus = WebViewLoadStatus.TYPE_NET_ERROR

    init {
        // Layout params of -1 mean match parent in both directions, so the inflated layout fills
        // this view; reading mBinding here triggers the lazy inflation.
        this.addView(mBinding.root, ViewGroup.LayoutParams(-1, -1))
    }

    /**
     * @param imageRsId 为 null 时隐藏图标
     * @param errorCodeInfo 为 null 时隐藏错误信息
     * @param reLoadCb 为 null 时隐藏重新加载按钮
     */
    fun setViewType(
        viewType: WebViewLoadStatus = WebViewLoadStatus.TYPE_SHOW_LOADING,
        imageRsId: Int? = R.drawable.icon_error,
        errorCodeInfo: String? = null,
        reLoadCb: (() -> Unit)? = null
    ) {
        with(mBinding) {
            mainError.visibility = View.GONE
            autoLoading.visibility = View.GONE
        }
        // With all defaults, setViewType() ends here and only the spinner shows.
        if (viewType == WebViewLoadStatus.TYPE_SHOW_LOADING) {
            mBinding.autoLoading.visibility = View.VISIBLE
            return
        }
        mBinding.mainError.visibility = View.VISIBLE
        mErrorType = viewType
        val info: Int
        // The when must cover every status so that info is always assigned; the loading case has
        // already returned above.
        when (viewType) {
            WebViewLoadStatus.TYPE_NET_ERROR, WebViewLoadStatus.TYPE_EMPTY_NET_ERROR, WebViewLoadStatus.TYPE_INVALID_URL -> info =
                R.string.message_net_error_and_try_again
            WebViewLoadStatus.TYPE_EMPTY_NET_NOT_AVAILABLE -> info =
                R.string.label_net_work_not_available
            WebViewLoadStatus.TYPE_EMPTY_SERVER_ERROR -> info = R.string.message_server_error
            WebViewLoadStatus.TYPE_SHOW_LOADING -> info = R.string.msg_loading
        }
        with(mBinding) {
            errorText.setText(info)
            // Each optional view is reset to hidden before it is shown, so nothing from an earlier
            // call lingers. For example, (TYPE_EMPTY_SERVER_ERROR, null, "500") shows the server
            // error text and "500", with no icon or button.
            errorIcon.visibility = View.GONE
            imageRsId?.let {
                errorIcon.visibility = View.VISIBLE
                errorIcon.setImageResource(it)
            }
            errorOther.visibility = View.GONE
            errorCodeInfo?.let {
                errorOther.visibility = View.VISIBLE
                errorOther.text = it
            }
            reload.visibility = View.GONE
            reLoadCb?.let {
                reload.visibility = View.VISIBLE
                reload.setOnClickListener {
                    reLoadCb()
                }
            }
        }
    }

}
