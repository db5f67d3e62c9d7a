package com.g7e6.clogin.net

import com.g7e6.clogin.G7CLoginLauncher

/**
 * 以系统后台 token 重新登录
 */
data class IfAuthReqParams(
    val system_backend_token: String,
    val system_code: String = G7CLoginLauncher.system_code,
)
