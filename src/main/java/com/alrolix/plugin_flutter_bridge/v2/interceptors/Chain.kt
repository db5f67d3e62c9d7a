/*
 * Lets an interceptor read the current request and hand a possibly replaced request to the next
 * stage.
 */
package com.alrolix.plugin_flutter_bridge.v2.interceptors

import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest

interface Chain {
    fun request():ChannelRequest

    /**
     * 请求传递，通常每个匹配的 ChannelInterceptor 会调用 proceed 进行请求传递（如果中间不管处理的时机）
     */
    fun proceed(request: ChannelRequest,callback: ResponseCallback?)
}
