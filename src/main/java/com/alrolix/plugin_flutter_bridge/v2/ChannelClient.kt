/*
 * Builds an interceptor chain for each outgoing channel request and starts it. Ordinary
 * interceptors run first in the order they were added, then mock interceptors, then a new
 * RealCallInterceptor appended for each call. The whole list goes to RealChain, starting at index
 * 0.
 */
package com.alrolix.plugin_flutter_bridge.v2

import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.interceptors.ChannelInterceptor
import com.alrolix.plugin_flutter_bridge.v2.interceptors.MockInterceptor
import com.alrolix.plugin_flutter_bridge.v2.interceptors.RealCallInterceptor
import com.alrolix.plugin_flutter_bridge.v2.interceptors.RealChain
import com.alrolix.plugin_flutter_bridge.v2.interceptors.ResponseCallback

public class ChannelClient {

    private val interceptors = mutableListOf<ChannelInterceptor>()
    private val mockInterceptors = mutableListOf<MockInterceptor>()

    @Throws(Exception::class)
    public fun addInterceptor(interceptor: ChannelInterceptor) {
        // Mock interceptors are kept in their own list so they always come after every ordinary
        // interceptor, and adding one through this method throws.
        if (interceptor is MockInterceptor) {
            throw Exception("添加mock拦截器请使用addMockInterceptor()方法")
        }
        interceptors.add(interceptor)
    }

    public fun addMockInterceptor(mockInterceptor: MockInterceptor) {
        // A mock already present by equals is ignored, so it never runs twice in one chain.
        if (mockInterceptors.contains(mockInterceptor)) {
            return
        }
        mockInterceptors.add(mockInterceptor)
    }

    public fun call(channelRequest: ChannelRequest, responseCallback: ResponseCallback?) {
        // A fresh list for each call means interceptors added later only affect later calls.
        val realInterceptors = mutableListOf<ChannelInterceptor>()
        realInterceptors.addAll(interceptors)
        realInterceptors.addAll(mockInterceptors)
        // The interceptor that performs the actual channel call always runs last
        realInterceptors.add(RealCallInterceptor())
        val realChain = RealChain(realInterceptors, channelRequest, 0)
        realChain.proceed(channelRequest, responseCallback)
    }
}
