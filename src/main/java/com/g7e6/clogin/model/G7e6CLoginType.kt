package com.g7e6.clogin.model

/**
 * 登录方式。上报登录埋点时以 ordinal + 1 为登录类型，H5 登录结果以 ordinal 传递，顺序不可更改
 */
enum class G7e6CLoginType {
    /** 账号密码 */
    AccountPassword,

    /** 手机验证码 */
    PhoneCode,

    /** 一键登录 */
    OneKey,

    /** 微信 */
    WX
}
