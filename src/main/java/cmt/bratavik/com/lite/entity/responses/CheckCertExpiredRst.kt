package cmt.bratavik.com.lite.entity.responses

/**
 * 证书过期检查结果
 * @property expired 证书是否过期
 */
data class CheckCertExpiredRst(
    val expired: Boolean = false
)
