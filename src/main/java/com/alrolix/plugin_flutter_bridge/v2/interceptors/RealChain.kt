/*
 * Each proceed runs the interceptor at this index with a new chain one step further on.
 */
package com.alrolix.plugin_flutter_bridge.v2.interceptors

import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest

class RealChain(private val interceptors:List<ChannelInterceptor>, private val request:ChannelRequest, private val index:Int):Chain {

    override fun request(): ChannelRequest {
        return request
    }

    /**
     * 由当前拦截器向下一拦截器传递请求
     */
    override fun proceed(request: ChannelRequest, callback: ResponseCallback?) {
        val next = RealChain(interceptors, request, index + 1)
        // Proceeding past the last interceptor throws IndexOutOfBoundsException, so the final
        // stage must not proceed.
        val interceptor = interceptors[index]
        interceptor.intercept(next,callback)
    }


}
