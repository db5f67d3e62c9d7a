/*
 * Reports that the V2 media request's parameters could not be parsed, sending error code -10002
 * with the message 参数解析失败.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest

internal class MultipleChoiceForMediaV2ParseFailCallback(private val pluginHost: PluginHost, private val jsRequest: JsRequest) :
    () -> Unit {
    override fun invoke() {
        pluginHost.callErrorBack(jsRequest, -10002, "参数解析失败")
    }
}
