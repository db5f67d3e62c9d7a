/*
 * Opens H5 pages in WebAppActivity. Each method builds one URL, mostly from JsApp constants or
 * helpers, and starts the activity with an empty string as the third argument. The fee management,
 * material record, statement and repair management pages take the current token from UserSession
 * and insert it into the JsApp URL with String.format. The token lands in the URL's first format
 * specifier, and if the URL has none it stays unchanged.
 */
package cmt.bratavik.com.lite.util

import android.content.Context
import cmt.bratavik.com.lite.jsapp.JsApp
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity

/**
 * H5 页面跳转入口。
 * Java 调用形式：WalletNavigator.Companion.openXxx(context, ...)。
 */
@Suppress("unused")
class WalletNavigator {
    companion object {

        /**
         * type and token are handed to JsApp.getWalletAccountList as given, including a null
         * token.
         */
        fun openWalletAccountList(context: Context, type: Int, token: String?) {
            WebAppActivity.start(context, JsApp.getWalletAccountList(type, token), "")
        }

        fun openRegistrationInfo(context: Context) {
            // These pages are fixed file names appended to the wallet base protocol URL, with no
            // parameters.
            WebAppActivity.start(context, JsApp.URL_WALLET_BASE_PROTOCOL + "/registrationInformation.html", "")
        }

        fun openSharePersonalMessage(context: Context) {
            WebAppActivity.start(context, JsApp.URL_WALLET_BASE_PROTOCOL + "/sharePersonalMessage.html", "")
        }

        fun openFaceResult(context: Context, role: String, audioType: Int) {
            WebAppActivity.start(context, JsApp.getFaceResult(role, audioType), "")
        }

        fun openFaceResultBySynTeamLeader(context: Context, role: String, companyId: String) {
            // true is always passed as the last argument to getFaceResultBySynTeamLeader.
            WebAppActivity.start(context, JsApp.getFaceResultBySynTeamLeader(role, companyId, true), "")
        }

        fun openFeeManagement(context: Context) {
            var url = JsApp.URL_FEE_MANAGEMENT
            val token = UserSession.getCurrentToken()
            url = String.format(url, token)
            WebAppActivity.start(context, url, "")
        }

        fun openWalletJoinCar(context: Context) {
            WebAppActivity.start(context, JsApp.URL_WALLET_JOIN_CAR, "")
        }

        fun openWalletAddBank(context: Context, role: String, roleType: Int) {
            WebAppActivity.start(context, JsApp.getWalletAddBank(role, roleType), "")
        }

        fun openWalletLeaderBindCard(context: Context) {
            WebAppActivity.start(context, JsApp.getWalletLeaderBindCard(), "")
        }

        fun openWalletMyDriver(context: Context) {
            WebAppActivity.start(context, JsApp.URL_WALLET_MY_DRIVER, "")
        }

        /**
         * params is appended with no separator, so the caller supplies any '?' or '&' the URL
         * needs.
         */
        fun openWalletLeaderQr(context: Context, params: String) {
            WebAppActivity.start(context, JsApp.URL_WALLET_LEADER_QR + params, "")
        }

        fun openWalletWithdraw(context: Context, role: String) {
            WebAppActivity.start(context, JsApp.getWalletWidthDraw(role), "")
        }

        fun openMaterialRecord(context: Context) {
            var url = JsApp.URL_MATERIAL_RECORD
            val token = UserSession.getCurrentToken()
            url = String.format(url, token)
            WebAppActivity.start(context, url, "")
        }

        /**
         * 我的对账单
         */
        fun openMeStatement(context: Context) {
            var url = JsApp.URL_ME_STATEMENT
            val token = UserSession.getCurrentToken()
            url = String.format(url, token)
            WebAppActivity.start(context, url, "")
        }

        fun openRepairManagement(context: Context) {
            var url = JsApp.URL_REPAIR_MANAGEMENT
            val token = UserSession.getCurrentToken()
            url = String.format(url, token)
            WebAppActivity.start(context, url, "")
        }

        fun openWalletUpgrade(context: Context, roleType: Int, authenticationType: Int) {
            val dUrl = JsApp.getWalletDriverUpgrade(roleType)
            // authenticationType 1 opens the driver upgrade page built from roleType. Any other
            // value, such as 0 or 2, opens the leader upgrade page, so roleType only matters when
            // authenticationType is 1.
            val url = if (authenticationType == 1) dUrl else JsApp.getWalletLeaderUpgrade()
            WebAppActivity.start(context, url, "")
        }

        fun openWalletUpgradeStatus(context: Context, roleType: Int, role: String, id: String?,
                                     roleAuthenticationType: Int, flag: Boolean) {
            // The arguments are reordered for JsApp: role comes first, then roleType, id,
            // roleAuthenticationType and flag.
            WebAppActivity.start(context, JsApp.getWalletUpgradeStatus(role, roleType, id, roleAuthenticationType, flag), "")
        }

    }
}
