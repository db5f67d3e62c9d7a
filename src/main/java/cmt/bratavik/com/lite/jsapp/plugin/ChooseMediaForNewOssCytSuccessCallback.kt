/*
 * Logs each upload result under the doHandSelectMediasByOss tag, then forwards it unchanged to the
 * host as success for the stored request.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.utils.LogUtil

internal class ChooseMediaForNewOssCytSuccessCallback(
    private val pluginHost: PluginHost?,
    private val jsRequest: JsRequest,
) : (Any) -> Unit {
    override fun invoke(rst: Any) {
        // rst is non-null Any, so toString cannot fail on null.
        LogUtil.d("doHandSelectMediasByOss", rst.toString())
        pluginHost?.callSuccessBack(jsRequest, rst)
    }
}
