/*
 * Passes any result data, including null, to the host as a success for the stored request. A null
 * host drops it.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest

internal class ChoiceMediaV2SuccessCallback(
    private val pluginHost: PluginHost?,
    private val jsRequest: JsRequest,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        pluginHost?.callSuccessBack(jsRequest, data)
    }
}
