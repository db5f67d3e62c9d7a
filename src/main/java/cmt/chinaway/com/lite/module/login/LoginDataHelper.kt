/*
 * Gathers device, location and network values for login requests, and runs the steps that follow a
 * successful login or a logout. onLoginSuccess saves the user row through an ORMLite helper that
 * it obtains and then releases. It then scopes the cache to the user id, syncs web cookies and
 * pushes user info to Flutter. Last, it sends a login tracking event built from the
 * obtain_REQ_PARAM_* getters. logout clears the same session state: it unbinds the user, clears
 * the stored user, resets the cache namespace and resets the cell location counter.
 */
package cmt.chinaway.com.lite.module.login

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.G7BuryPointUtils
import cmt.bratavik.com.lite.commonsdk.G7CLoginEngineBySxb
import cmt.bratavik.com.lite.database.OrmDBHelper
import cmt.bratavik.com.lite.database.OrmDBUtil
import cmt.bratavik.com.lite.database.UserInfo
import cmt.bratavik.com.lite.flutter.requesthandlers.UserInfoRequestHandler
import cmt.bratavik.com.lite.jsapp.fragment.H5ContainerHelper
import cmt.chinaway.com.lite.module.waybill.cyt.qrorder.CytQrOrderHolder
import cmt.bratavik.com.lite.service.CellLocationCounter
import cmt.bratavik.com.lite.utils.IMEIUtils
import cmt.bratavik.com.lite.utils.NetworkUtils
import cmt.bratavik.com.lite.utils.PrefUtils
import cmt.bratavik.com.lite.utils.UserInfoManager

import cn.com.chinatelecom.account.sdk.CtAuth

import com.bratavik.android.cache.CacheEngine
import com.g7e6.clogin.G7CLoginLauncher
import com.g7e6.clogin.model.G7e6CLoginType
import com.g7e6.clogin.net.LoginBuriedPointParams
import com.alrolix.plugin_flutter_bridge.v2.RequestMethod
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.j256.ormlite.android.apptools.OpenHelperManager

object LoginDataHelper {


    /**
     * The device id comes from IMEIUtils with the application context and is sent as the device
     * field of the login event.
     */
    fun obtain_REQ_PARAM_DEVICE_ID(): String {
        return IMEIUtils.getIMEI(CmtApplication.getInstance())
    }

    /**
     * Returns null when the application holds no last location; the latitude getter below behaves
     * the same way.
     */
    fun obtain_REQ_PARAM_longitude(): String? {
        return CmtApplication.getInstance().lastLocation?.longitude?.toString()
    }

    fun obtain_REQ_PARAM_latitude(): String? {
        return CmtApplication.getInstance().lastLocation?.latitude?.toString()
    }


    /**
     * Lower-cases the enum constant name, so a constant named WIFI would give "wifi".
     */
    fun obtain_REQ_PARAM_network(): String {
        val networkType = NetworkUtils.getNetworkType()
        return networkType.name.toLowerCase()
    }

    /**
     * 获取简单的网络类型名称
     *
     * @param type 网络类型
     * @return 网络类型名称
     */
    private fun getSimpleNetworkTypeName(ctx: Context, type: Int): String {
        // Only Wi-Fi and mobile connections get a name. Mobile is refined through the telephony
        // network type, and any other type gives "Unknown".
        val networkTypeName: String
        when (type) {
            ConnectivityManager.TYPE_WIFI -> networkTypeName = "wifi"
            ConnectivityManager.TYPE_MOBILE -> networkTypeName = getMobileNetworkType(ctx)
            else ->
                //匹配失败，未知
                networkTypeName = "Unknown"
        }
        return networkTypeName
    }

    /**
     * 将移动网络类型转换为简单的网络类型名称
     *
     * @return 移动网络类型名称
     */
    private fun getMobileNetworkType(ctx: Context): String {
        val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val type = tm.networkType
        // Only the listed 2G-era types map to "gprs", and NR maps to "5g". Every other radio type,
        // LTE included, falls through to "UNKNOWN".
        when (type) {
            TelephonyManager.NETWORK_TYPE_GPRS, // GPRS(2.5) 2G TD-SCDMA(3G)
            TelephonyManager.NETWORK_TYPE_EDGE, // EDGE(2.75G) 2G TD-SCDMA(3G)
            TelephonyManager.NETWORK_TYPE_CDMA, // CDMA(2.5) 电信2G
            TelephonyManager.NETWORK_TYPE_IDEN, // iDen(专用集群无线电系统、) 未知
            TelephonyManager.NETWORK_TYPE_1xRTT -> return "gprs" // 1xRTT(2G) 联通2G+
            TelephonyManager.NETWORK_TYPE_NR -> return "5g" // NR(5G)
        }
        return "UNKNOWN"
    }

