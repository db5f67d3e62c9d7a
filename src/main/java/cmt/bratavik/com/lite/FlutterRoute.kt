/*
 * Holds route name constants and a single entry point that opens a Flutter page by name through
 * FlutterBoost.
 */
package cmt.bratavik.com.lite

import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions

object FlutterRoute {
    @JvmStatic
    fun startsActivity(pageName: String, params: Map<String, Any> = emptyMap()) {
        // Arguments default to an empty map, so a call with only a page name opens the page with
        // no parameters. @JvmStatic lets Java call FlutterRoute.startsActivity without the
        // INSTANCE reference.
        val options = FlutterBoostRouteOptions.Builder().pageName(pageName).arguments(params).build()
        FlutterBoost.instance().open(options)
    }

    //common
    const val CONFIG_REFERER = "/config/referer"
    const val CONFIG_PROXY = "/config/proxy"
    const val CONFIG_BUILD_INFO = "/config/build_info"

    //登录
    const val LOGIN_LOGIN_INFO = "/login/login_info"

    //用户
    const val USER_USER_INFO = "/user/user_info"

    //位置
    const val LOCATION_INFO = "/location/info"

    //调转到验证页,返回验证结果
    const val NAV_update_profile = "update_profile"
    const val NAV_leader_verify = "leader_verify"
    const val RESULT_CODE_1 = 100001

}
