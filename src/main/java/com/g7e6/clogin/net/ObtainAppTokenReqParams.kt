package com.g7e6.clogin.net

import com.g7e6.clogin.G7CLoginLauncher

/**
 * 以 uc_token (请求头) 换取本系统的 cookie
 */
data class ObtainAppTokenReqParams(val system_code: String = G7CLoginLauncher.system_code)
