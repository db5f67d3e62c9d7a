/*
 * Holds an activity, a host and a request, so the multi-select media flow can start later when
 * something invokes this object with no arguments.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity

/**
 * multipleChoiceMedia 执行回调：进入多选媒体流程。
 */
internal class MultipleChoiceMediaAction(
    private val activity: AbstractBaseActivity,
    private val pluginHost: PluginHost,
    private val jsRequest: JsRequest,
) : () -> Unit {
    override fun invoke() {
        BasicPluginHelper.doMultipleChoiceForMedia(activity, pluginHost, jsRequest)
    }
}
