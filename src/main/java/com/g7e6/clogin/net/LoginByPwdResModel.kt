package com.g7e6.clogin.net

import com.fasterxml.jackson.annotation.JsonIgnore
import com.g7e6.clogin.model.G7e6CLoginType

/**
 * 登录结果
 *
 * @param token uc_token
 * @param quick_login_info 统一登录的快捷登录信息
 * @param next_action 双向保登录的后续动作
 */
data class LoginByPwdResModel(
    val token: String? = null,
    val token_type: String? = null,
    val quick_login_info: QuickLoginInfo? = null,
    val next_action: NextAction? = null,
) {
    /**
     * 本次的登录方式，由客户端在收到结果后设置
     */
    @get:JsonIgnore
    var m_LoginType: G7e6CLoginType = G7e6CLoginType.AccountPassword
}

/**
 * @param quick_login_type 快捷登录类型，见 [G7CLoginType]
 * @param target_page 需在 H5 页面继续登录时的地址
 */
data class QuickLoginInfo(
    val quick_login_type: String? = null,
    val target_page: String? = null,
)
