/*
 * Gives callers a way to stop an upload and check whether it was stopped.
 */
package cmt.bratavik.com.lite.oss.cytoss

interface CancellableTask {
    fun cancel()
    fun isCanceled(): Boolean
}
