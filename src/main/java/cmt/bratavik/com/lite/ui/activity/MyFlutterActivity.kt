/*
 * Hosts Flutter content and registers a callback through which the Flutter side asks the host for
 * strings by key. The callback draws from EnvUtil config and UserSession, reading them on each
 * lookup, so answers follow the current environment and login. The common-parameter key returns a
 * JSON object built fresh each time.
 */
package cmt.bratavik.com.lite.ui.activity

import cmt.bratavik.com.lite.database.UserInfo
import cmt.bratavik.com.lite.envmanager.EnvUtil
import cmt.bratavik.com.lite.util.JsonUtils
import cmt.chinaway.com.lite.util.PrefUtils
import cmt.bratavik.com.lite.util.UserSession
import com.alrolix.flutter.plugin.plugin_data_exchange.PluginDataExchangePlugin
import com.alrolix.flutter.plugin.plugin_data_exchange.SimpleDataExchangeCallback
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MyFlutterActivity : FlutterActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // The cast fails when PluginDataExchangePlugin is not registered on this engine.
        val plugin = flutterEngine.plugins.get(PluginDataExchangePlugin::class.java) as PluginDataExchangePlugin
        plugin.setCallback(object : SimpleDataExchangeCallback() {
            // A null or unknown key yields an empty string, not an error.
            override fun getString(key: String?): String {
                return if (key == null) ""
                else when (key) {
                    "http_vega_url" -> EnvUtil.getConfig().VEGA_BASE_URL
                    "http_access_id" -> EnvUtil.getConfig().ACCEES_ID
                    "http_secret" -> EnvUtil.getConfig().SECRET
                    "http_common_params" ->
                        this@MyFlutterActivity.getHttpCommonParams()

                    "user_uid" -> UserSession.getCurrentUserId()

                    "user_token" -> UserSession.getCurrentToken()
                    else -> ""
                }
            }
        })
    }

    /**
     * When logged out, the map holds only app, ua, appclientversion and referer. A current user
     * adds uid and token, which gives six keys.
     */
    private fun getHttpCommonParams(): String {
        val map = HashMap<String, String>()
        val userInfo: UserInfo? = UserSession.getCurrentUser()
        //添加公共参数
        map["app"] = "1"
        map["ua"] = "android"
        map["appclientversion"] = "4.5.5"//appversion

        val referer: String = PrefUtils.getVegaReferer()
        map["referer"] = referer

        if (userInfo != null) {
            map["uid"] = userInfo.getUserId()
            // The token comes from UserSession, not from the UserInfo object fetched above.
            val currentToken: String = UserSession.getCurrentToken()
            map["token"] = currentToken
        }
        return JsonUtils.toJson(map)
    }

    companion object
}
