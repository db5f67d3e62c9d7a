/*
 * Starts a fresh fetch of the G7S OSS configuration for a caller and answers through finalCb. The
 * session that is current at call time is captured and handed to both the config callback and the
 * finish callback, and these two decide whether finalCb fires.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import com.mitenia.medialib.MediaStartHelper
import com.mitenia.medialib.bean.NewWaterContentModel

/**
 * G7S OSS 配置刷新回调：
 * 记录当前会话后重新拉取 OSS 配置，并把结果交给上传回调或结束回调。
 */
internal class G7sRefreshCallback(
    private val activity: AbstractBaseActivity,
    private val jsRequest: JsRequest,
    private val selectMediaType: Int,
    private val model: NewWaterContentModel?,
    private val maxFileSize: Int,
    private val pluginHost: PluginHost?,
) : ((Boolean) -> Unit) -> Unit {
    override fun invoke(finalCb: (Boolean) -> Unit) {
        // This is captured before the fetch starts, so later callbacks can check whether this same
        // session is still current.
        val refreshOwner = MediaStartHelper.currentSession()
        BasicPluginHelper.startObtainG7sOssConfig(
            activity,
            G7sRefreshConfigCallback(
                activity, selectMediaType, model, maxFileSize,
                pluginHost, jsRequest, refreshOwner, finalCb
            ),
            G7sRefreshFinishCallback(refreshOwner, finalCb),
            jsRequest
        )
    }
}
