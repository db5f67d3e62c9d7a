package com.g7e6.clogin.net

/**
 * 登录页配置
 *
 * @param icon 登录页 logo 地址
 * @param verification_code_time 验证码重发倒计时，秒
 */
data class ConfResModel(
    val icon: String? = null,
    val verification_code_time: Int = 60,
)
