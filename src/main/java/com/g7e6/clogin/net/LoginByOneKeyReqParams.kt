package com.g7e6.clogin.net

/**
 * 一键登录
 *
 * @param access_code 运营商授权返回的 accessCode
 * @param auth_code 运营商授权返回的 authCode
 */
data class LoginByOneKeyReqParams(val access_code: String, val auth_code: String)
