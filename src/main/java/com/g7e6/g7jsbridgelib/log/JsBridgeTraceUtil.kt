package com.g7e6.g7jsbridgelib.log

import kotlin.random.Random

/**
 * JS Bridge 调用追踪工具
 * Generates unique trace IDs for full-link JS call logging and correlation.
 * Format: jsb_{timestamp_hex}_{random_4hex}
 * Example: jsb_19d5e407af5_a3f2
 */
object JsBridgeTraceUtil {

    /**
     * Generate a trace ID linking all logs of a single JS call.
     */
    fun generateTraceId(): String {
        return try {
            val ts = System.currentTimeMillis().toString(16)
            // Inclusive range padded to four hex digits, so 10 becomes "000a". Two calls in one
            // millisecond collide one time in 65536.
            val rand = (0..0xFFFF).random(Random.Default).toString(16).padStart(4, '0')
            "jsb_${ts}_${rand}"
        } catch (t: Throwable) {
            "jsb_err_0000"
        }
    }
}
