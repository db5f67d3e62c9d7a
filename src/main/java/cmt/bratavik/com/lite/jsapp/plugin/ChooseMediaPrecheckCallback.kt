/*
 * Runs after a chooseMedia precheck finishes and continues into media selection only while the
 * request's diagnostic chain is still active.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.jsapp.log.JsBridgeDiagnostics
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity

/**
 * chooseMedia 预检完成回调：诊断链路仍活跃时记录预检完成阶段，并进入新 OSS 的媒体选择流程。
 */
internal class ChooseMediaPrecheckCallback(
    private val jsRequest: JsRequest,
    private val activity: AbstractBaseActivity,
    private val pluginHost: PluginHost,
) : () -> Unit {
    override fun invoke() {
        // When the chain is inactive, nothing is logged and selection never starts, so this
        // callback ends silently.
        if (JsBridgeDiagnostics.isActive(jsRequest)) {
            JsBridgeDiagnostics.stage(jsRequest, "PRECHECK_COMPLETED")
            BasicPluginHelper.doChooseMediaForNewOss(activity, pluginHost, jsRequest)
        }
    }
}
