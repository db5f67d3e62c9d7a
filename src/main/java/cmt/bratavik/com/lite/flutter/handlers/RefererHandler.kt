/*
 * Reads or stores the referer kept in PrefUtils, depending on the request method. The stored value
 * is the same one ConfigInfoHandler returns as "referer", so a SET here changes that output.
 */
package cmt.bratavik.com.lite.flutter.handlers

import cmt.chinaway.com.lite.util.PrefUtils

import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.RequestMethod
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler

class RefererHandler : RequestHandler() {
    override fun onCall(request: ChannelRequest, resultHandler: ResultHandler) {
        val method = request.getRequestMethod()
        val entity = when (method) {
            RequestMethod.SET -> {
                // A missing key is rejected rather than stored, so SET cannot clear the saved
                // referer with null. An empty string is still saved.
                val referer = request.formData["referer"] as String?
                if (referer != null) {
                    PrefUtils.saveVegaReferer(referer)
                    ResultEntity.buildSuccess(null)
                } else {
                    ResultEntity.buildFailed("referer为null")
                }
            }
            RequestMethod.GET -> {
                ResultEntity.buildSuccess(PrefUtils.getVegaReferer())
            }
            else -> {
                // Any method other than GET or SET gets a not-found result naming the two
                // supported methods.
                ResultEntity.buildNotFound("只支持GET 和 SET")
            }
        }

        resultHandler.createResponse(entity)
    }
}
