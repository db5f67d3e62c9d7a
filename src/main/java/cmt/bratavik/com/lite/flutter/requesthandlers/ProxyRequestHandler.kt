/*
 * Reads the http.proxyHost and http.proxyPort system properties and replies with "PROXY host:port"
 * when both are set. For example, host h and port 8888 give "PROXY h:8888". If either property is
 * null or empty, the reply is a failed result instead.
 */
package cmt.bratavik.com.lite.flutter.requesthandlers

import android.text.TextUtils

import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler

class ProxyRequestHandler : RequestHandler() {

    override fun onCall(request: ChannelRequest, resultHandler: ResultHandler) {
        var entity: ResultEntity<String>
        val host = System.getProperty("http.proxyHost")
        val port = System.getProperty("http.proxyPort")
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(port)) {
            val source = String.format("PROXY %s:%s", host, port)
            entity = ResultEntity.buildSuccess(source)
        } else {
            entity = ResultEntity.buildFailed()
        }
        resultHandler.createResponse(entity)
    }
}