    /**
     * Compares Build.MANUFACTURER with a fixed name ignoring case, so any casing of that name
     * matches.
     */
    val isHuaweiDevice: Boolean
        get() = Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)

    val isXMDevice: Boolean
        get() = Build.MANUFACTURER.equals("XIAOMI", ignoreCase = true)

    /**
     * 获取网络类型
     *
     * @return 网络类型
     */
    fun obtainNetWork(ctx: Context): String? {
        // Any exception from the permission check or the system services is printed and swallowed,
        // and the method then returns null.
        try {
            var permissionGranted = false
            // Without READ_PHONE_STATE the method returns null and never reaches the telephony
            // lookup in getMobileNetworkType.
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true
            }

            if (permissionGranted) {
                val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                // A missing or disconnected active network also gives null.
                if (networkInfo != null && networkInfo.isConnected) {
                    return getSimpleNetworkTypeName(ctx, networkInfo.type)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun onLoginSuccess(token: String,
                       uid: String,
                       mobile: String,
                       loginType: G7e6CLoginType = G7e6CLoginType.AccountPassword) {

        // Each getHelper call is paired with the releaseHelper call below. ORMLite counts these
        // calls, so a missing release leaves the helper held.
        val helper = OpenHelperManager.getHelper(CmtApplication.getInstance(), OrmDBHelper::class.java)
        // Reuses the stored row for this mobile when one exists, so it is updated rather than a
        // fresh UserInfo being created.
        var user = OrmDBUtil.getUser(helper, mobile)
        if (user == null) {
            user = UserInfo()
        }
        user!!.token = token
        user.phone = mobile
        user.userId = uid
        // Marks this row as the current user.
        user.isCurrent = 1
        OrmDBUtil.saveUserInfo(user, helper)

        OpenHelperManager.releaseHelper()

        // These steps run after the save: tracking init receives the updated user, and the cache
        // namespace is keyed by its userId.
        CytQrOrderHolder.clearCytQrOrderInfo()
        G7BuryPointUtils.initG7buryPoint(user)

        CacheEngine.setUserNamespace(user.userId)
        H5ContainerHelper.startSyncAllDomainCookie()
        // Pushes fresh user info to the Flutter side through UserInfoRequestHandler.
        notifyLoginInfoChanged()

        if (loginType == G7e6CLoginType.OneKey) {
            // 一键登录时关闭授权页面
            CtAuth.getInstance().finishAuthActivity()
        }

        CmtApplication.getInstance().bindUserId()
        // The tracking call is best effort. Any failure is printed and does not undo the login
        // steps above.
        try {
            val cUserInfo = G7CLoginEngineBySxb.mInstance.obtainCUserByCLogin()
            // A missing C-login user gives an empty ucToken rather than null.
            val ucToken = cUserInfo?.ucToken ?: ""
            // The login type is sent as its ordinal plus one, so the first G7e6CLoginType constant
            // is sent as "1" and the second as "2".
            G7CLoginLauncher.loginBuriedPoint(LoginBuriedPointParams(
                    G7CLoginLauncher.mIG7CLoginBusiness?.obtainServiceToken(),
                    ucToken,
                    obtain_REQ_PARAM_UA(),
                    obtain_REQ_PARAM_DEVICE_ID(),
                    obtain_REQ_PARAM_APP_VERSION(),
                    obtain_REQ_PARAM_longitude(),
                    obtain_REQ_PARAM_latitude(),
                    obtain_REQ_PARAM_network(),
                    (loginType.ordinal + 1).toString(),
                    mobile
            ))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun notifyLoginInfoChanged() {
        // Builds a SEND_BACK request on the /user/user_info route and hands it to a new handler
        // with a null second argument.
        val request = ChannelRequest("/user/user_info", RequestMethod.SEND_BACK)
        val handler = UserInfoRequestHandler()
        handler.sendBack(request, null)
    }

    /**
     * Clears the session state set by onLoginSuccess. Tracking is then re-initialised with
     * whatever getUser returns after the stored user has been cleared.
     */
    fun logout() {
        CmtApplication.getInstance().unbindUserId()
        // The helper obtained here is released on the next line to match ORMLite's reference
        // count.
        UserInfoManager.clearUser(OpenHelperManager.getHelper(CmtApplication.sApplication, OrmDBHelper::class.java))
        OpenHelperManager.releaseHelper()
        G7BuryPointUtils.initG7buryPoint(UserInfoManager.getUser())

        PrefUtils.saveDriverInfo(null, null)

        CmtApplication.setLoginInfo(null)

        CacheEngine.setUserNamespace(null)

        CellLocationCounter.reset()
    }

    /**
     * A fixed version string reported in login tracking; it is not read from the package.
     */
    fun obtain_REQ_PARAM_APP_VERSION(): String {
        return "5.22.1"
    }

    /**
     * A fixed user agent value sent with the login event.
     */
    fun obtain_REQ_PARAM_UA(): String {
        return "ANDROID"
    }

}
