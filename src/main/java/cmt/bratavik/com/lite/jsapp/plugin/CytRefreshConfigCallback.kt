/*
 * Handles the OSS SDK config that arrives during a cytoss media refresh. It builds a
 * MultipleChoiceForPhotoByOssSdk service whose results flow to CytRefreshResultCallback, then
 * hands that service to the media session captured when the refresh began. refreshOwner and
 * finalCb are the same objects given to CytRefreshSessionCancelCallback, so both outcomes report
 * through one finalCb.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.oss.cytoss.MultipleChoiceForPhotoByOssSdk
import cmt.bratavik.com.lite.oss.entity.OssSdkConfigData
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity

import com.mitenia.medialib.MediaSession
import com.mitenia.medialib.MediaStartHelper
import com.mitenia.medialib.bean.NewWaterContentModel

internal class CytRefreshConfigCallback(
    private val activity: AbstractBaseActivity,
    private val selectMediaType: Int,
    private val model: NewWaterContentModel?,
    private val maxFileSize: Int,
    private val pluginHost: PluginHost?,
    private val jsRequest: JsRequest,
    private val refreshOwner: MediaSession?,
    private val finalCb: (Boolean) -> Unit,
) : (OssSdkConfigData)->Unit {
    override fun invoke(ossSdkConfigData: OssSdkConfigData) {
        // The service is built before the session check, so it is created even when the session
        // later proves stale and is then dropped.
        val svc = MultipleChoiceForPhotoByOssSdk(
            activity,
            ossSdkConfigData,
            selectMediaType,
            model,
            maxFileSize,
            CytRefreshResultCallback(pluginHost, jsRequest)
        )
        // cytoss: hide loading, then attach the new service and report success if the session is still current
        refreshOwner?.service?.hideLoading(null)
        // A null refreshOwner fails the == false test. The identity check discards the config if
        // another session became current meanwhile, so a late reply never replaces a newer
        // session's service.
        if (refreshOwner?.isFinished == false && MediaStartHelper.currentSession() === refreshOwner) {
            refreshOwner.service = svc
            // finalCb(true) follows the attach; for a finished or replaced session neither happens
            // and finalCb stays uncalled.
            finalCb(true)
        }
    }
}
