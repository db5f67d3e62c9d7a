package com.g7e6.clogin.net

/**
 * uc_token 校验结果
 *
 * @param result [CheckUcTokenType] 的名称
 * @param new_token result 为 REFRESH 时的新 uc_token
 */
data class CheckUcTokenRes(
    val result: String = CheckUcTokenType.IDLE.name,
    val new_token: String? = null,
)
