package com.g7e6.clogin.net

/**
 * 以第三方应用的授权 token 登录
 */
data class LoginByCodeReqParams(val auth_token: String)
