/*
 * Extends the common-header hook with the callbacks a host provides to check a uc token, fetch an
 * app token, re-login, and store or clear the saved login model. Most calls take a
 * G7CLoginSuccessModel or an Activity and report back through optional lambdas, so a caller can
 * leave out any outcome it does not handle. Both re-login methods and loginBuriedPoint have empty
 * default bodies, so an implementer only overrides them when it needs them.
 */
package com.g7e6.clogin.refresh

import android.app.Activity
import com.g7e6.clogin.model.G7CLoginSuccessModel
import com.g7e6.clogin.net.IfAuthReqParams
import com.g7e6.clogin.net.IfAuthReqParamsByUcToken
import com.g7e6.clogin.net.LoginBuriedPointParams
import com.g7e6.clogin.net.SystemCookieRes

interface IRefreshTokenListener : IG7e6Statics {

    fun requestCheckUcToken(
        activity: Activity? = null,
        model: G7CLoginSuccessModel,
        next: ( () -> Unit )?=null,
        exit: ( () -> Unit )?=null,
        error: ( () -> Unit )?=null
    )

    fun obtainCUserByCLogin(): G7CLoginSuccessModel?



    fun clearCUserToCLogin()

    fun startRelogin_app_by_system_backend_token(
        activity: Activity,
        param: IfAuthReqParams,
        fail: (msg: String) -> Unit
    ){}


    fun startRelogin_app_by_uc_token(
        activity: Activity,
        param: IfAuthReqParamsByUcToken,
        fail: (msg: String) -> Unit
    ){}


    fun requestAppToken(
        activity: Activity,
        model: G7CLoginSuccessModel,
        success: ((res: SystemCookieRes?) -> Unit)? = null,
        fail: ((msg: String) -> Unit)? = null
    )

    /**
     * Unlike requestAppToken, this takes no model, so its input comes from outside the call.
     */
    fun requestAppTokenByServiceFail(
        activity: Activity,
        success: ((res: SystemCookieRes?) -> Unit)? = null,
        fail: ((msg: String) -> Unit)? = null
    )

    fun saveCUserToCLogin(
        model: G7CLoginSuccessModel
    )



    fun loginBuriedPoint(model: LoginBuriedPointParams) {

    }


}
