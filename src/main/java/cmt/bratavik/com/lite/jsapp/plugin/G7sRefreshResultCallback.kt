/*
 * Like CytRefreshResultCallback but typed for String results from the G7s service: logs them, then
 * returns them as jsRequest's success when pluginHost is non-null.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.utils.LogUtil

internal class G7sRefreshResultCallback(
    private val pluginHost: PluginHost?,
    private val jsRequest: JsRequest
) : (String)->Unit {
    override fun invoke(rst: String) {
        LogUtil.d("doHandSelectMediasByOss", rst.toString())
        pluginHost?.callSuccessBack(jsRequest, rst)
    }
}
