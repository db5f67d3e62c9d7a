/*
 * Runs after the login request succeeds. It saves the returned user model into the login library
 * and closes the login and CtAuth authorization screens. It then moves on to the third-party app
 * auth step.
 */
package cmt.bratavik.com.lite.module.thirdparty

import android.util.Log

import cn.com.chinatelecom.account.sdk.CtAuth

import com.blankj.utilcode.util.ActivityUtils
import com.g7e6.clogin.G7CLoginLauncher
import com.g7e6.clogin.model.G7CLoginSuccessModel
import com.g7e6.clogin.ui.G7CLoginAct

internal class StepGetUserInfoSuccess(
    private val model: G7CLoginSuccessModel,
    private val activity: ThirdPartySilentLoginActivity
) : () -> Unit {
    override fun invoke() {
        Log.d("ThirdPartyLogin", "step2: requestLogin success")
        G7CLoginLauncher.saveCUserToCLogin(model)
        // Closing both screens here keeps them from staying open over this activity once the flow
        // continues.
        ActivityUtils.finishActivity(G7CLoginAct::class.java)
        CtAuth.getInstance().finishAuthActivity()
        activity.stepThirdAppAuthInfo()
    }
}
