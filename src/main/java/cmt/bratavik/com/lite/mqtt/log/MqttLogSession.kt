/*
 * Builds the upload JSON for one logging session. The session id and start time are fixed when the
 * object is created, and each nextBatchKey call numbers the next batch. toReportJson wraps the
 * given steps with session, user and device fields into a one-element JSON array. The device id is
 * kept in private preferences and created only when absent, so it carries over to later sessions.
 */
package cmt.bratavik.com.lite.mqtt.log

import android.content.Context
import android.os.Build
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.utils.UserInfoManager
import com.fasterxml.jackson.databind.ObjectMapper

internal val sharedMapper = ObjectMapper()

class MqttLogSession(versionName: String) {

    // The suffix is a random number in 0..0xFFFFFF, padded to six hex digits; for example, 0xA3F
    // becomes "000a3f".
    val sessionId: String =
        "Android_${System.currentTimeMillis()}_${(0..0xFFFFFF).random().toString(16).padStart(6, '0')}"

    val sessionStartTime: Long = System.currentTimeMillis()

    // Null until set; it is volatile, so a value written on another thread is visible to
    // toReportJson.
    @Volatile
    var sessionEndTime: Long? = null

    private var batchSequence = 0

    private val deviceInfo by lazy {
        MqttLogDeviceInfo(
            versionName,
            "${Build.MANUFACTURER} ${Build.MODEL}",
            getMockDeviceId(),
            Build.VERSION.RELEASE,
            "566"
        )
    }

    private fun getMockDeviceId(): String {
        val prefs = CmtApplication.getInstance().getSharedPreferences("mqtt_log_session", Context.MODE_PRIVATE)
        var id = prefs.getString("mock_device_id", null)
        if (id.isNullOrEmpty()) {
            id = "MockDevice_${System.currentTimeMillis()}_${(0..0xFFFFFF).random().toString(16)}"
            prefs.edit().putString("mock_device_id", id).apply()
        }
        return id
    }

    fun nextBatchKey(): String {
        // The counter starts at 0, so the first key ends in "_batch_001"; past 999 the digits
        // outgrow the padding.
        batchSequence++
        return "${sessionId}_batch_${batchSequence.toString().padStart(3, '0')}"
    }

    fun buildUuid(): String {
        val user = UserInfoManager.getUser()
        // A null phone still keeps the underscore, for example "42_".
        return if (user != null) "${user.userId}_${user.phone ?: ""}" else "unknown"
    }

    fun toReportJson(steps: List<MqttLogStep>, batchKey: String): String {
        val data = MqttLogSessionData(
            sessionId = sessionId,
            sessionStartTime = sessionStartTime,
            sessionEndTime = sessionEndTime,
            uniqueKey = batchKey,
            uuid = buildUuid(),
            deviceInfo = deviceInfo,
            steps = steps
        )
        return sharedMapper.writeValueAsString(listOf(data))
    }
}
