package com.g7e6.clogin.net

/**
 * 登录埋点
 *
 * @param token 业务系统的 token
 * @param ucToken 统一登录的 uc_token
 * @param loginType 登录方式，G7e6CLoginType 的 ordinal + 1
 * @param account 登录账号
 */
class LoginBuriedPointParams(
    val token: String?,
    val ucToken: String,
    val ua: String,
    val deviceId: String,
    val appVersion: String,
    longitude: String?,
    latitude: String?,
    val network: String,
    val loginType: String,
    val account: String,
) {
    /** 经度，未定位时为空串 */
    val longitude: String = longitude ?: ""

    /** 纬度，未定位时为空串 */
    val latitude: String = latitude ?: ""
}
