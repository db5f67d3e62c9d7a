/*
 * Rebuilds the WebView cookie store for the app's web pages. startSyncAllDomainCookie first wipes
 * every cookie, then calls syncCookie once for each configured host, giving each host the current
 * user's token and a client version cookie. Both the wipe and each write are persisted right away,
 * with flush on Lollipop and later and with CookieSyncManager.sync before that.
 */
package cmt.bratavik.com.lite.jsapp.fragment

import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.envmanager.EnvUtil
import cmt.bratavik.com.lite.utils.UserInfoManager

object H5ContainerHelper {
    fun startSyncAllDomainCookie() {
        // The wipe has to run before the writes, because running it afterwards would erase the
        // cookies just set; running it first also drops any token left from an earlier login.
        syncRemoveAllCookie()
        val envConfig = EnvUtil.getConfig()
        syncCookie(envConfig.BASE_URL)
        syncCookie(envConfig.CYT_H5_ACMS)
        syncCookie(envConfig.H5_URL)
        syncCookie(envConfig.CYT_H5_URL)
        // The extra host is synced only when the environment string equals app_demo exactly.
        if ("app_demo" == envConfig.envStr) {
            syncCookie("http://demo.example")
        }
    }

    fun syncCookie(url: String?) {
        // A null URL is skipped. The version cookie is still written when no user is logged in.
        if (url == null) return
        // Cookies are keyed by the parsed host with Path=/, so a URL that carries a path still
        // sets cookies for every page of its host.
        val tagUrl = Uri.parse(url)
        val loginUserVo = UserInfoManager.getUser()
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // 仅在已登录且能解析出 host 时写入 token
        if (loginUserVo != null && tagUrl.host != null) {
            cookieManager.setCookie(tagUrl.host, "token=" + loginUserVo.token + "; Domain=" + tagUrl.host + "; Path=/")
        }
        cookieManager.setCookie(tagUrl.host, "appclientversion=5.22.1; Domain=" + tagUrl.host + "; Path=/")
        // Before Lollipop, CookieManager has no flush, and CookieSyncManager must be created with
        // a context before getInstance can be called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush()
        } else {
            CookieSyncManager.createInstance(CmtApplication.getInstance())
            val cookieSyncManager: CookieSyncManager = CookieSyncManager.getInstance()
            cookieSyncManager.sync()
        }
    }

    /**
     * 清除所有cookie
     */
    fun syncRemoveAllCookie() {
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeAllCookie()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush()
        } else {
            CookieSyncManager.createInstance(CmtApplication.getInstance())
            val cookieSyncManager: CookieSyncManager = CookieSyncManager.getInstance()
            cookieSyncManager.sync()
        }
    }
}
