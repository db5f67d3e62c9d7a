/*
 * Returns the logged-in user's login entity from LoginInfoManager to Flutter, or a failed result
 * when no entity is held.
 */
package cmt.bratavik.com.lite.flutter.handlers

import cmt.bratavik.com.lite.module.login.entity.LoginInfoManager

import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler

class LoginInfoHandler : RequestHandler() {
    override fun onCall(request: ChannelRequest, resultHandler: ResultHandler) {
        val loginInfoEntity = LoginInfoManager.getInstance().loginInfoEntity
        // A null entity, such as before login, is the only failure case. Nothing is read from the
        // request.
        resultHandler.createResponse(
            if (loginInfoEntity != null)
                ResultEntity.buildSuccess(loginInfoEntity)
            else
                ResultEntity.buildFailed()
        )
    }
}
