package com.alrolix.plugin_flutter_bridge.v2.interceptors

import com.alrolix.plugin_flutter_bridge.v2.call.ChannelResponse

abstract class ResponseCallback() {

    private var index = 0

    private val list = mutableListOf<ResponseInterceptor>()

    fun addResponseInterceptor(responseInterceptor: ResponseInterceptor){
        list.add(responseInterceptor)
    }

    /**
     * 遍历所有返回拦截器，最后所调用
     */
    fun executeCallback(rawResponse:ChannelResponse){
        if(list.isEmpty()){
            onResponse(rawResponse)
        }else{
            // Hooks run last-registered first, so the interceptor nearest the call sees the
            // response first. The reversal is in place and is undone once the hooks have run,
            // so every call sees the same order.
            list.reverse()
            index = 0
            val response = try {
                recursive(rawResponse)
            } finally {
                list.reverse()
            }
            onResponse(response)
        }
    }

    private fun recursive(channelResponse: ChannelResponse):ChannelResponse{
        val response = list[index].intercept(channelResponse)

        return if(++index < list.size){
            recursive(response)
        }else{
            return response
        }
    }

    /**
     * 返回回调入口
     */
    abstract fun onResponse(response: ChannelResponse)
}
