/*
 * Reads or stores the referer kept in PrefUtils, depending on the request method. GET replies with
 * the saved value, SET saves the form's "referer", and any other method gets a not-found result.
 */
package cmt.bratavik.com.lite.flutter.requesthandlers

import cmt.bratavik.com.lite.utils.PrefUtils

import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.RequestMethod
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler

class RefererRequestHandler : RequestHandler() {

    override fun onCall(request: ChannelRequest, resultHandler: ResultHandler) {
        val method: RequestMethod = request.getRequestMethod()

        val entity: ResultEntity<Any> = when (method) {
            RequestMethod.GET -> {
                ResultEntity.buildSuccess(PrefUtils.getVegaReferer())
            }
            RequestMethod.SET -> {
                val referer = request.formData["referer"]
                // A missing or null referer fails without touching the stored value. A non-null
                // value that is not a String makes the cast throw.
                if (referer == null) {
                    ResultEntity.buildFailed("referer为null")
                } else {
                    PrefUtils.saveVegaReferer(referer as String?)
                    // A successful SET returns only the success status and carries no data.
                    ResultEntity.buildSuccess(null)
                }
            }
            else -> {
                ResultEntity.buildNotFound("只支持GET 和 SET")
            }
        }

        resultHandler.createResponse(entity)
    }
}
