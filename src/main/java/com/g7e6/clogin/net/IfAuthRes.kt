package com.g7e6.clogin.net

/**
 * 重新登录的结果
 *
 * @param url 需继续在 H5 页面完成登录时的地址，为空时直接登录
 */
data class IfAuthRes(
    val url: String? = null,
    val uc_token: String = "",
    val uc_token_type: String = "",
)
