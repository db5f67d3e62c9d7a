package com.g7e6.clogin.net

/**
 * 系统 cookie：key 为环境名 (IDomain.obtainUcEnv) 的值是 tinfo，另有 phone、uid、token
 */
data class SystemCookieRes(val cookies: List<Cookie>? = null) {

    data class Cookie(val key: String = "", val value: String? = null)
}
