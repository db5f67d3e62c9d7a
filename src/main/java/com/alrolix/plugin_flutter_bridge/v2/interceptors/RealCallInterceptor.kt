/*
 * Final stage of the chain. It sends the request over the shared method channel, with the path as
 * the method name, and wraps whatever comes back in a ChannelResponse delivered through the
 * callback. It never proceeds further. When RealChannel.channel is null, nothing is sent and no
 * callback fires.
 */
package com.alrolix.plugin_flutter_bridge.v2.interceptors

import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.RealChannel
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelResponse
import com.alrolix.plugin_flutter_bridge.v2.utils.LogUtil
import io.flutter.plugin.common.MethodChannel

class RealCallInterceptor : ChannelInterceptor() {

    override fun intercept(chain: Chain, responseCallback: ResponseCallback?) {
        val request = chain.request()

        val channel = RealChannel.channel

        channel?.invokeMethod(request.path,request.createChannelParams(),object :
            MethodChannel.Result{
            override fun success(result: Any?) {
                // A null result passes through as a null body; any non-String result is logged and
                // replaced by the JSON of a failed result entity.
                if (result!=null&&result !is String) {
                    LogUtil.logE(request.path+":返回结果不是字符串:"+result?.toString(), null)
                    val response = ChannelResponse(request.path, request, ResultEntity.buildFailed().toJson())
                    responseCallback?.executeCallback(response)
                }else{
                    val response = ChannelResponse(request.path, request, result as String?)
                    responseCallback?.executeCallback(response)
                }
            }

            override fun error(
                errorCode: String,
                errorMessage: String?,
                errorDetails: Any?
            ) {
                // Channel errors become a failed entity; the error code, message and details are
                // dropped.
                val response = ChannelResponse(request.path,request,ResultEntity.buildFailed().toJson())
                responseCallback?.executeCallback(response)
            }

            override fun notImplemented() {
                // A method the other side does not handle becomes a not-found entity.
                val response = ChannelResponse(request.path,request,ResultEntity.buildNotFound().toJson())
                responseCallback?.executeCallback(response)
            }
        })

    }

    override fun interceptRequest(channelRequest: ChannelRequest): ChannelRequest {
        return channelRequest
    }

    override fun interceptResponse(channelResponse: ChannelResponse): ChannelResponse {
        return channelResponse
    }
}
