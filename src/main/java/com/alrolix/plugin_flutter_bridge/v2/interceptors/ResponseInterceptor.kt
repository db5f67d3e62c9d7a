/*
 * Hook that may replace a response before the callback's onResponse receives it.
 */
package com.alrolix.plugin_flutter_bridge.v2.interceptors

import com.alrolix.plugin_flutter_bridge.v2.call.ChannelResponse

/**
 * 返回拦截器
 */
interface ResponseInterceptor {
    fun intercept(response:ChannelResponse):ChannelResponse
}
