/*
 * Forwards each stage string it is called with, together with the stored request, to
 * JsBridgeDiagnostics.stage.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.jsapp.log.JsBridgeDiagnostics

internal class HandleSelectMediasStageCallback(
    private val jsRequest: JsRequest,
) : (String) -> Unit {
    override fun invoke(stage: String) {
        JsBridgeDiagnostics.stage(jsRequest, stage)
    }
}
