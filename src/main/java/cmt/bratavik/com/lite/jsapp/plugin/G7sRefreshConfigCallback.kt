/*
 * G7s counterpart of CytRefreshConfigCallback: from an OssConfigData it builds a
 * ChooseMediaForG7sOssService reporting through G7sRefreshResultCallback, hides the session's
 * loading indicator, and attaches the service only if the session captured at refresh start is
 * unfinished and still current, then reports true through finalCb.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.oss.cytoss.ChooseMediaForG7sOssService
import cmt.bratavik.com.lite.oss.entity.OssConfigData
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity

import com.mitenia.medialib.MediaSession
import com.mitenia.medialib.MediaStartHelper
import com.mitenia.medialib.bean.NewWaterContentModel

internal class G7sRefreshConfigCallback(
    private val activity: AbstractBaseActivity,
    private val selectMediaType: Int,
    private val model: NewWaterContentModel?,
    private val maxFileSize: Int,
    private val pluginHost: PluginHost?,
    private val jsRequest: JsRequest,
    private val refreshOwner: MediaSession?,
    private val finalCb: (Boolean) -> Unit,
) : (OssConfigData)->Unit {
    override fun invoke(ossSdkConfigData: OssConfigData) {
        val svc = ChooseMediaForG7sOssService(
            ossSdkConfigData,
            activity,
            selectMediaType,
            model,
            maxFileSize,
            G7sRefreshResultCallback(pluginHost, jsRequest),
            0
        )
        // Loading is hidden before the check, so it is dismissed even when the new service is
        // discarded.
        refreshOwner?.service?.hideLoading(null)
        // A null refreshOwner fails the == false test, so nothing is attached or reported.
        if (refreshOwner?.isFinished == false && MediaStartHelper.currentSession() === refreshOwner) {
            refreshOwner.service = svc
            finalCb(true)
        }
    }
}
