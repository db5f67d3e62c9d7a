package com.g7e6.clogin.net

/**
 * 校验 uc_token
 */
data class CheckUcTokenReqParams(val uc_token: String)
