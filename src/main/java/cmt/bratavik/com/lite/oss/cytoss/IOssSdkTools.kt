/*
 * Declares asynchronous and synchronous OSS upload operations that are generic over the SDK
 * request and result types. Implementations therefore keep the concrete request and result classes
 * in their callbacks and return values.
 */
package cmt.bratavik.com.lite.oss.cytoss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.OSSResult

/**
 * T fixes the request type handed to the async callbacks and to OSSProgressCallback. R fixes the
 * result type delivered on success and wrapped in OssFileUpLoadResult.
 */
interface IOssSdkTools<T : OSSRequest, R : OSSResult> {
    /**
     * 异步上传oss文件
     * @param localFilepath 本地文件路径
     * @param objectName 上传到oss的路径
     */
    fun startUpLoadFileByAsync(localFilepath: String,
                               objectName: String,
                               onProgress: (currentSize: Long, totalSize: Long, speed: Long) -> Unit,
                               onSuccess: (request: T?, result: R?, uploadRetryCount: String, duration: Long) -> Unit,
                               onFail: (request: T?, clientExcepion: ClientException?, serviceException: ServiceException?, uploadRetryCount: Long) -> Unit): OSSAsyncTask<*>

    /**
     * 同步上传oss文件
     * @param localFilepath 本地文件路径
     * @param objectName 上传到oss的路径
     */
    fun startUpLoadFileBySync(localFilepath: String,
                              objectName: String,
                              listener: OSSProgressCallback<T>? = null): OssFileUpLoadResult<R>
}
