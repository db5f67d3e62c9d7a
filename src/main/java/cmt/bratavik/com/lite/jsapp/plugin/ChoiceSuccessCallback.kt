/*
 * Forwards the picked media to the page as the success result, passing it on unchanged even when
 * null.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest

internal class ChoiceSuccessCallback(private val pluginHost: PluginHost?, private val jsRequest: JsRequest) : (Any?) -> Unit {
    override fun invoke(mediaLists: Any?) {
        pluginHost?.callSuccessBack(jsRequest, mediaLists)
    }
}
