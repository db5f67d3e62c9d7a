/*
 * Writes a login token into the WebView cookie store for the origin of a page URL, and clears all
 * WebView cookies. The two sync methods differ only in which cookie name they take from the shared
 * bridge configuration and in that the second turns cookie acceptance on first. Both scope the
 * cookie to scheme and host, log failures only when debug output is on, and flush so the cookie is
 * written to disk.
 */
package com.g7e6.g7jsbridgelib.webview

import android.content.Context
import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

import com.g7e6.g7jsbridgelib.G7JsBridgeHelper
import com.g7e6.g7jsbridgelib.helper.G7JbLogUtils

internal object G7JsBCookieManager {

    private const val TAG = "CookieManager"
    /**
     * Read once when this object is first used, so later changes to the helper's debug flag are
     * not seen here.
     */
    private val DEBUG = G7JsBridgeHelper.mDebug

    fun syncWebViewToken(context: Context, url: String, token: String) {
        if (url.isEmpty()){
            if (DEBUG){
                G7JbLogUtils.e(TAG, "Invalid domain parsed from URL: $url")
            }
            return
        }
        try {
            val uri = Uri.parse(url)
            val domain = "${uri.scheme}://${uri.host}"
            if (DEBUG){
                G7JbLogUtils.e(TAG, "url:$domain")
            }
            val tokenKey = G7JsBridgeHelper.mIWebVIewBaseConfig.obtainTokenKey()
            val cookieManager = CookieManager.getInstance()
            cookieManager.setCookie(domain, "$tokenKey=$token") // Session cookie with default expiration
            cookieManager.flush() // Flush cookie to disk for persistence
        } catch (e: Exception) {
            if (DEBUG) {
                G7JbLogUtils.e(TAG, "Failed to sync cookie: ${e.message}")
            }
        }
    }

    fun syncUcWebViewToken(context: Context, url: String, token: String) {
        if (url.isEmpty()){
            if (DEBUG){
                G7JbLogUtils.e(TAG, "Invalid domain parsed from URL: $url")
            }
            return
        }
        try {
            val uri = Uri.parse(url)
            val domain = "${uri.scheme}://${uri.host}"
            if (DEBUG){
                G7JbLogUtils.e(TAG, "url:$domain")
            }
            val tokenKey = G7JsBridgeHelper.mIWebVIewBaseConfig.obtainUCTokenKey()
            val cookieManager = CookieManager.getInstance().apply {
                setAcceptCookie(true)
            }
            cookieManager.setCookie(domain, "$tokenKey=$token") // Session cookie with default expiration
            cookieManager.flush() // Flush cookie to disk for persistence

        } catch (e: Exception) {
            if (DEBUG) {
                G7JbLogUtils.e(TAG, "Failed to sync cookie: ${e.message}")
            }
        }
    }

    fun removeWebViewCookie(context: Context) {
        // Before API 21 removal goes through the legacy CookieSyncManager, which has to be created
        // before getInstance is used; later versions remove asynchronously with no callback and
        // then flush.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context)
            CookieManager.getInstance().removeAllCookie()
            CookieSyncManager.getInstance().sync()
        } else {
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
            cookieManager.flush() // Ensure removal is persisted
        }
    }
}
