/*
 * Receives method calls from the Flutter side and routes each one to the RequestHandler registered
 * under its method name. The arguments must be a map holding "header" and "form-data" maps. Their
 * entries are copied into a new ChannelRequest, and the handler replies through a ResultHandler
 * that wraps the channel result. An unmatched path gets a not-found reply. Any thrown error,
 * including a missing or mistyped argument, gets a failed reply carrying the message.
 */
package com.alrolix.plugin_flutter_bridge.v2

import android.util.Log
import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler
import com.alrolix.plugin_flutter_bridge.v2.utils.LogUtil
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object ChannelServer : MethodChannel.MethodCallHandler {
    private const val TAG = "ChannelServer"

    private val requestHandlerMap = LinkedHashMap<String, RequestHandler>()

    fun registerRequestHandler(path: String, requestHandler: RequestHandler) {
        // Registering the same path again replaces the earlier handler.
        requestHandlerMap[path] = requestHandler
    }

    fun unregisterRequestHandler(path: String) {
        requestHandlerMap.remove(path)
    }

    fun unregisterAll() {
        requestHandlerMap.clear()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d(TAG, "onMethodCall: ${call.method}")
        val path = call.method
        val resultHandler = ResultHandler(path, result)
        try {
            val arguments = call.arguments<Map<String, Any>>()
            val header = arguments["header"] as Map<String, Any>
            val formData = arguments["form-data"] as Map<String, Any>
            LogUtil.logServerRequest(path, header, formData)
            // Keys are unique, so at most one entry matches, and its return skips the not-found
            // reply below.
            for ((key, value) in requestHandlerMap) {
                if (key == path) {
                    // The request starts with the default SET method, and a "method" entry in the
                    // incoming header overwrites it.
                    val channelRequest = ChannelRequest(path)
                    for ((key1, value1) in header) {
                        channelRequest.addHeader(key1, value1)
                    }
                    for ((key1, value1) in formData) {
                        channelRequest.addFormData(key1, value1)
                    }
                    value.onCall(channelRequest, resultHandler)
                    return
                }
            }
            resultHandler.createResponse(ResultEntity.buildNotFound())
        } catch (t: Throwable) {
            LogUtil.logE(t.message ?: "$path: server error", t)
            resultHandler.createResponse(ResultEntity.buildFailed(t.message ?: "$path: server error"))
        }
    }
}
