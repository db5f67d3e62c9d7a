/*
 * Logs requests going out and responses coming back, and passes both on unchanged.
 */
package com.alrolix.plugin_flutter_bridge.v2.interceptors

import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelResponse
import com.alrolix.plugin_flutter_bridge.v2.utils.LogUtil

class ChannelLogInterceptor :ChannelInterceptor(){
    override fun interceptRequest(channelRequest: ChannelRequest):ChannelRequest {
        LogUtil.logClientRequest(channelRequest)
        return channelRequest
    }

    override fun interceptResponse(channelResponse: ChannelResponse): ChannelResponse {
        // Called only through the base class's response hook, so nothing is logged without a
        // response callback.
        LogUtil.logClientResponse(channelResponse)
        return channelResponse
    }
}
