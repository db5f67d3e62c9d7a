/*
 * Passes an OSS media result, possibly null, straight to the JS caller as jsRequest's success
 * response, without logging or transforming it.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest

internal class OssHandleMediaSuccessCallback(
    private val pluginHost: PluginHost,
    private val jsRequest: JsRequest
) : (Any?)->Unit {
    override fun invoke(rst: Any?) {
        pluginHost.callSuccessBack(jsRequest, rst)
    }
}
