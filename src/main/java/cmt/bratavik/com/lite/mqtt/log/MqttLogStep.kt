package cmt.bratavik.com.lite.mqtt.log

import com.fasterxml.jackson.annotation.JsonInclude

/**
 * One timed step record; NON_NULL omits extra when it is null, but an errorCode of 0 and an empty
 * errorMsg are still written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class MqttLogStep(
    val stepId: String,
    val stepType: String,
    val result: String,
    val startTime: Long,
    val endTime: Long,
    val durationMs: Long,
    val errorCode: Int = 0,
    val errorMsg: String = "",
    val extra: Map<String, String>? = null
)
