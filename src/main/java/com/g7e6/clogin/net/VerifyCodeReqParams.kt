package com.g7e6.clogin.net

/**
 * 发送验证码
 *
 * @param type sms：短信，voice：语音
 * @param uuid 滑块验证通过后的凭证
 */
data class VerifyCodeReqParams(
    val phone_number: String,
    val type: String,
    val uuid: String?,
)
