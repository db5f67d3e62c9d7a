/*
 * Reports failure for the stored request with code -10002 and an empty message. A null host makes
 * it do nothing.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest

internal class ChooseMediaForNewOssG7sErrorAction(
    private val pluginHost: PluginHost?,
    private val jsRequest: JsRequest,
) : () -> Unit {
    override fun invoke() {
        pluginHost?.callErrorBack(jsRequest, -10002, "")
    }
}
