package com.g7e6.g7jsbridgelib.log

/**
 * JS Bridge 调用全链路日志上报接口
 * Defines all lifecycle callbacks for JS Bridge call invocation and response tracking,
 * enabling full-link log correlation and performance monitoring.
 */
interface IJsBridgeLogger {

    /**
     * Fired when a JS call is received from the web page
     * @param traceId unique call identifier (jsb_xxx), links all logs of one call
     * @param method the JS method name
     * @param params raw request parameters
     * @param url the URL of the calling page
     */
    fun onCallNative(
        traceId: String,
        method: String,
        params: String,
        url: String
    )

    /**
     * Fired when a JS call completes successfully
     * @param traceId unique call identifier
     * @param method the JS method name
     * @param response raw response data
     * @param durationMs execution time in milliseconds
     */
    fun onCallbackSuccess(
        traceId: String,
        method: String,
        response: String,
        durationMs: Long
    )

    /**
     * Fired when a JS call fails
     * @param traceId unique call identifier
     * @param method the JS method name
     * @param errorCode structured error code
     * @param errorMsg human-readable error description
     * @param durationMs execution time in milliseconds
     */
    fun onCallbackError(
        traceId: String,
        method: String,
        errorCode: Int,
        errorMsg: String,
        durationMs: Long
    )
}
