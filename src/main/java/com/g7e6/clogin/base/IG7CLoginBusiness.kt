package com.g7e6.clogin.base

import android.app.Activity
import com.g7e6.clogin.G7CLoginLauncher
import com.g7e6.clogin.model.AbsClickType
import com.g7e6.clogin.model.G7e6CLoginType
import com.g7e6.clogin.model.G7e6LoginUserType
import com.g7e6.clogin.net.SystemCookieRes

/**
 * 封装请求公共对外方法
 */
interface IG7CLoginBusiness {

    /**
     *   @ param absClickType 不给与默认值,必须且只能复写一次
     */
    fun loginClickBusiness(
        absClickType: AbsClickType,
        userType: G7e6LoginUserType = G7CLoginLauncher.userType
    )

    /**
     * Because activity follows a defaulted parameter, callers that omit g7CLoginType must pass
     * activity by name; activity (the one-key page passes none) and success may stay null.
     */
    fun loginSuccessByAppToken(
        res: SystemCookieRes,
        g7CLoginType: G7e6CLoginType = G7e6CLoginType.AccountPassword,
        activity: Activity?,
        success: (() -> Unit)? = null
    )

    /**
     * 获取 auth token
     */
    fun obtainServiceToken(): String?

    /**
     *   切换环境入口
     */
    fun showSelectEnvView(activity: Activity)

}
