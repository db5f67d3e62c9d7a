/*
 * Receives OSS SDK configuration and builds a multi-choice media picker that reports picks through
 * ChoiceSuccessCallback. It then installs that picker as the service of the given MediaSession.
 * finalCb(true) tells the caller that installation happened.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.oss.cytoss.MultipleChoiceForMediaByOssSdk
import cmt.bratavik.com.lite.oss.entity.OssSdkConfigData
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import com.mitenia.medialib.MediaSession
import com.mitenia.medialib.MediaStartHelper
import com.mitenia.medialib.presenter.IHandleMediaService

internal class ChoiceSdkCallback(
    private val activity: AbstractBaseActivity,
    private val pluginHost: PluginHost?,
    private val jsRequest: JsRequest,
    private val refreshOwner: MediaSession?,
    private val finalCb: (Boolean) -> Unit
) : (OssSdkConfigData) -> Unit {
    override fun invoke(it: OssSdkConfigData) {
        val sdk = MultipleChoiceForMediaByOssSdk(
            activity,
            it,
            ChoiceSuccessCallback(pluginHost, jsRequest)
        )
        if (refreshOwner != null) {
            // Loading is hidden before the session check, so it is cleared even when the picker
            // ends up not installed.
            refreshOwner.service?.hideLoading(null)
            // 仅当选择流程还未切换到 finish 且仍是当前 session 时写入
            if (!refreshOwner.isFinished && MediaStartHelper.currentSession() === refreshOwner) {
                refreshOwner.service = sdk as IHandleMediaService
                // finalCb runs only after installation; with a null, finished or replaced session
                // it is never called here.
                finalCb.invoke(true)
            }
        }
    }
}
