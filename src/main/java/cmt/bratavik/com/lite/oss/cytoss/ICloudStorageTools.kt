/*
 * Declares the upload operations that the cloud storage layer offers: two asynchronous uploads and
 * one blocking upload of a local file to a named object path. The first asynchronous form hides
 * SDK types behind plain callbacks and a CancellableTask. The second passes the OSS resumable
 * request, result and exceptions to its callbacks and returns the SDK task.
 */
package cmt.bratavik.com.lite.oss.cytoss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult

/**
 * Both asynchronous overloads take the same first three parameters, so a caller selects one by the
 * arity of its onSuccess and onFail lambdas. The synchronous form reports progress without speed
 * and makes its progress callback optional.
 */
interface ICloudStorageTools {

    /**
     * 异步上传文件，返回可取消的任务
     * @param localFilepath 本地文件路径
     * @param objectName 上传到oss的路径
     */
    fun startUpLoadFileByAsync(localFilepath: String,
                               objectName: String,
                               onProgress: (currentSize: Long, totalSize: Long, speed: Long) -> Unit,
                               onSuccess: (result: String, duration: Long, extra: String) -> Unit,
                               onFail: (throwable: Throwable?, duration: Long) -> Unit): CancellableTask

    /**
     * 异步上传oss文件
     * @param localFilepath 本地文件路径
     * @param objectName 上传到oss的路径
     */
    fun startUpLoadFileByAsync(localFilepath: String,
                               objectName: String,
                               onProgress: (currentSize: Long, totalSize: Long, speed: Long) -> Unit,
                               onSuccess: (request: ResumableUploadRequest?, result: ResumableUploadResult?, uploadRetryCount: String, duration: Long) -> Unit,
                               onFail: (request: ResumableUploadRequest?, clientExcepion: ClientException?, serviceException: ServiceException?, uploadRetryCount: Long) -> Unit): OSSAsyncTask<*>

    //同步上传
    fun startUpLoadFileBySync(localFilepath: String,
                              objectName: String,
                              onProgress: ((currentSize: Long, totalSize: Long) -> Unit)? = null): CloudStorageUploadResult
}
