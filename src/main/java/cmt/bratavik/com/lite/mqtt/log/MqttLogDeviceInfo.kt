package cmt.bratavik.com.lite.mqtt.log

import com.fasterxml.jackson.annotation.JsonInclude

/**
 * MQTT 日志设备信息
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class MqttLogDeviceInfo(
    /** API 版本 */
    val apiVersion: String,
    /** 设备型号 */
    val model: String,
    /** 设备 UUID */
    val uuid: String,
    /** 系统版本 */
    val systemVersion: String,
    /** App 构建版本 */
    val appBuildVersion: String,
    /** 网络状态 */
    val networkState: String = ""
)
