/*
 * Sends JsBridge call and callback events to MqttLogService when a cached config flag allows it.
 * Each recorder checks isEnabled first, then builds a map of trace id, method, payload and source,
 * and replaces any payload longer than 51200 characters with a length marker. The JsRequest
 * callback recorders need a trace id and a positive call start time so that a duration can be
 * measured; the legacy variants take those values as arguments instead. Exceptions thrown inside
 * the recorders are swallowed.
 */
package cmt.bratavik.com.lite.jsapp.log

import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.mqtt.log.MqttLogService
import cmt.bratavik.com.lite.mqtt.log.MqttLogStepType
import cmt.bratavik.com.lite.utils.JsonUtils
import cmt.bratavik.com.lite.utils.caches.SpCacheHelper

/**
 * JsBridge 日志上传辅助类
 * 通过配置开关控制，开关关闭时自动跳过所有上传操作
 */
object JsBridgeLogHelper {

    /**
     * The limit counts characters, not bytes.
     */
    private const val MAX_FIELD_LENGTH = 50 * 1024

    fun isEnabled(): Boolean {
        return try {
            // Any exception while reading the cached config counts as disabled, so a missing or
            // broken config turns all logging off.
            SpCacheHelper.getAppNoConfigRstGsonModel().jsBridgeLogEnabled
        } catch (e: Throwable) {
            false
        }
    }

    fun truncateIfNeeded(value: String): String {
        // Oversized values are replaced whole rather than cut: a 60000-character string becomes
        // [truncated,len=60000], so none of its content is sent.
        return if (value.length > MAX_FIELD_LENGTH) {
            "[truncated,len=${value.length}]"
        } else {
            value
        }
    }

    private fun paramsToJson(params: HashMap<String, Any>?): String {
        if (params == null) return ""
        return try {
            JsonUtils.toString(params)
        } catch (e: Throwable) {
            // If JSON serialization throws, this falls back to the map's toString so the call is
            // still logged.
            params.toString()
        }
    }

    fun recordCallNative(jsRequest: JsRequest, pageUrl: String?) {
        if (!isEnabled()) return
        try {
            // A missing trace id, method or page URL is sent as an empty string.
            MqttLogService.record(
                MqttLogStepType.JSBRIDGE_CALL_NATIVE,
                extra = mapOf(
                    "traceId" to (jsRequest.traceId ?: ""),
                    "method" to (jsRequest.methodName ?: ""),
                    "params" to truncateIfNeeded(paramsToJson(jsRequest.params)),
                    "pageUrl" to (pageUrl ?: ""),
                    "source" to "jsapp"
                )
            )
        } catch (e: Throwable) {
        }
    }

    fun recordCallbackSuccess(jsRequest: JsRequest, response: String?) {
        if (!isEnabled()) return
        val traceId = jsRequest.traceId
        // Skipped when there is no trace id or no positive start time, since recordWithDuration
        // measures from callStartTime.
        if (traceId.isNullOrEmpty() || jsRequest.callStartTime <= 0) return
        try {
            MqttLogService.recordWithDuration(
                MqttLogStepType.JSBRIDGE_CALLBACK_SUCCESS,
                startTime = jsRequest.callStartTime,
                extra = mapOf(
                    "traceId" to traceId,
                    "method" to (jsRequest.methodName ?: ""),
                    "response" to truncateIfNeeded(response ?: ""),
                    "source" to "jsapp"
                )
            )
        } catch (e: Throwable) {
        }
    }

    fun recordCallbackError(jsRequest: JsRequest, errType: Int, msg: Any?) {
        if (!isEnabled()) return
        val traceId = jsRequest.traceId
        if (traceId.isNullOrEmpty() || jsRequest.callStartTime <= 0) return
        try {
            // Computed once so the top-level errorMsg and the extra map carry the same shortened
            // text; a null msg becomes an empty string.
            val errorMsg = truncateIfNeeded(msg?.toString() ?: "")
            MqttLogService.recordWithDuration(
                MqttLogStepType.JSBRIDGE_CALLBACK_ERROR,
                startTime = jsRequest.callStartTime,
                result = "FAILURE",
                errorCode = errType,
                errorMsg = errorMsg,
                extra = mapOf(
                    "traceId" to traceId,
                    "method" to (jsRequest.methodName ?: ""),
                    "errorCode" to errType.toString(),
                    "errorMsg" to errorMsg,
                    "source" to "jsapp"
                )
            )
        } catch (e: Throwable) {
        }
    }

    /**
     * The legacy path takes raw strings and does no trace id check; params is truncated exactly as
     * given.
     */
    fun recordLegacyCallNative(traceId: String, method: String, params: String, pageUrl: String?) {
        if (!isEnabled()) return
        try {
            MqttLogService.record(
                MqttLogStepType.JSBRIDGE_CALL_NATIVE,
                extra = mapOf(
                    "traceId" to traceId,
                    "method" to method,
                    "params" to truncateIfNeeded(params),
                    "pageUrl" to (pageUrl ?: ""),
                    "source" to "legacy"
                )
            )
        } catch (e: Throwable) {
        }
    }

    /**
     * Unlike recordCallbackSuccess, this passes startTime through as is, even when it is zero or
     * negative.
     */
    fun recordLegacyCallbackSuccess(traceId: String, method: String, response: String?, startTime: Long) {
        if (!isEnabled()) return
        try {
            MqttLogService.recordWithDuration(
                MqttLogStepType.JSBRIDGE_CALLBACK_SUCCESS,
                startTime = startTime,
                extra = mapOf(
                    "traceId" to traceId,
                    "method" to method,
                    "response" to truncateIfNeeded(response ?: ""),
                    "source" to "legacy"
                )
            )
        } catch (e: Throwable) {
        }
    }
}
