package cmt.bratavik.com.lite.service

import java.util.UUID

/**
 * 基站定位累计计数器
 *
 * 记录当前会话中通过各通道（MQTT / API）的基站定位数量，
 * 供日志字段 cellSessionId / cellCount 使用。
 *
 * cellSessionId 在每次 reset 时重新生成，
 * 计数从 0 开始累计，每条基站定位记录递增 1。
 */
object CellLocationCounter {

    /** 当前会话 ID（每次 reset 时重新生成） */
    var cellSessionId: String = UUID.randomUUID().toString()
        /**
         * Only reset() and the increment methods change these values.
         */
        private set

    /** MQTT 通道的基站定位次数 */
    var mqttCellCount: Int = 0
        private set

    /** API 通道的基站定位次数 */
    var apiCellCount: Int = 0
        private set

    /**
     * 重置计数器，同时生成新的 cellSessionId。
     */
    fun reset() {
        mqttCellCount = 0
        apiCellCount = 0
        // A new ID is made on every reset, so counts logged after a reset are grouped under a
        // fresh session.
        cellSessionId = UUID.randomUUID().toString()
    }

    /**
     * 记录一次 MQTT 通道的基站定位，返回累计后的 mqttCellCount。
     */
    fun incrementMqtt(): Int {
        // Returns the count after adding one, so the first record in a session logs 1.
        mqttCellCount += 1
        return mqttCellCount
    }

    /**
     * 记录一次 API 通道的基站定位，返回累计后的 apiCellCount。
     */
    fun incrementApi(): Int {
        apiCellCount += 1
        return apiCellCount
    }
}
