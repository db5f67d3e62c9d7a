package com.g7e6.clogin.net

/**
 * @param target_page 需在 H5 页面继续的地址
 * @param auth_uuid 绑定微信的凭证
 */
data class NextActionParams(
    val target_page: String? = null,
    val auth_uuid: String? = null,
)
