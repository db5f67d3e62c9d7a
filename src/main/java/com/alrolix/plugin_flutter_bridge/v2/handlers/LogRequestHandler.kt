/*
 * Sets the global log switch from the request's "enable" form value, and never answers through the
 * result handler.
 */
package com.alrolix.plugin_flutter_bridge.v2.handlers

import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.utils.LogUtil

class LogRequestHandler :RequestHandler(){
    override fun onCall(request: ChannelRequest, resultHandler: ResultHandler) {
        try {
            val enable = request.formData["enable"] as Boolean
            LogUtil.enable = enable
        }catch (e:Throwable){
            // A missing or non-Boolean value fails the cast and lands here.
            LogUtil.enable = true
        }

    }
}
