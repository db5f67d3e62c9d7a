/*
 * Writes Android debug logs, under a single tag, for the four stages of a bridge call: client
 * request, server request, server response and client response, numbered 1 to 4 in that order. A
 * shared enable flag turns the stage loggers off, but logE still logs when the flag is false.
 * configLog changes the flag locally and also sends it to the other side of the channel as a
 * "/debug/log" request. The loggers only read their arguments and keep no state of their own.
 */
package com.alrolix.plugin_flutter_bridge.v2.utils

import android.util.Log

import com.alrolix.plugin_flutter_bridge.v2.ChannelClient
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelResponse

object LogUtil {
    private const val TAG = "flutter"

    /**
     * Each stage logger checks this flag first. configLog is the way to change it on both sides at
     * once.
     */
    var enable = true

    fun configLog(enableLog: Boolean) {
        enable = enableLog
        val request = ChannelRequest("/debug/log")
        request.addFormData("enable", enableLog)
        // The request goes out with no callback, so any reply is not handled here.
        ChannelClient().call(request, null)
    }

    /**
     * 请求日志
     */
    fun logClientRequest(channelRequest: ChannelRequest) {
        if (!enable) return
        Log.d(TAG, "****** flutter-bridge path:${channelRequest.path} client request 1 ")
        Log.d(TAG, "headers")
        for (entry in channelRequest.headers) {
            Log.d(TAG, "    ${entry.key}:${entry.value} ")
        }
        Log.d(TAG, "form-data")
        for (entry in channelRequest.formData) {
            Log.d(TAG, "    ${entry.key}:${entry.value} ")
        }
    }

    fun logServerRequest(path: String, headers: Map<String, Any?>, formData: Map<String, Any?>) {
        if (!enable) return
        Log.d(TAG, ">>>>>> flutter-bridge path:${path} server request 2 ")
        Log.d(TAG, "headers")
        for (entry in headers) {
            Log.d(TAG, "    ${entry.key}:${entry.value} ")
        }
        Log.d(TAG, "form-data")
        for (entry in formData) {
            Log.d(TAG, "    ${entry.key}:${entry.value} ")
        }
    }

    fun logServerResponse(path: String, rawResponse: String?) {
        if (!enable) return
        Log.d(TAG, ">>>>>> flutter-bridge path:${path} server response 3 ")
        Log.d(TAG, rawResponse ?: "---NONE---")
    }

    fun logClientResponse(response: ChannelResponse) {
        if (!enable) return
        Log.d(TAG, "****** flutter-bridge path:${response.path} client response 4 ")
        if (response.extra != null) {
            Log.d(TAG, "extra:${response.extra}")
        }
        Log.d(TAG, response.rawResponse ?: "---EMPTY RESPONSE BODY---")
    }

    fun logE(message: String, throwable: Throwable? = null) {
        // If throwable is null, the template prints the literal text "null" after the comma.
        Log.d(TAG, "flutter-bridge: \u274cERROR\u274c\ufe0f : ${message} , ${throwable?.let { Log.getStackTraceString(it) }}")
    }
}
