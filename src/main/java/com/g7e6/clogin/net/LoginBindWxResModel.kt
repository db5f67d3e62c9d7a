package com.g7e6.clogin.net

/**
 * 绑定微信的结果，结果码见 ApiResult
 */
class LoginBindWxResModel
