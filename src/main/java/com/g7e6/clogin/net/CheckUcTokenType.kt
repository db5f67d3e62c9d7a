package com.g7e6.clogin.net

/**
 * uc_token 校验结果的类型
 */
enum class CheckUcTokenType {
    /** 有效，无需处理 */
    IDLE,

    /** 已刷新，使用 new_token */
    REFRESH,

    /** 校验失败，需重新登录 */
    CHECK_FAILED
}
