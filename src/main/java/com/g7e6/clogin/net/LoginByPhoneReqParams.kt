package com.g7e6.clogin.net

/**
 * 手机号与验证码登录
 *
 * @param verify_uuid 发送验证码时返回的凭证
 */
data class LoginByPhoneReqParams(
    val phone_number: String,
    val verify_code: String,
    var verify_uuid: String? = null,
)
