package com.g7e6.clogin.net

/**
 * 账号密码登录
 *
 * @param password SM2 加密后的密码
 * @param uuid 滑块验证通过后的凭证，首次登录为空
 * @param verify_code 验证码
 * @param phone 手机号
 */
data class LoginByPwdReqParams(
    val account: String,
    val password: String,
    val uuid: String?,
    val verify_code: String?,
    val phone: String?,
)
