/*
 * Handles a password login result that completes either through the common login UI or through an
 * H5 page named in next_action. With no target page, the token and m_LoginType build the success
 * model directly. With one, the stored user is cleared and a web activity opens the encoded page
 * with channel and appid added. Any exception shows a toast, clears the user and reports to the
 * optional fail callback.
 */
package com.g7e6.clogin.ui

import android.app.Activity
import android.net.Uri
import com.g7e6.clogin.G7CLoginLauncher
import com.g7e6.clogin.model.G7CLoginSuccessModel
import com.g7e6.clogin.net.IfAuthRes
import com.g7e6.clogin.net.LoginByPwdResModel
import com.g7e6.clogin.utils.G7ToastUtils
import com.g7e6.clogin.utils.G7ViewHelper
import com.g7e6.g7jsbridgelib.webview.page.BaseG7WebViewActivity

class SxbCLoginActHelper : IG7CLoginActHelper {
    override fun handLoginByUpGrade(
        act: Activity,
        authRes: IfAuthRes,
        fail: ((msg: String) -> Unit)?
    ) {
        // This calls the interface's empty default, so an upgrade result does nothing in this
        // helper.
        super.handLoginByUpGrade(act, authRes, fail)

    }

    override fun handLogin(
        act: Activity,
        resModel: LoginByPwdResModel,
        fail: ((msg: String) -> Unit)?
    ) {
        try {
            val target_page = resModel.next_action?.params?.target_page

            // Null and empty are treated the same, so an empty target page goes to the direct
            // success path.
            if (target_page == null || target_page.isEmpty()) {
                // If the token is null, the !! throws and control moves to the catch block, which
                // clears the user.
                G7CLoginLauncher.mIG7CommonLoginUI.onLoginCommonSuccessByVerifyCode(
                    act,
                    G7CLoginSuccessModel.VER.obtainModelBySxb(
                        resModel.token!!,
                        resModel.m_LoginType
                    )
                )
            } else {
                G7CLoginLauncher.mIG7CommonLoginUI.startClearUser()
                val token = resModel.token
                val encodedTargetPage = target_page.safeEncodeUrl()
                // Unlike E6CLoginActHelper, no dst_system_code is added, only channel and appid.
                val url = G7ViewHelper.addQueryParams(encodedTargetPage, mutableMapOf<String, String>().apply {
                    put("channel", "app")
                    put("appid", G7CLoginLauncher.APP_ID)
                })
                // The launcher's js handler list is passed without adding H5LoginSuccessJsHandler,
                // unlike the e6yun helper.
                BaseG7WebViewActivity.Helper.startH5Act(
                    "",
                    url,
                    act,
                    G7CLoginLauncher.mLoginJsHandlerList,
                    G7CLoginAct.LaunchHelper.REQ_CODE_LOGIN_BY_H5,
                    token
                )
            }



        } catch (ep: Exception) {

            if (G7CLoginLauncher.mDebug) ep.printStackTrace()
            // The toast is shown before the user is cleared and before fail is called.
            G7ToastUtils.showInfo("登录失败：" + ep.localizedMessage)

            G7CLoginLauncher.mIG7CommonLoginUI.startClearUser()


            // fail gets the fixed fallback text when the exception has no message.
            fail?.invoke(ep.localizedMessage ?: "登录失败")
        }
    }


    /**
     * Leaving '%' unencoded keeps existing escapes from being doubled. On error the input is
     * returned unchanged, and the message is shown only in debug.
     */
    private fun String.safeEncodeUrl(): String {
        return try {
            val result = Uri.encode(
                this,
                ":/?#[]@!\$&'()*+,;=%"
            )
            result
        } catch (ep: Exception) {
            // The failing url is shown only in debug builds, and the raw input is then returned.
            if (G7CLoginLauncher.mDebug) {
                ep.printStackTrace()
                G7CLoginLauncher.mIG7CommonLoginUI.showInfo("url解析失败" + this)
            }
            this
        }
    }


}
