/*
 * Replies to Flutter with the login info entity held by LoginInfoManager, or with a failed result
 * when that entity is null. No request fields are read, so every call returns whatever the manager
 * currently holds.
 */
package cmt.bratavik.com.lite.flutter.requesthandlers

import cmt.bratavik.com.lite.module.login.entity.LoginInfoManager

import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler

class LoginInfoRequestHandler : RequestHandler() {

    override fun onCall(request: ChannelRequest, resultHandler: ResultHandler) {
        val loginInfoEntity = LoginInfoManager.getInstance().loginInfoEntity
        resultHandler.createResponse(if (loginInfoEntity != null) ResultEntity.buildSuccess(loginInfoEntity) else ResultEntity.buildFailed())
    }
}
