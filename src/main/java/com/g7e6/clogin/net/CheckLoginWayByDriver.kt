package com.g7e6.clogin.net

/**
 * 查询司机手机号可用的登录方式
 */
data class CheckLoginWayByDriver(val phone: String)
