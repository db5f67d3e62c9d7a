/*
 * A deferred no-argument call that reports failure for one stored multi-select request; a null
 * pluginHost makes it a no-op.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest

/**
 * multipleChoiceMedia 失败回调：向 JS 侧回调错误码 -10003。
 */
internal class MultipleChoiceMediaErrorCallback(
    private val pluginHost: PluginHost?,
    private val jsRequest: JsRequest,
) : () -> Unit {
    override fun invoke() {
        pluginHost?.callErrorBack(jsRequest, -10003, "")
    }
}
