package cmt.bratavik.com.lite.oss.entity

/**
 * 客户端基本信息
 * <p>
 * @className ClientInfo
 */
data class ClientInfo(
    val app_id: String = "sxb-android",
    val app_version: String
)
