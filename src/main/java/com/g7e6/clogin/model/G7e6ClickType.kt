package com.g7e6.clogin.model

/**
 * 登录页上交给业务方处理的点击
 */
enum class G7e6ClickType {
    /** 微信登录 */
    WXLogin,

    /** 在线客服 */
    OnLineServe,

    /** 切换新手机号 */
    ChangePhone,

    /** 电话 */
    Phone
}
