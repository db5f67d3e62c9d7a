package com.g7e6.clogin.net

import com.g7e6.clogin.G7CLoginLauncher

/**
 * 获取登录页配置
 */
data class ConfReqParams(val system_code: String = G7CLoginLauncher.system_code)
