/*
 * Base for handlers that answer a channel request by sending a new request back along the same
 * path. sendBack runs the subclass's onCall with a result handler. That handler's createResponse
 * turns the result entity into JSON and copies each non-null field of its "data" object into a
 * SEND_BACK request. It then calls that request through the given client, or through a new one.
 */
package com.alrolix.plugin_flutter_bridge.v2.handlers

import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ChannelClient
import com.alrolix.plugin_flutter_bridge.v2.RequestMethod
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import org.json.JSONObject

/**
 * 请求处理器
 */
abstract class RequestHandler {

    fun sendBack(channelRequest: ChannelRequest, client: ChannelClient?) {
        val originChannelPath = channelRequest.path

        onCall(channelRequest, object : ResultHandler(originChannelPath, null) {
            override fun <T> createResponse(rawResponse: ResultEntity<T>) {
                val json = rawResponse.toJson()
                val obj = JSONObject(json)
                // A missing or non-object "data" gives an empty object, so the reply goes out with
                // no form fields.
                val data = obj.optJSONObject("data") ?: JSONObject()
                val request = ChannelRequest(originChannelPath).apply {
                    setRequestMethod(RequestMethod.SEND_BACK)
                }

                data.names()?.apply {
                    if (length() > 0) {
                        for (i in 0 until length()) {
                            val key = getString(i)
                            val value = data.opt(key)
                            if (value != null) {
                                request.addFormData(key, value)
                            }
                        }
                    }
                }

                (client ?: ChannelClient()).call(request, null)
            }

        })
    }


    abstract fun onCall(request: ChannelRequest, resultHandler: ResultHandler)
}
