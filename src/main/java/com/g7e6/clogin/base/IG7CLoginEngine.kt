package com.g7e6.clogin.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.g7e6.clogin.model.G7CLoginSuccessModel
import com.g7e6.clogin.model.G7e6CLoginType
import com.g7e6.clogin.refresh.IG7e6Statics

/**
 * 基础引擎,对外提供的基本开放能力,切勿随意破坏
 */
interface IG7CLoginEngine : IG7e6Statics {

    /**
     * 初始化,环境通过外面传入
     */
    fun initCLogin(app: Application, env: String)

    /**
     * 初始化,进行一键登录
     */
    fun initOneKeyLogin(context: Context, appId: String, appKey: String, status: Boolean) {}

    /**
     * 一键登录的时候是否进行初始化
     */
    fun obtainOneKeyEnableLogin(): Boolean = false

    /**
     * 一键登录拉起页面
     */
    fun setupOneKeyPreLogin(cb: () -> Unit) {}

    /**
     * 获取webView版本
     */
    fun obtainWebViewVerStr(): String

    /**
     * @param act Activity
     * @param requestCode Int
     * @param resultCode Int
     * @param data Intent?
     * @return Boolean
     */
    fun onActivityResultBySplash(
        act: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean = true

    /**
     * 直接拉起对应的登录页面,一般是给Splash页面进行拉起使用,同时给与的dialog弹框
     * @param activity Activity?
     */
    fun navigateLoginActivity(activity: Activity? = null)


    /**
     * 地址软链,先管理起来
     */
    fun requestLoginByNeed(
        activity: Activity,
        success: (() -> Unit)? = null,
        fail: ((String) -> Unit)? = null
    ) {
    }


    /**
     *
     * 统一集中管理业务登录
     *
     */
    fun requestLogin(
        activity: Activity,
        app: Application,
        model: G7CLoginSuccessModel,
        success: (() -> Unit)? = null,
        fail: ((String) -> Unit)? = null,
        ifJump: Boolean = true,
        loginType: G7e6CLoginType = G7e6CLoginType.AccountPassword
    )

    /**
     * 直接通过第三方App登录进行跳转
     * 切记, 没有登录成功, 不要保存
     */
    fun requestLoginBySplash(
        activity: Activity,
        cUserByCLogin: G7CLoginSuccessModel
    )

    /**
     * 直接退出登录
     * @param activity Activity
     */
    fun requestLoginOut(activity: Activity)

    /**
     *
     *
     *   直接退出页面
     */
    fun finishOneKeyAuthActivity() {}

    /**
     *  对外提供获取用户信息
     */
    fun obtainCUserByCLogin(): G7CLoginSuccessModel

    /**
     *    服务认证失效
     */
    fun onServiceTokenInvalid(activity: Activity)

    /**
     *  这里是返回前台之后,核心需要做的事情
     */
    fun onAppForeground(activity: Activity)

    /**
     *  从图标启动之后的动作
     */
    fun startCheckUserLogin(activity: Activity)

    /**
     *   从别的第三方平台进行登录
     */
    fun startUcCenter(activity: Activity)

}
