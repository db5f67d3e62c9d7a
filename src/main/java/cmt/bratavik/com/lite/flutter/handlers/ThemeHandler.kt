/*
 * Sends the app's system style from ConfigCache to Flutter through the result handler of the
 * latest call.
 */
package cmt.bratavik.com.lite.flutter.handlers

import cmt.chinaway.com.lite.s.cache.ConfigCache

import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler

import java.util.HashMap

class ThemeHandler : RequestHandler() {
    private val tag = "FlutterThemeHandler"
    /**
     * Holds the handler from the most recent onCall. While it is null, before the first call,
     * sendSystemStyle does nothing.
     */
    private var pendingHandler: ResultHandler? = null

    fun requestThemeInfo() {
        sendBack(ChannelRequest("/config/theme_info"), null)
    }

    fun sendSystemStyle() {
        val resultMap = HashMap<String, Any?>()
        resultMap["systemStyle"] = ConfigCache.getAppNoConfig().noCheckConfig.systemStyle
        pendingHandler?.createResponse(ResultEntity.buildSuccess(resultMap))
    }

    override fun onCall(request: ChannelRequest, resultHandler: ResultHandler) {
        // Stored before sending, so later sendSystemStyle calls can push an updated style through
        // the same handler.
        pendingHandler = resultHandler
        sendSystemStyle()
    }
}
