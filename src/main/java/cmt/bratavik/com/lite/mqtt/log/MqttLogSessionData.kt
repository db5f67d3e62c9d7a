package cmt.bratavik.com.lite.mqtt.log

import com.fasterxml.jackson.annotation.JsonInclude

/**
 * One session report entry; NON_NULL leaves sessionEndTime out of the JSON while it is null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class MqttLogSessionData(
    val sessionId: String,
    val sessionStartTime: Long,
    val sessionEndTime: Long?,
    val uniqueKey: String,
    val uuid: String,
    val deviceInfo: MqttLogDeviceInfo,
    val steps: List<MqttLogStep>
)
