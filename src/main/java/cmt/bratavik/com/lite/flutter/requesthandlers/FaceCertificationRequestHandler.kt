/*
 * Starts face certification for a driver from a Flutter request. The reply is sent only when the
 * activity reports back through its callback, carrying the ticket id and the result's ordinal as
 * the code.
 */
package cmt.bratavik.com.lite.flutter.requesthandlers

import android.app.Activity
import android.util.ArrayMap

import cmt.bratavik.com.lite.module.main.faceauth.FaceCertificationActivity

import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler

class FaceCertificationRequestHandler(val mAct: Activity) : RequestHandler() {

    override fun onCall(request: ChannelRequest, resultHandler: ResultHandler) {
        val needParams = request.formData
        // Both driverName and driverCard must be present as strings. A missing or non-string value
        // makes the cast throw before the activity starts.
        val driverName = needParams["driverName"] as String
        val driverCard = needParams["driverCard"] as String
        FaceCertificationActivity.startActivityByRegisterAccount(mAct, driverCard, driverName) {
            val result: ArrayMap<String, Any> = ArrayMap()
            result["ticketId"] = it.ticketId
            // The code is the position of rst in its enum, so reordering that enum's constants
            // changes the numbers Flutter receives.
            result["code"] = it.rst.ordinal
            resultHandler.createResponse(ResultEntity.buildSuccess(result))
        }
    }
}
