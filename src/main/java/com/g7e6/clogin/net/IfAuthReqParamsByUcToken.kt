package com.g7e6.clogin.net

import com.g7e6.clogin.G7CLoginLauncher

/**
 * 以 uc_token 重新登录
 */
data class IfAuthReqParamsByUcToken(
    val uc_token: String,
    val system_code: String = G7CLoginLauncher.system_code,
)
