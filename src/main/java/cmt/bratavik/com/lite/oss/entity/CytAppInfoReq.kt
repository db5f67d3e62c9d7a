package cmt.bratavik.com.lite.oss.entity

/**
 * 从哪里过来的请求
 * <p>
 * @className CytAppInfoReq
 */
data class CytAppInfoReq(
    val from: String = "driver_app_sxb"
)
