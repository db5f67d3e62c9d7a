package com.g7e6.clogin.net

/**
 * 登录方式查询结果
 *
 * @param status 1：可用密码登录，其他：不可用
 */
data class CheckLoginWayResModel(val status: Int = 0)
