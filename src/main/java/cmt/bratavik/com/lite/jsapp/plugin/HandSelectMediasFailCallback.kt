/*
 * Reports a failed media selection to the JS caller as error code -10003 with an empty message;
 * does nothing when pluginHost is null.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest

internal class HandSelectMediasFailCallback(
    private val pluginHost: PluginHost?,
    private val jsRequest: JsRequest
) : ()->Unit {
    override fun invoke() {
        pluginHost?.callErrorBack(jsRequest, -10003, "")
    }
}
