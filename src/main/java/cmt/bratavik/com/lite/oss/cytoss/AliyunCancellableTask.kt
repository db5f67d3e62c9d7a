/*
 * Exposes an OSS SDK async task through the CancellableTask interface by forwarding cancel and the
 * cancel flag.
 */
package cmt.bratavik.com.lite.oss.cytoss

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask

internal class AliyunCancellableTask(private val task: OSSAsyncTask<*>) : CancellableTask {
    override fun cancel() {
        task.cancel()
    }

    override fun isCanceled(): Boolean = task.isCanceled
}
