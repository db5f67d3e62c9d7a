/*
 * Handles a Flutter bridge call by posting RefreshH5Event on the default EventBus for the driver
 * detail page and the car detail page, then answering the call with a success result.
 */
package cmt.bratavik.com.lite.module.main

import android.app.Activity
import cmt.bratavik.com.lite.jsapp.JsApp
import cmt.bratavik.com.lite.module.main.event.RefreshH5Event
import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler
import org.greenrobot.eventbus.EventBus

class UpdateCompleteRequestHandler(val act: Activity) : RequestHandler() {
    override fun onCall(channelRequest: ChannelRequest, resultHandler: ResultHandler) {
        // The driver detail refresh is posted before the car detail refresh.
        EventBus.getDefault().post(RefreshH5Event(JsApp.URL_GO_driverDetail))
        EventBus.getDefault().post(RefreshH5Event(JsApp.URL_GO_carDetail))
        // The success reply is sent right after both posts, and its content does not depend on any
        // subscriber.
        resultHandler.createResponse(ResultEntity.buildSuccess("success"))
    }
}
