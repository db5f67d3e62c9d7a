package cmt.bratavik.com.lite.jsapp.log

/**
 * JsBridge 调用链路追踪工具类
 * 统一生成 traceId
 */
object JsBridgeTraceUtil {
    /**
     * 生成 traceId
     * 格式: jsb_{timestamp_hex}_{random_hex}
     * 示例: jsb_18d4f2a3b1c_3f9c
     */
    fun generateTraceId(): String {
        return try {
            val timestamp = System.currentTimeMillis().toString(16)
            // 0..65535 is padded to 4 hex digits, so 255 becomes "00ff". Any failure returns a
            // fixed id.
            val randomSuffix = (0..0xFFFF).random().toString(16).padStart(4, '0')
            "jsb_${timestamp}_$randomSuffix"
        } catch (e: Throwable) {
            "jsb_err_0000"
        }
    }
}
