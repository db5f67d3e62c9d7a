package cmt.bratavik.com.lite.oss.cytoss

/**
 * 云存储 - 上传结果
 * @param ossKey OSS Id
 * @param totalDuration 总耗时
 * @param requestId 请求Id
 */
data class CloudStorageUploadResult(
    val ossKey: String,
    val totalDuration: Long,
    val requestId: String = ""
)
