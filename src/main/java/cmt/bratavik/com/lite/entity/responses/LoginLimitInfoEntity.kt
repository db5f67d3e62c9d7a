package cmt.bratavik.com.lite.entity.responses

/**
 * 是否允许登录
 **/
data class LoginLimitInfoEntity(val allowAccountLogin: Boolean)
