/*
 * Answers a Flutter request with one map of app settings: the version, server and H5 base URLs,
 * access id and secret from the current environment config, the saved referer, fixed platform
 * markers and a numeric environment code.
 */
package cmt.bratavik.com.lite.flutter.handlers

import cmt.bratavik.com.lite.envmanager.EnvUtil
import cmt.chinaway.com.lite.util.PrefUtils

import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler

import java.util.HashMap

class ConfigInfoHandler : RequestHandler() {
    override fun onCall(request: ChannelRequest, resultHandler: ResultHandler) {
        val configInfo = HashMap<String, Any>().apply {
            this["appVersion"] = EnvUtil.getAppVersionName()
            this["base_url"] = EnvUtil.getConfig().BASE_URL
            this["h5_base_url"] = EnvUtil.getConfig().H5_URL
            this["access_id"] = EnvUtil.getConfig().ACCEES_ID
            this["secret"] = EnvUtil.getConfig().SECRET
            this["referer"] = PrefUtils.getVegaReferer()
            this["ua"] = "android"
            this["app"] = "1"
            // The value comes from envCode, so Dart can tell environments apart by number instead
            // of by name.
            this["env"] = envCode()
        }

        resultHandler.createResponse(ResultEntity.buildSuccess(configInfo))
    }

    /**
     * Maps the current environment name to a number: "app_test" gives 0, "app_demo" gives 1, and
     * any other name gives 2.
     */
    private fun envCode(): Int {
        return when (EnvUtil.currentEnv()) {
            "app_test" -> {
                0
            }
            "app_demo" -> {
                1
            }
            else -> {
                2
            }
        }
    }
}
