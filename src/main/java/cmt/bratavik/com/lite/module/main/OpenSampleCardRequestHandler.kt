/*
 * Handles a Flutter bridge call by opening FlutterBridgeDialogPictureActivity with the request's
 * type and imgPath, and hands over the ResultHandler so that activity answers the call.
 */
package cmt.bratavik.com.lite.module.main

import android.app.Activity
import cmt.bratavik.com.lite.flutter.FlutterBridgeDialogPictureActivity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler

class OpenSampleCardRequestHandler(val act: Activity) : RequestHandler() {
    override fun onCall(channelRequest: ChannelRequest, resultHandler: ResultHandler) {

        val proofData = channelRequest.formData

        proofData.apply {
            // A missing "type" becomes the string "null" through toString, whereas a missing
            // "imgPath" stays null.
            FlutterBridgeDialogPictureActivity.startActivity(
                act,
                this["type"].toString(),
                this["imgPath"]?.toString(),
                resultHandler
            )
        }
    }
}
