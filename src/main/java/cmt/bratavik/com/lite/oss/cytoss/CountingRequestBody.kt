/*
 * Streams a local file into an OkHttp request body and reports upload progress as it goes. writeTo
 * copies the file into the sink in chunks of maxChunkSize bytes. After each chunk it gives the
 * listener the running byte count, the file length and an average speed in bytes per second. Once
 * the copy completes it reports the elapsed milliseconds.
 */
package cmt.bratavik.com.lite.oss.cytoss

import android.os.SystemClock
import cmt.bratavik.com.lite.utils.LogUtils
import com.mitenia.medialib.presenter.FileProgressListener
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.buffer
import okio.source

/**
 * Each chunk needs a positive maxChunkSize, since it sets the read buffer size.
 */
internal class CountingRequestBody(
        private var mediaType: MediaType?,
        private val delegate: File,
        private val maxChunkSize: Int,
        private val listener: FileProgressListener
) : RequestBody() {

    override fun contentType(): MediaType? {
        return mediaType
    }

    /**
     * Any exception from the length lookup yields -1, which OkHttp treats as an unknown length.
     */
    override fun contentLength(): Long {
        try {
            return delegate.length()
        } catch (e: Exception) {
        }
        return -1
    }

    override fun writeTo(sink: BufferedSink) {
        var total: Long = 0
        // Logs how many bytes are already buffered in the sink before the file is appended.
        LogUtils.e("CountingRequestBody", "writeTo" + sink.buffer().size)
        val startTime = SystemClock.uptimeMillis()
        val buffer = ByteArray(maxChunkSize)
        val source = delegate.source().buffer()
        try {
            var read: Int
            while (source.read(buffer).apply { read = this } != -1) {
                total += read.toLong()
                sink.write(buffer, 0, read)
                var speed: Number = 0
                val elapsed = SystemClock.uptimeMillis() - startTime
                try {
                    // Speed stays 0 for the first 200 ms; otherwise it is the average bytes per
                    // second since start, e.g. 512000 bytes after 400 ms gives 512000 / 0.4 =
                    // 1280000.
                    if (elapsed >= 200) {
                        /*距开始上传超过200ms才计算速度*/
                        speed = total / (elapsed / 1000.0)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The file length is looked up again on every chunk, and the speed is truncated to
                // whole bytes per second.
                listener.onProgress(total, contentLength(), speed.toLong())
            }
        } finally {
            source.close()
        }
        val totalTime = SystemClock.uptimeMillis() - startTime
        // Reached only when the copy finishes without throwing, because the finally block only
        // closes the source before an exception propagates.
        listener.onProgressFinish(totalTime)
    }

}
