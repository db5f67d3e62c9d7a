/*
 * Stores pending report JSON as files under the app's files directory. save writes one file per
 * report, loadPending returns the files oldest first as name/content pairs, and delete removes one
 * file by that name. All three are synchronized on the object, and every save first removes files
 * older than three days.
 */
package cmt.bratavik.com.lite.mqtt.log

import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.utils.LogUtils
import java.io.File
import java.util.concurrent.TimeUnit

object MqttLogStorageService {

    private const val TAG = "MqttLogStorage"
    private val RETENTION_MS = TimeUnit.DAYS.toMillis(3)
    private const val MAX_FILE_SIZE = 2L * 1024 * 1024

    private val dir by lazy {
        File(CmtApplication.getInstance().filesDir, "TruckDriver/Logs").also { it.mkdirs() }
    }

    @Synchronized
    fun save(uniqueKey: String, json: String) {
        cleanExpired()
        // The name is the current millis plus the key's last eight characters; without ".json",
        // this name is the key that loadPending returns and delete expects.
        val file = File(dir, "${System.currentTimeMillis()}_${uniqueKey.takeLast(8)}.json")
        // Oversized payloads are silently dropped
        if (json.toByteArray(Charsets.UTF_8).size <= MAX_FILE_SIZE) {
            file.writeText(json)
            LogUtils.d(TAG, "saved pending log: ${file.name}")
        }
    }

    @Synchronized
    fun loadPending(): List<Pair<String, String>> {
        return dir.listFiles()
            ?.filter { it.extension == "json" }
            ?.sortedBy { it.lastModified() }
            ?.mapNotNull { file ->
                runCatching { file.nameWithoutExtension to file.readText() }.getOrNull()
            } ?: emptyList()
    }

    @Synchronized
    fun delete(fileKey: String) {
        dir.listFiles()?.firstOrNull { it.nameWithoutExtension == fileKey }?.delete()
    }

    private fun cleanExpired() {
        val cutoff = System.currentTimeMillis() - RETENTION_MS
        dir.listFiles()?.forEach { file ->
            if (file.lastModified() < cutoff) file.delete()
        }
    }
}
