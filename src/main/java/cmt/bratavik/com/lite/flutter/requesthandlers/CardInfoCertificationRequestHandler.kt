/*
 * Takes identity card fields posted from Flutter and stores each one in IDCardInfoUtils. It then
 * asks H5PathRefreshObservable to refresh the card's path and replies with success. Only after
 * that reply, when updateType is 1, does it post a RefreshIdCard event on the default EventBus.
 */
package cmt.bratavik.com.lite.flutter.requesthandlers

import cmt.bratavik.com.lite.module.main.event.RefreshIdCard
import cmt.bratavik.com.lite.observers.h5refresh.H5PathRefreshObservable
import cmt.bratavik.com.lite.utils.IDCardInfoUtils

import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler

import org.greenrobot.eventbus.EventBus

class CardInfoCertificationRequestHandler : RequestHandler() {

    override fun onCall(channelRequest: ChannelRequest, resultHandler: ResultHandler) {
        val formData = channelRequest.formData
        // Calling toString() on a missing key yields the text "null", so an absent field is stored
        // as that text rather than skipped.
        IDCardInfoUtils.setName(formData["name"].toString() + "")
        IDCardInfoUtils.setIdCard(formData["idCard"].toString() + "")
        IDCardInfoUtils.setIdCardBegin(formData["idCardBegin"].toString() + "")
        IDCardInfoUtils.setIdCardEnd(formData["idCardEnd"].toString() + "")
        IDCardInfoUtils.setAuthority(formData["authority"].toString() + "")
        IDCardInfoUtils.setAddress(formData["address"].toString() + "")

        H5PathRefreshObservable.getInstance().notifyRefreshPath(IDCardInfoUtils.getRefreshPath())
        resultHandler.createResponse(ResultEntity.buildSuccess("success"))//及时返回响应
        // Only an Int 1 or the String "1" starts the refresh, because equality also checks the
        // type. A Long or Double 1 does not match.
        if ((formData["updateType"] == 1) or (formData["updateType"] == "1")) {
            //通知身份认证更新证件照信息
            EventBus.getDefault().post(RefreshIdCard())
        }

    }
}
