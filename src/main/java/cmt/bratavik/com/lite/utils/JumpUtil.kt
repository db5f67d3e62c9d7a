/*
 * Opens web pages inside WebAppActivity, with one companion function per destination. Each
 * function builds a URL from JsApp constants or builder functions and starts the activity with an
 * empty title; only goWebView passes the caller's own title. Some functions append a fixed page
 * path to URL_WALLET_BASE_PROTOCOL. Others insert the current UserInfoManager token into a URL
 * template with String.format. The rest hand role, status and bank codes to JsApp functions that
 * return the URL.
 */
package cmt.bratavik.com.lite.utils

import android.content.Context
import cmt.bratavik.com.lite.jsapp.JsApp
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity

class JumpUtil{

    companion object {

        /**
         * The page path is appended straight onto the protocol base URL; goAgreementGuangDaBank
         * does the same with a different page.
         */
        fun goAgreementUser(context: Context){
            WebAppActivity.start(context, JsApp.URL_WALLET_BASE_PROTOCOL + "/sharePersonalMessage.html",
                "")
        }

        fun goAgreementGuangDaBank(context: Context){
            WebAppActivity.start(context, JsApp.URL_WALLET_BASE_PROTOCOL + "/registrationInformation.html",
                "")
        }
        /**
         * 去升级订单处理中、订单签约中、驳回
         */
        fun goWalletFailure(context: Context, status: Int, role:String, errorMsg:String?, bankStatusCode:Int, isDriver:Boolean) {
            // Every argument is forwarded unchanged to JsApp.getWalletUpgradeStatus, including a
            // null errorMsg.
            WebAppActivity.start(context, JsApp.getWalletUpgradeStatus(role, status, errorMsg
                ,bankStatusCode, isDriver), "")
        }

        /**
         * 去卡片信息
         */
        fun goFaceResult(context: Context, role:String, bankStatusCode: Int) {
            WebAppActivity.start(context, JsApp.getFaceResult(role, bankStatusCode), "")
        }

        /**
         * 去卡片信息
         */
        fun goFaceResultBySynTeamLeader(context: Context, role:String, companyId:String) {
            // This differs from goFaceResult in taking companyId instead of bankStatusCode and in
            // passing a literal true as the third argument.
            WebAppActivity.start(context, JsApp.getFaceResultBySynTeamLeader(
                role, companyId, true), "")
        }

        /**
         * 升级
         * @param type  升级订单处理中、订单签约中、驳回 and 升级我的司机带来的用户需要升级分账户+我的司机
         * 1司机 升级
         * 2车队长 升级
         */
        fun goUpgradeWalletNow(context: Context, bankStatusCode: Int = 0, type:Int = 1 ) {
            val driverUrl = JsApp.getWalletDriverUpgrade(bankStatusCode)
            // type 1, the default, selects the driver page built from bankStatusCode; any other
            // value, not only 2, selects the leader page, which receives no bankStatusCode.
            val url = if (type == 1) {
                driverUrl
            } else {
                JsApp.getWalletLeaderUpgrade()
            }
            WebAppActivity.start(context, url, "")
        }

        /**
         * 去加盟车队
         */
        fun goJoinFleet(context: Context) {
            WebAppActivity.start(context, JsApp.URL_WALLET_JOIN_CAR, "")
        }

        fun goFeeManagement(context: Context) {
            // The token is read at call time and substituted into the template's format specifier.
            // If the template has no specifier the token is ignored, and if it has more specifiers
            // than arguments String.format throws. The next four functions follow the same pattern
            // with other templates.
            val url = String.format(JsApp.URL_FEE_MANAGEMENT, UserInfoManager.getToken())
            WebAppActivity.start(context, url, "")
        }

        fun goMaterialRecord(context: Context) {
            val url = String.format(JsApp.URL_MATERIAL_RECORD, UserInfoManager.getToken())
            WebAppActivity.start(context, url, "")
        }

        fun goMineStatement(context: Context) {
            val url = String.format(JsApp.URL_ME_STATEMENT, UserInfoManager.getToken())
            WebAppActivity.start(context, url, "")
        }

        fun goRepairManagement(context: Context) {
            val url = String.format(JsApp.URL_REPAIR_MANAGEMENT, UserInfoManager.getToken())
            WebAppActivity.start(context, url, "")
        }

        fun goVehicleRecord(context: Context) {
            val url = String.format(JsApp.URL_VEHICLE_RECORD, UserInfoManager.getToken())
            WebAppActivity.start(context, url, "")
        }

        /**
         * 去提现界面
         */
        fun goLeaderWithDraw(context: Context, role: String){
            val url = JsApp.getWalletWidthDraw(role)
            WebAppActivity.start(context, url, "")
        }

        /**
         * 车队经理添加银行卡
         */
        fun goLeaderBindCard(context: Context) {
            val url = JsApp.getWalletLeaderBindCard()
            WebAppActivity.start(context, url, "")
        }

        /**
         * 车队经理添加银行卡
         */
        fun goLeaderAddBank(context: Context, role: String, isAdd:Int = -1) {
            // isAdd defaults to -1 and is passed to JsApp.getWalletAddBank as is.
            val url = JsApp.getWalletAddBank(role,isAdd)
            WebAppActivity.start(context, url, "")
        }
        /**
         * 用户查看银行卡列表
         */
        fun goAccountInfo(context: Context, walletStatus: Int, currentRole: String?) {
            // A null currentRole is forwarded unchanged to the URL builder.
            val url = JsApp.getWalletAccountList(walletStatus,currentRole)
            WebAppActivity.start(context, url, "")
        }

        /**
         * 车队经理邀请界面
         */
        fun goLeaderQR(context: Context, params:String) {
            // params is concatenated raw onto the base URL, so the caller must supply any
            // separator and encoding it needs.
            val url = JsApp.URL_WALLET_LEADER_QR + params
            WebAppActivity.start(context, url, "")
        }

        fun goLeaderMyCar(context:Context) {
            val url = JsApp.URL_WALLET_MY_DRIVER
            WebAppActivity.start(context, url, "")
        }

        fun goWebView(context: Context, url:String, title:String?) {
            // This is the only entry point that takes an arbitrary URL, and its title may be null.
            WebAppActivity.start(context, url, title)
        }
    }
}
