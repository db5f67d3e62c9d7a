/*
 * Base interceptor that rewrites the request before passing it on, and registers a hook so the
 * same interceptor also rewrites the response.
 */
package com.alrolix.plugin_flutter_bridge.v2.interceptors

import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelResponse

abstract class ChannelInterceptor {

   open fun intercept(chain: Chain,responseCallback: ResponseCallback?){
        val request = chain.request()
        val newRequest = interceptRequest(request)

        // Registered before proceeding, so it exists before a later stage can deliver a response;
        // with a null callback, response rewriting is skipped.
        responseCallback?.addResponseInterceptor(object : ResponseInterceptor{
            override fun intercept(response: ChannelResponse): ChannelResponse {
                return this@ChannelInterceptor.interceptResponse(response)
            }

        })

        chain.proceed(newRequest,responseCallback)
    }


    abstract fun interceptRequest(channelRequest: ChannelRequest):ChannelRequest

    abstract fun interceptResponse(channelResponse: ChannelResponse):ChannelResponse
}
