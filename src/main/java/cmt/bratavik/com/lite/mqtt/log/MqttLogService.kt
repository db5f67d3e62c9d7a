/*
 * Buffers MQTT connection steps on one background handler thread and uploads them as batched
 * session reports. Callers on any thread record a step; its time and sequence number are taken at
 * once, and the step is posted into the buffer on the handler thread. The buffer is flushed when
 * it reaches ten steps, every ten seconds once start has run, on an explicit flush, and on stop.
 * The start call arms the periodic timer. The stop call blocks its caller for up to three seconds
 * while it waits for the final flush.
 */
package cmt.bratavik.com.lite.mqtt.log

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import cmt.bratavik.com.lite.utils.LogUtils
import cmt.bratavik.com.lite.utils.PrivacyManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * MQTT 连接日志服务
 *
 * 记录每一步耗时和状态，批量上报到服务端。
 */
object MqttLogService {

    private const val TAG = "MqttLogService"
    /**
     * A batch is flushed as soon as the buffer holds this many steps.
     */
    private const val FLUSH_THRESHOLD = 10
    private const val FLUSH_INTERVAL_MS = 10_000L

    // ========== 线程和 Handler ==========

    private val thread by lazy {
        // The thread starts on first use, so the first call that touches handler starts it.
        HandlerThread("mqtt-log").apply { start() }
    }

    private val handler: Handler by lazy {
        Handler(thread.looper)
    }

    // ========== 状态 ==========

    @Volatile
    private var currentSession: MqttLogSession? = null

    /**
     * Creates a session on first access with double-checked locking, so record or stop before
     * start still finds one.
     */
    private val session: MqttLogSession
        get() {
            if (currentSession == null) {
                synchronized(this) {
                    if (currentSession == null) {
                        currentSession = MqttLogSession(versionName)
                    }
                }
            }
            return currentSession!!
        }

    /**
     * Changed only on the handler thread, so adds and flushes need no lock; bufferCount reads it
     * from other threads.
     */
    private val steps = mutableListOf<MqttLogStep>()
    /**
     * Numbers are taken on the caller thread, so steps from different threads can enter the buffer
     * in a different order from their ids.
     */
    private val stepSeq = AtomicInteger(0)
    private val publishedCounter = AtomicInteger(0)
    private val failedCounter = AtomicInteger(0)

    // 定时上报
    private val flushRunnable = object : Runnable {
        override fun run() {
            flushInternal()
            // Reposts itself after each run, forming a ten-second loop until stop or another start
            // removes it.
            handler.postDelayed(this, FLUSH_INTERVAL_MS)
        }
    }

    // ========== 公开 API ==========

    /**
     * 开启新 session
     */
    fun start() {
        // The reset runs on the handler thread, so steps queued before this call are flushed under
        // the old session first.
        handler.post {
            synchronized(this) {
                flushInternal()
                currentSession = MqttLogSession(versionName)
                stepSeq.set(0)
                publishedCounter.set(0)
                failedCounter.set(0)
            }
            // Removing before posting keeps a single timer loop even if start is called twice.
            handler.removeCallbacks(flushRunnable)
            handler.postDelayed(flushRunnable, FLUSH_INTERVAL_MS)
        }

        // 补报待上报的日志
        MqttLogUploadService.flushPending(versionName)
    }

    /**
     * 增加 publish 成功计数
     */
    fun incrementPublished() {
        publishedCounter.incrementAndGet()
    }

    /**
     * 增加 publish 失败计数
     */
    fun incrementFailed() {
        failedCounter.incrementAndGet()
    }

