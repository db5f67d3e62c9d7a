/*
 * Reports a cancelled media choice to the page as error code -10003 with an empty message, or does
 * nothing without a host.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest

internal class ChoiceCancelCallback(
    private val pluginHost: PluginHost?,
    private val jsRequest: JsRequest
) : () -> Unit {
    override fun invoke() {
        pluginHost?.callErrorBack(jsRequest, -10003, "")
    }
}
