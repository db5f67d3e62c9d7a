package com.g7e6.clogin.model

import com.g7e6.clogin.G7CLoginLauncher

/**
 * 统一登录成功后的用户信息，持久化保存，用于换取系统 token 与公共请求头
 *
 * @param ucToken 统一登录的 uc_token
 * @param tokenType uc_token 的类型
 * @param loginType 登录方式
 * @param tinfo 当前环境的 token 信息 (cookie 中以环境名为 key 的值)
 * @param appId 登录的系统编码，作为请求头 g7e6-sys-code
 */
data class G7CLoginSuccessModel(
    var ucToken: String = "",
    var tokenType: String? = null,
    var loginType: G7e6CLoginType? = null,
    var tinfo: String? = null,
    var phone: String? = null,
    var uid: String? = null,
    var token: String? = null,
    var appId: String = "",
) {
    companion object VER {

        /**
         * 统一登录 (E6云) 的用户信息
         */
        fun obtainModel(ucToken: String, tokenType: String): G7CLoginSuccessModel =
            G7CLoginSuccessModel(ucToken = ucToken, tokenType = tokenType, appId = systemCode())

        /**
         * 双向保登录的用户信息，token 等信息在换取系统 cookie 后补全
         */
        fun obtainModelBySxb(ucToken: String, loginType: G7e6CLoginType): G7CLoginSuccessModel =
            G7CLoginSuccessModel(ucToken = ucToken, loginType = loginType, appId = systemCode())

        /**
         * 双向保 H5 登录返回的用户信息
         */
        fun obtainModelBySxb(
            ucToken: String,
            token: String?,
            uid: String?,
            phone: String?,
            tinfo: String?,
            loginType: G7e6CLoginType
        ): G7CLoginSuccessModel = G7CLoginSuccessModel(
            ucToken = ucToken,
            loginType = loginType,
            tinfo = tinfo,
            phone = phone,
            uid = uid,
            token = token,
            appId = systemCode()
        )

        /**
         * 一键登录的用户信息
         */
        fun obtainOneKeyModel(ucToken: String): G7CLoginSuccessModel =
            obtainModelBySxb(ucToken, G7e6CLoginType.OneKey)

        private fun systemCode(): String = G7CLoginLauncher.system_code
    }
}
