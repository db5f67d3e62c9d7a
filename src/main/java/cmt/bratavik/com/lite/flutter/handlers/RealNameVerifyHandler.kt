/*
 * Runs real-person verification through RPSDK with a token sent from Flutter and returns the audit
 * outcome as a map. The answer comes asynchronously from the SDK callback, not from onCall itself.
 */
package cmt.bratavik.com.lite.flutter.handlers

import android.text.TextUtils
import android.util.ArrayMap

import cmt.bratavik.com.lite.CmtApplication

import com.alibaba.security.rp.RPSDK
import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler

class RealNameVerifyHandler : RequestHandler() {
    override fun onCall(request: ChannelRequest, resultHandler: ResultHandler) {
        // A missing "verifyToken" key gives null, which TextUtils.isEmpty treats like an empty
        // token.
        val rpToken = request.formData["verifyToken"] as String?
        when {
            !TextUtils.isEmpty(rpToken) -> {
                // 若传入verify_token，则调用接口进行实人认证
                RPSDK.start(
                    rpToken, CmtApplication.sApplication
                ) { audit, message ->
                    // 返回认证结果
                    val resultMap = ArrayMap<String, Any?>()
                    // Only AUDIT_PASS sets result to true, and every other audit state gives
                    // false. The message goes under "code" in both cases. The response is a
                    // success either way, so Flutter must read "result" to learn the outcome.
                    if (audit === RPSDK.AUDIT.AUDIT_PASS) {
                        resultMap["result"] = true
                        resultMap["code"] = message
                    } else {
                        resultMap["result"] = false
                        resultMap["code"] = message
                    }
                    resultHandler.createResponse(ResultEntity.buildSuccess(resultMap))
                }
            }
            else -> {
                //若没有传入verify_token
                resultHandler.createResponse(ResultEntity.buildFailed("缺少token"))
            }
        }
    }
}
