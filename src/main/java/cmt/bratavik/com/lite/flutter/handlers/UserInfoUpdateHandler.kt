/*
 * Applies user fields sent from Flutter to AppState, publishes the new snapshot to RefreshManager
 * and answers success. For update type 1, it also posts an OwnerHolder event.
 */
package cmt.bratavik.com.lite.flutter.handlers

import cmt.bratavik.com.lite.o.refresh.RefreshManager
import cmt.bratavik.com.lite.module.main.owner.OwnerHolder
import cmt.bratavik.com.lite.util.AppState

import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler

import org.greenrobot.eventbus.EventBus

class UserInfoUpdateHandler : RequestHandler() {
    override fun onCall(channelRequest: ChannelRequest, resultHandler: ResultHandler) {
        val formData = channelRequest.formData
        // Each value passes through a string template, so a missing key is stored as the text
        // "null", not as null.
        formData.apply {
            AppState.setName("${this["name"]}")
            AppState.setDriverName("${this["idCard"]}")
            AppState.setAvatarUrl("${this["idCardBegin"]}")
            AppState.setToken("${this["idCardEnd"]}")
            AppState.setPhone("${this["authority"]}")
            AppState.setCompanyId("${this["address"]}")
        }

        // Runs after all the setters, so the snapshot already holds the new values.
        RefreshManager.getInstance().notifyUrls(AppState.getUserSnapshot())
        resultHandler.createResponse(ResultEntity.buildSuccess("success"))
        // The type is matched both as the number 1 and as the string "1", since form data may
        // carry either.
        if (formData["updateType"] == 1 || formData["updateType"] == "1") {
            EventBus.getDefault().post(OwnerHolder())
        }
    }
}
