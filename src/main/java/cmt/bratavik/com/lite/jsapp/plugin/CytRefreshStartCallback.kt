/*
 * Starts a session-bound refresh of the cytoss media service. Given the caller's finalCb, it
 * requests an OSS STS config through BasicPluginHelper.startObtainOssStsConfig, wiring in
 * CytRefreshConfigCallback for the config and CytRefreshSessionCancelCallback for cancellation.
 * Both receive the same captured session and finalCb, so whichever fires checks that session
 * before reporting.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.oss.entity.CytOssReqV3
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity

import com.mitenia.medialib.MediaStartHelper
import com.mitenia.medialib.bean.NewWaterContentModel

internal class CytRefreshStartCallback(
    private val activity: AbstractBaseActivity,
    private val cytOssReqV3: CytOssReqV3,
    private val jsRequest: JsRequest,
    private val selectMediaType: Int,
    private val model: NewWaterContentModel?,
    private val maxFileSize: Int,
    private val pluginHost: PluginHost?,
) : ((Boolean) -> Unit)->Unit{
    /**
     * finalCb gets true once a new service is attached, false on cancel, and nothing when the
     * session has ended or been replaced.
     */
    override fun invoke(finalCb: (Boolean) -> Unit) {
        // 记录发起时的当前会话，配置返回后据此判断会话是否仍有效
        val refreshOwner = MediaStartHelper.currentSession()
        BasicPluginHelper.startObtainOssStsConfig(
            activity,
            cytOssReqV3,
            CytRefreshConfigCallback(
                activity,
                selectMediaType,
                model,
                maxFileSize,
                pluginHost,
                jsRequest,
                refreshOwner,
                finalCb
            ),
            CytRefreshSessionCancelCallback(refreshOwner, finalCb),
            jsRequest
        )
    }
}
