package com.g7e6.clogin.model

/**
 * 登录库的用户类型，决定所用的接口与登录页逻辑
 */
enum class G7e6LoginUserType {
    /** E6云 */
    E6Yun,

    /** 双向保（司机端） */
    SXB
}