    /**
     * 结束当前 session
     * 此方法为阻塞调用，从调用线程等待 flush 完成（最多 STOP_TIMEOUT_MS）。
     * 调用方必须在非 handler 线程调用，否则会等待超时。
     */
    fun stop() {
        // 取消定时上报
        handler.removeCallbacks(flushRunnable)

        // Called from the handler thread, the posted block cannot run until this method returns,
        // so the await times out.
        val latch = CountDownLatch(1)
        // Reading session here creates one if none exists yet.
        val sessionStartTime = session.sessionStartTime
        val sessionDurationMs = System.currentTimeMillis() - sessionStartTime
        handler.post {
            session.sessionEndTime = System.currentTimeMillis()
            flushInternal()
            latch.countDown()
        }
        // After a timeout the posted flush still runs later; only this log line reports the wait.
        if (!latch.await(STOP_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
            LogUtils.w(TAG, "stop flush timeout after ${STOP_TIMEOUT_MS}ms")
        }

        LogUtils.d(TAG, "session ended: published=${publishedCounter.get()}, failed=${failedCounter.get()}, durationMs=$sessionDurationMs")
    }

    /**
     * 记录一个步骤
     */
    fun record(
        type: MqttLogStepType,
        result: String = "SUCCESS",
        errorCode: Int = 0,
        errorMsg: String = "",
        extra: Map<String, String>? = null
    ) {
        // Without privacy consent the step is dropped and no sequence number is used.
        if (!PrivacyManager.isAgreed()) {
            LogUtils.d(TAG, "Privacy not agreed, skip recording: ${type.name}")
            return
        }
        val now = System.currentTimeMillis()
        // Sequence 7 gives an id ending in _007; padding covers only three digits, so 1000 stays
        // four digits.
        val seq = stepSeq.incrementAndGet()
        handler.post {
            val step = MqttLogStep(
                stepId = "${session.sessionId}_${seq.toString().padStart(3, '0')}",
                stepType = type.name,
                result = result,
                startTime = now,
                endTime = now,
                durationMs = 0,
                errorCode = errorCode,
                errorMsg = errorMsg,
                extra = extra
            )
            steps.add(step)
            LogUtils.d(TAG, "📝 record step: ${type.name}, result: $result, total: ${steps.size}")

            // At ten steps a BUFFER_OVERFLOW marker with size 10 is appended before the flush, so
            // that batch holds eleven steps and uses one more sequence number.
            if (steps.size >= FLUSH_THRESHOLD) {
                LogUtils.d(TAG, "⚠️ buffer overflow, triggering flush")
                steps.add(
                    MqttLogStep(
                        stepId = "${session.sessionId}_${stepSeq.incrementAndGet().toString().padStart(3, '0')}",
                        stepType = MqttLogStepType.BUFFER_OVERFLOW.name,
                        result = "SUCCESS",
                        startTime = now,
                        endTime = now,
                        durationMs = 0,
                        extra = mapOf("size" to steps.size.toString())
                    )
                )
                flushInternal()
            }
        }
    }

    /**
     * 记录步骤并计算耗时（从 startTime 到当前时间）
     *
     * 注意：所有步骤均从 handler 线程写入，保证线程安全
     */
    fun recordWithDuration(
        type: MqttLogStepType,
        startTime: Long,
        result: String = "SUCCESS",
        errorCode: Int = 0,
        errorMsg: String = "",
        extra: Map<String, String>? = null
    ) {
        if (!PrivacyManager.isAgreed()) {
            LogUtils.d(TAG, "Privacy not agreed, skip recording: ${type.name}")
            return
        }
        val now = System.currentTimeMillis()
        val seq = stepSeq.incrementAndGet()
        handler.post {
            val step = MqttLogStep(
                stepId = "${session.sessionId}_${seq.toString().padStart(3, '0')}",
                stepType = type.name,
                result = result,
                startTime = startTime,
                endTime = now,
                durationMs = now - startTime,
                errorCode = errorCode,
                errorMsg = errorMsg,
                extra = extra?.toMutableMap()?.apply {
                    // Only a non-null extra gets durationMs, added to a copy; with startTime 1000
                    // and now 1250 it is "250". A null extra stays null.
                    put("durationMs", (now - startTime).toString())
                }
            )
            steps.add(step)
            LogUtils.d(TAG, "📝 record step: ${type.name}, result: $result, duration: ${now - startTime}ms")

            // Unlike record, this path flushes at the threshold without an overflow marker.
            if (steps.size >= FLUSH_THRESHOLD) {
                flushInternal()
            }
        }
    }

    /**
     * 手动触发 flush
     */
    @JvmOverloads
    fun flush(onFlushed: (() -> Unit)? = null) {
        handler.post {
            flushInternal()
            if (onFlushed != null) {
                // The callback runs on the main thread after the batch has been passed to the
                // upload service.
                Handler(Looper.getMainLooper()).post {
                    onFlushed.invoke()
                }
            }
        }
    }

    private fun flushInternal() {
        // An empty buffer uses no batch key and uploads nothing.
        if (steps.isEmpty()) return
        // Takes a snapshot and clears the buffer, so later steps go into a fresh buffer.
        val batch = steps.toList()
        steps.clear()
        // Every flush takes a new key from the session, used in both the report and the upload.
        val batchKey = session.nextBatchKey()
        val json = session.toReportJson(batch, batchKey)
        LogUtils.d(TAG, "📤 flush ${batch.size} steps (batch #$batchKey)")
        MqttLogUploadService.upload(json, versionName, batchKey)
    }

    // ========== 属性 ==========

    val sessionStartTime: Long get() = session.sessionStartTime
    val totalPublished: Int get() = publishedCounter.get()
    val totalFailed: Int get() = failedCounter.get()

    /**
     * Reads without posting to the handler, so the count may miss steps still queued.
     */
    fun bufferCount(): Int = steps.size

    /**
     * A fixed version string, passed to every new session and every upload.
     */
    private val versionName: String get() = "5.22.1"

    private const val STOP_TIMEOUT_MS = 3000L
}
