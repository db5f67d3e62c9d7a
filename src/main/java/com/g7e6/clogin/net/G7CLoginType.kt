package com.g7e6.clogin.net

/**
 * 登录结果中的快捷登录类型 (quick_login_type)
 */
enum class G7CLoginType {
    /** 直接登录到统一登录的账号 */
    DIRECT_LOGIN_ACCOUNT
}
