/*
 * Detects the major version of the device's WebView engine by reading the default user-agent
 * string of a temporary WebView and matching it against a fixed list of browser tokens.
 * obtainWbVersion does the detection, caches the number in mWebViewVersion and records the matched
 * token prefix in mCWebViewBand; obtainWbVersionStr joins the two. Both fields are shared state of
 * this singleton, so the prefix only means something after obtainWbVersion has run.
 */
package com.g7e6.g7jsbridgelib.helper

import android.content.Context
import android.os.Build
import android.webkit.WebView

import com.g7e6.g7jsbridgelib.G7JsBridgeHelper

internal object WebViewHelper {
    /**
     * Cached major version; -1 means not detected yet or detection failed, so any non-negative
     * value ends later calls early.
     */
    private var mWebViewVersion: Int = -1
    private var mCWebViewBand: String = ""

    // Precompiled regex patterns for version extraction
    private val CHROME_PATTERN = Regex("Chrome/(\\d+)")
    private val UCBROWSER_PATTERN = Regex("UCBrowser/(\\d+)")
    private val QQBROWSER_PATTERN = Regex("MQQBrowser/(\\d+)")
    private val HUAWEI_PATTERN = Regex("HuaweiBrowser/(\\d+)")
    private val XIAOMI_PATTERN = Regex("MiuiBrowser/(\\d+)")
    private val SAMSUNG_PATTERN = Regex("SamsungBrowser/(\\d+)")
    private val SAFARI_VERSION_PATTERN = Regex("Version/(\\d+)")

    /**
     * Runs detection before reading the prefix, e.g. "Chrome/" and 120 give "Chrome/120"; with no
     * matching token the result is "-1".
     */
    fun obtainWbVersionStr(): String {
        val version = obtainWbVersion()
        return "$mCWebViewBand$version"
    }

    fun obtainWbVersion(): Int {
        if (mWebViewVersion > -1) return mWebViewVersion
        try {
            val webView = WebView(G7JsBridgeHelper.mApp)
            val userAgent = webView.settings.userAgentString
            webView.destroy()

            // The first matching token wins, so a typical WebView agent containing both
            // "Version/4.0" and "Chrome/120..." is reported as Chrome.
            val matchedVersion: Int? = when {
                userAgent.contains("Chrome/") -> {
                    mCWebViewBand = "Chrome/"
                    extractVersionFromPattern(userAgent, CHROME_PATTERN)
                }
                userAgent.contains("UCBrowser/") -> {
                    mCWebViewBand = "UCBrowser/"
                    extractVersionFromPattern(userAgent, UCBROWSER_PATTERN)
                }
                userAgent.contains("MQQBrowser/") -> {
                    mCWebViewBand = "MQQBrowser/"
                    extractVersionFromPattern(userAgent, QQBROWSER_PATTERN)
                }
                userAgent.contains("HuaweiBrowser/") -> {
                    mCWebViewBand = "HuaweiBrowser/"
                    extractVersionFromPattern(userAgent, HUAWEI_PATTERN)
                }
                userAgent.contains("MiuiBrowser/") -> {
                    mCWebViewBand = "MiuiBrowser/"
                    extractVersionFromPattern(userAgent, XIAOMI_PATTERN)
                }
                userAgent.contains("SamsungBrowser/") -> {
                    mCWebViewBand = "SamsungBrowser/"
                    extractVersionFromPattern(userAgent, SAMSUNG_PATTERN)
                }
                userAgent.contains("Version/") -> {
                    mCWebViewBand = "Version/"
                    extractVersionFromPattern(userAgent, SAFARI_VERSION_PATTERN)
                }
                else -> null
            }

            mWebViewVersion = matchedVersion ?: -1

            // Fall back to Chrome version for Android 5.0+ if standard detection failed
            if (mWebViewVersion == -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebViewVersion = extractVersionFromPattern(userAgent, CHROME_PATTERN) ?: -1
            }

        } catch (e: Exception) {
            mWebViewVersion = -1
            G7JbLogUtils.e(G7JsBridgeHelper.TAG, "Error parsing browser version: ${e.message}")
        }
        return mWebViewVersion
    }

    // Extract version number from regex pattern in UA string
    private fun extractVersionFromPattern(userAgent: String, pattern: Regex): Int {
        // Group 1 holds only the leading digits, so "Chrome/120.0.6099" yields 120; no match, or a
        // digit run too large for Int, yields -1.
        return pattern.find(userAgent)?.groupValues?.get(1)?.toIntOrNull() ?: -1
    }
}
