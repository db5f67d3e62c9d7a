/*
 * Replies to Flutter with the current user from UserInfoManager, or with a failed result when
 * getUser returns null. The request itself is not read.
 */
package cmt.bratavik.com.lite.flutter.requesthandlers

import cmt.bratavik.com.lite.utils.UserInfoManager

import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler

class UserInfoRequestHandler : RequestHandler() {

    override fun onCall(request: ChannelRequest, resultHandler: ResultHandler) {
        val user = UserInfoManager.getUser()
        resultHandler.createResponse(if (user != null) ResultEntity.buildSuccess(user) else ResultEntity.buildFailed())
    }
}
