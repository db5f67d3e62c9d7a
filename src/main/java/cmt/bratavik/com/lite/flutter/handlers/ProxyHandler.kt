/*
 * Reports the JVM HTTP proxy, taken from system properties, to Flutter as a single proxy string.
 */
package cmt.bratavik.com.lite.flutter.handlers

import android.text.TextUtils

import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler

class ProxyHandler : RequestHandler() {
    override fun onCall(request: ChannelRequest, resultHandler: ResultHandler) {
        // Both host and port must be non-empty, and TextUtils treats null as empty. With host "gw"
        // and port "8888" the result is "PROXY gw:8888"; otherwise a failed result is sent.
        val resultEntity = System.getProperty("http.proxyHost").let { host ->
            System.getProperty("http.proxyPort").let { port ->
                if (TextUtils.isEmpty(host) || TextUtils.isEmpty(port)) {
                    ResultEntity.buildFailed()
                } else {
                    ResultEntity.buildSuccess("PROXY %s:%s".format(host, port))
                }
            }
        }

        resultHandler.createResponse(resultEntity)
    }
}
