/*
 * Answers requests whose path appears in the list with a response built by the subclass, and
 * passes every other request down the chain unchanged.
 */
package com.alrolix.plugin_flutter_bridge.v2.interceptors

import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelResponse

/**
 * 模拟请求的拦截器，请自行实现，然后在构造中设定匹配路径
 *
 * 路径匹配成功后不需要向下传递请求，需要自行处理返回数据
 */
abstract class MockInterceptor(private val pathList:List<String>):ChannelInterceptor() {

    override fun intercept(chain: Chain, responseCallback: ResponseCallback?) {

        val req = chain.request()

        if(pathList.contains(req.path)){
            // A match ends the chain here, so later interceptors and the real call never run; with
            // a null callback, mockIntercept is not even invoked.
            responseCallback?.executeCallback(mockIntercept(req))
        }else{
            chain.proceed(req,responseCallback)
        }
    }

    abstract fun mockIntercept(channelRequest: ChannelRequest):ChannelResponse

    override fun interceptRequest(channelRequest: ChannelRequest): ChannelRequest {
        return channelRequest
    }

    override fun interceptResponse(channelResponse: ChannelResponse): ChannelResponse {
        return channelResponse
    }

}
