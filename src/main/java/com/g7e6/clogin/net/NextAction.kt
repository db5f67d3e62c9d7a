package com.g7e6.clogin.net

/**
 * 登录后的动作
 *
 * @param action business_load：登录成功；sms_login：改用短信登录；sms_login_bind：短信登录并绑定微信
 */
data class NextAction(
    val action: String? = null,
    val params: NextActionParams? = null,
)
