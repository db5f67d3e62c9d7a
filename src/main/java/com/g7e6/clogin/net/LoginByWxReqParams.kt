package com.g7e6.clogin.net

/**
 * 微信登录
 *
 * @param code 微信授权 code
 */
data class LoginByWxReqParams(
    val code: String,
    val app_id: String,
    val device_id: String,
)
