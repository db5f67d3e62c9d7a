/*
 * Serves the current system style to Flutter and can push the same theme route back across the
 * bridge. onCall stores the ResultHandler before calling postMsg, because postMsg replies through
 * that stored handler and does nothing while none is stored.
 */
package cmt.bratavik.com.lite.flutter.requesthandlers

import cmt.bratavik.com.lite.utils.caches.SpCacheHelper

import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler

class FlutterThemeHandler : RequestHandler() {

    val TAG = "FlutterThemeHandler"
    /**
     * Holds the handler of the most recent request, and each onCall replaces it.
     */
    var mResultHandler: ResultHandler? = null

    companion object {
        const val URL = "/config/theme_info"
    }

    override fun onCall(request: ChannelRequest, resultHandler: ResultHandler) {
        mResultHandler = resultHandler
        postMsg()
    }

    fun postMsg() {
        val map = HashMap<String, Any>()
        map["systemStyle"] = SpCacheHelper.getAppNoConfigRstGsonModel().noCheckConfig.systemStyle

        mResultHandler?.createResponse(ResultEntity.buildSuccess(map))
    }

    /**
     * Sends a ChannelRequest for URL, the theme route, back through the inherited sendBack.
     */
    fun notifyFlutterChanged() {
        sendBack(ChannelRequest(URL), null)
    }
}
