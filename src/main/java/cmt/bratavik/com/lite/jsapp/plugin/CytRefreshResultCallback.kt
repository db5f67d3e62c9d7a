/*
 * Logs each cytoss selection result under the tag doHandSelectMediasByOss and returns it unchanged
 * as jsRequest's success; with a null pluginHost only the log happens.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.utils.LogUtil

internal class CytRefreshResultCallback(
    private val pluginHost: PluginHost?,
    private val jsRequest: JsRequest
) : (Any)->Unit {
    override fun invoke(rst: Any) {
        LogUtil.d("doHandSelectMediasByOss", rst.toString())
        pluginHost?.callSuccessBack(jsRequest, rst)
    }
}
