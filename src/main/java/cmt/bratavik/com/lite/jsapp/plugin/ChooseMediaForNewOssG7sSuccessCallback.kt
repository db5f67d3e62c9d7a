/*
 * This is the String-typed counterpart of the Cyt success callback: it logs the result, then
 * passes it to the host as success. With a null host it only logs.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.utils.LogUtil

internal class ChooseMediaForNewOssG7sSuccessCallback(
    private val pluginHost: PluginHost?,
    private val jsRequest: JsRequest,
) : (String) -> Unit {
    override fun invoke(rst: String) {
        LogUtil.d("doHandSelectMediasByOss", rst.toString())
        pluginHost?.callSuccessBack(jsRequest, rst)
    }
}
