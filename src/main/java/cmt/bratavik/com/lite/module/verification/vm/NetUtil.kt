package cmt.bratavik.com.lite.module.verification.vm

/**
 * Message shown when a verification request gets no response.
 */
object NetUtil {
    const val NET_ERROR = "网络请求失败，请稍后重试"
}
