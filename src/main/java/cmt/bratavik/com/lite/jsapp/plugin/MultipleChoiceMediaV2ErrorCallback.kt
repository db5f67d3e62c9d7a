/*
 * Reports failure for one V2 multi-select request. Unlike the other error callbacks here, the host
 * is non-null, so the report is always sent.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest

/**
 * multipleChoiceMediaV2 失败回调：向 JS 侧回调错误码 -10002。
 */
internal class MultipleChoiceMediaV2ErrorCallback(
    private val pluginHost: PluginHost,
    private val jsRequest: JsRequest,
) : () -> Unit {
    override fun invoke() {
        pluginHost.callErrorBack(jsRequest, -10002, "")
    }
}
