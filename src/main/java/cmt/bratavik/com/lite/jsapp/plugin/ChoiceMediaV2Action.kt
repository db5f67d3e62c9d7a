/*
 * Fetches an OSS STS configuration for a media choice and routes the result: success goes to a
 * callback that holds the request and final callback, and failure goes to a cleanup action.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.oss.entity.CytOssReqV3
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import com.mitenia.medialib.MediaStartHelper

internal class ChoiceMediaV2Action(
    private val activity: AbstractBaseActivity,
    private val cytOssReqV3: CytOssReqV3,
    private val jsRequest: JsRequest,
    private val pluginHost: PluginHost?,
) : ((Boolean) -> Unit) -> Unit {
    override fun invoke(finalCb: (Boolean) -> Unit) {
        // This is read before the asynchronous fetch starts. Both callbacks get the same instance,
        // so the failure path can later compare it by identity with the session that is current
        // then.
        val refreshOwner = MediaStartHelper.currentSession()
        BasicPluginHelper.startObtainOssStsConfig(
            activity,
            cytOssReqV3,
            success = ChoiceSdkCallback(
                activity = activity,
                pluginHost = pluginHost,
                jsRequest = jsRequest,
                refreshOwner = refreshOwner,
                finalCb = finalCb
            ),
            fail = ChoiceMediaV2CleanupAction(refreshOwner, finalCb),
            request = jsRequest
        )
    }
}
