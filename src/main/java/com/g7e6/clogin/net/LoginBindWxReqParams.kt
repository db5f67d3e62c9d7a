package com.g7e6.clogin.net

/**
 * 登录后绑定微信
 *
 * @param code 微信授权 code
 * @param auth_uuid 微信登录返回的绑定凭证
 */
data class LoginBindWxReqParams(val code: String, val auth_uuid: String)
