/*
 * Returns the current user from UserSession to Flutter, or a failed result when no user is set.
 */
package cmt.bratavik.com.lite.flutter.handlers

import cmt.bratavik.com.lite.util.UserSession

import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler

class UserInfoHandler : RequestHandler() {
    override fun onCall(request: ChannelRequest, resultHandler: ResultHandler) {
        val userInfo = UserSession.getCurrentUser()
        // The request's content is ignored. Only whether a current user exists decides success.
        resultHandler.createResponse(
            if (userInfo != null)
                ResultEntity.buildSuccess(userInfo)
            else
                ResultEntity.buildFailed()
        )
    }
}
