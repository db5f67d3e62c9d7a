/*
 * Declares the two handlers that each product helper uses for a login result. handLoginByUpGrade
 * has an empty default body and fail defaults to null, so only handLogin has to be implemented.
 */
package com.g7e6.clogin.ui

import android.app.Activity
import com.g7e6.clogin.net.IfAuthRes
import com.g7e6.clogin.net.LoginByPwdResModel

interface IG7CLoginActHelper {
    fun handLogin(act: Activity, loginRes: LoginByPwdResModel, fail: ((msg: String) -> Unit)? = null)

    fun handLoginByUpGrade(act: Activity, authRes: IfAuthRes, fail: ((msg: String) -> Unit)? = null) {}
}
