/*
 * Sends a login or upgrade result either straight to the common login UI or to an H5 page that
 * completes the login. If the response has no page address, the token and token type build a
 * G7CLoginSuccessModel for the UI. Otherwise the stored user is cleared first, and a web activity
 * opens the encoded page with fixed query parameters and the token. Both paths catch any
 * exception, clear the user and pass a message to the optional fail callback.
 */
package com.g7e6.clogin.ui

import android.app.Activity
import android.net.Uri
import com.g7e6.clogin.G7CLoginLauncher
import com.g7e6.clogin.model.G7CLoginSuccessModel
import com.g7e6.clogin.net.G7CLoginType
import com.g7e6.clogin.net.IfAuthRes
import com.g7e6.clogin.net.LoginByPwdResModel
import com.g7e6.clogin.ui.list.H5LoginSuccessJsHandler
import com.g7e6.clogin.utils.G7ToastUtils
import com.g7e6.clogin.utils.G7ViewHelper
import com.g7e6.g7jsbridgelib.webview.page.BaseG7WebViewActivity

/**
 * Sends e6yun as dst_system_code on every H5 page it opens.
 */
class E6CLoginActHelper : IG7CLoginActHelper {
    override fun handLoginByUpGrade(
        act: Activity,
        it: IfAuthRes,
        fail: ((msg: String) -> Unit)?
    ) {
        try {

            // A null or empty url means the login is already complete. Any other url means an H5
            // page has to finish it.
            if (it.url.isNullOrEmpty()) {

                val token = it.uc_token
                val token_type = it.uc_token_type

                G7CLoginLauncher.mIG7CommonLoginUI.onLoginCommonSuccessByVerifyCode(
                    act,
                    G7CLoginSuccessModel.VER.obtainModel(token, token_type)
                )

            } else {
                // The stored user is cleared before the web page opens, so the H5 flow starts with
                // no saved user.
                G7CLoginLauncher.mIG7CommonLoginUI.startClearUser()

                val token = it.uc_token
                // The !! cannot throw here, because this branch only runs when the url is not null
                // or empty.
                val target_page = it.url!!.safeEncodeUrl()
                // The query parameters are added after the page is encoded. For example, "a b"
                // becomes "a%20b" before dst_system_code, channel and appid are appended.
                val url = G7ViewHelper.addQueryParams(target_page, mutableMapOf<String, String>().apply {
                    put("dst_system_code", "e6yun")
                    put("channel", "app")
                    put("appid", G7CLoginLauncher.APP_ID)
                })
                // The web activity gets a handler list holding only H5LoginSuccessJsHandler, plus
                // the H5 login request code and the uc token.
                BaseG7WebViewActivity.Helper.startH5Act(
                    "", url, act, mutableListOf(
                        H5LoginSuccessJsHandler::class.java
                    ),
                    G7CLoginAct.LaunchHelper.REQ_CODE_LOGIN_BY_H5,
                    token
                )
            }


        } catch (ep: Exception) {
            // A missing field or a failure to start the activity lands here.
            if (G7CLoginLauncher.mDebug) ep.printStackTrace()

            G7CLoginLauncher.mIG7CommonLoginUI.startClearUser()

            // Unlike handLogin, this path shows no toast and passes the exception message with no
            // fallback text.
            fail?.invoke(ep.localizedMessage)

        }
    }

    override fun handLogin(act: Activity, it: LoginByPwdResModel, fail: ((msg: String) -> Unit)?) {

        try {
            val listLoginType = it.quick_login_info?.quick_login_type
            // Only the DIRECT_LOGIN_ACCOUNT name counts as a direct login. Any other value,
            // including a null quick_login_info, takes the H5 branch.
            if (listLoginType == G7CLoginType.DIRECT_LOGIN_ACCOUNT.name) {
                //直接登录在统一登录

                G7CLoginLauncher.mIG7CommonLoginUI.onLoginCommonSuccessByVerifyCode(
                    act,
                    G7CLoginSuccessModel.VER.obtainModel(
                        it.token!!,
                        it.token_type!!
                    )
                )
            } else {
                G7CLoginLauncher.mIG7CommonLoginUI.startClearUser()

                val token = it.token
                // If quick_login_info or its target_page is null, the !! throws and the catch
                // block clears the user.
                val target_page = it.quick_login_info?.target_page!!.safeEncodeUrl()
                val url = G7ViewHelper.addQueryParams(target_page, mutableMapOf<String, String>().apply {
                    put("dst_system_code", "e6yun")
                    put("channel", "app")
                    put("appid", G7CLoginLauncher.APP_ID)
                })
                // The list object held by G7CLoginLauncher is passed on, with
                // H5LoginSuccessJsHandler added to it.
                val jsHandlerList = G7CLoginLauncher.mLoginJsHandlerList
                jsHandlerList.add(H5LoginSuccessJsHandler::class.java)
                BaseG7WebViewActivity.Helper.startH5Act(
                    "", url, act, jsHandlerList,
                    G7CLoginAct.LaunchHelper.REQ_CODE_LOGIN_BY_H5,
                    token
                )
            }


        } catch (ep: Exception) {
            if (G7CLoginLauncher.mDebug) ep.printStackTrace()
            // The order is toast, then clear the user, then call fail.
            G7ToastUtils.showInfo("登录失败：" + ep.localizedMessage)

            G7CLoginLauncher.mIG7CommonLoginUI.startClearUser()

            // fail gets the fixed fallback text when the exception has no message.
            fail?.invoke( ep.localizedMessage ?: "登录失败" )
        }


    }


    /**
     * Leaving '%' unencoded keeps existing escapes from being doubled, and reserved characters
     * stay literal so the url structure survives. For example, "a%20b?x=1" stays "a%20b?x=1" and
     * "a b" becomes "a%20b".
     */
    private fun String.safeEncodeUrl(): String {
        return try {
            val result = Uri.encode(
                this,
                ":/?#[]@!\$&'()*+,;=%"
            )
            result
        } catch (ep: Exception) {
            // The failing url is shown only in debug builds. Otherwise the failure is silent.
            if (G7CLoginLauncher.mDebug) {
                ep.printStackTrace()
                G7CLoginLauncher.mIG7CommonLoginUI.showInfo("url解析失败" + this)
            }
            // The raw input is returned, so the caller goes on with the unencoded url.
            this
        }
    }

}
