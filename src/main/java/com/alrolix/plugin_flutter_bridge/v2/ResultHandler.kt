/*
 * Logs a ResultEntity and sends it to the Flutter caller as JSON. The class is open so subclasses
 * can redirect the reply.
 */
package com.alrolix.plugin_flutter_bridge.v2

import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.utils.LogUtil
import io.flutter.plugin.common.MethodChannel

public open class ResultHandler(private val path: String, private val result: MethodChannel.Result?) {

    public open fun <T> createResponse(rawResponse: ResultEntity<T>) {
        LogUtil.logServerResponse(path, rawResponse.toJson())
        // With a null result, the reply is only logged.
        result?.success(rawResponse.toJson())
    }
}
