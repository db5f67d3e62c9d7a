/*
 * Holds an activity, a host and a request, so the OSS media-selection flow can start later when
 * something invokes this object with no arguments.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity

/**
 * chooseMediaForOss 执行回调：进入 OSS 媒体选择流程。
 */
internal class ChooseMediaOssAction(
    private val activity: AbstractBaseActivity,
    private val pluginHost: PluginHost,
    private val jsRequest: JsRequest,
) : () -> Unit {
    override fun invoke() {
        BasicPluginHelper.doChooseMediaForOss(activity, pluginHost, jsRequest)
    }
}
