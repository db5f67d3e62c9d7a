/*
 * Answers a Flutter bridge request with one map of build and environment settings: the app
 * version, the endpoint URLs and access values from the current config, the stored referer, fixed
 * platform markers and a numeric environment code. The map is built and sent in one synchronous
 * call.
 */
package cmt.bratavik.com.lite.flutter.requesthandlers

import cmt.bratavik.com.lite.envmanager.EnvUtil
import cmt.bratavik.com.lite.utils.PrefUtils

import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler

class BuildInfoRequestHandler : RequestHandler() {

    override fun onCall(request: ChannelRequest, resultHandler: ResultHandler) {
        val map = HashMap<String, Any>()
        map["appVersion"] = EnvUtil.getAppVersionName()
        map["base_url"] = EnvUtil.getConfig().BASE_URL
        map["h5_base_url"] = EnvUtil.getConfig().H5_URL
        map["access_id"] = EnvUtil.getConfig().ACCEES_ID
        map["secret"] = EnvUtil.getConfig().SECRET
        map["referer"] = PrefUtils.getVegaReferer()
        map["ua"] = "android"
        map["app"] = "1"
        map["env"] = filterEnv()
        resultHandler.createResponse(ResultEntity.buildSuccess(map))
    }

    /**
     * Maps the environment name to a number: "app_test" gives 0, "app_demo" gives 1, and any other
     * name gives 2, including an unknown or null one.
     */
    private fun filterEnv(): Int {
        val appEnv = EnvUtil.currentEnv()
        return if ("app_test" == appEnv) 0 else if ("app_demo" == appEnv) 1 else 2
    }
}
