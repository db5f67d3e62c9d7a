/*
 * Rejects a media request made while another media operation runs: records a MEDIA_BUSY
 * diagnostics stage, then sends error -10000 saying the operation is in progress.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.jsapp.log.JsBridgeDiagnostics

internal class HandSelectMediasBusyCallback(private val jsRequest: JsRequest, private val pluginHost: PluginHost?) : () -> Unit {
    override fun invoke() {
        JsBridgeDiagnostics.stage(jsRequest, "MEDIA_BUSY")
        pluginHost?.callErrorBack(jsRequest, -10000, "媒体操作进行中，请勿重复操作")
    }
}
