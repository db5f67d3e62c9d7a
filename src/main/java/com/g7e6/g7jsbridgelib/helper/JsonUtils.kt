package com.g7e6.g7jsbridgelib.helper

import org.codehaus.jackson.map.ObjectMapper

/**
 * JSON 序列化；模型上的 org.codehaus.jackson 注解 (JsonProperty / JsonIgnore) 决定字段名与取舍
 */
object JsonUtils {

    private const val TAG = "JsonUtils"

    private val mObjectMapper = ObjectMapper()

    /**
     * 把对象转为 JSON 字符串，失败时返回 null
     */
    fun getSafeJsonStr(obj: Any?): String? {
        return try {
            mObjectMapper.writeValueAsString(obj)
        } catch (e: Exception) {
            G7JbLogUtils.e(TAG, e)
            null
        }
    }
}
