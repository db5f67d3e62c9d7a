/*
 * Adapts an OSS upload helper to ICloudStorageTools. The helper is either the resumable or the
 * simple SDK tool, chosen from the config. Synchronous uploads become a CloudStorageUploadResult.
 * The callbacks of the first async overload are flattened into key, time and request id, and its
 * task is wrapped as a CancellableTask. The second async overload keeps the SDK's request, result
 * and exception arguments and returns the raw OSSAsyncTask. In both paths the request id comes
 * from the x-oss-request-id response header.
 */
package cmt.bratavik.com.lite.oss.cytoss

import android.app.Activity

import cmt.bratavik.com.lite.oss.entity.OssSdkConfigData

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.OSSResult
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult

class AliyunOssSdkAdapter(
    private val mCtx: Activity,
    private val ossConfigData: OssSdkConfigData
) : ICloudStorageTools {
    /**
     * Created on first upload. When enable_resume is true the resumable helper is used; any other
     * value, including false, selects the simple helper.
     */
    private val mOssSdk: IOssSdkTools<out OSSRequest, out OSSResult> by lazy {
        when (ossConfigData.enable_resume) {
            true -> OssSdkByResume(mCtx, ossConfigData)
            else -> OssSdkBySimple(mCtx, ossConfigData)
        }
    }

    override fun startUpLoadFileBySync(
        localFilepath: String,
        objectName: String,
        onProgress: ((currentSize: Long, totalSize: Long) -> Unit)?
    ): CloudStorageUploadResult {
        val result = mOssSdk.startUpLoadFileBySync(localFilepath, objectName)
        // If the response has no header map or no such header, the request id becomes an empty
        // string.
        val requestId = result.rst.responseHeader?.get("x-oss-request-id") ?: ""
        return CloudStorageUploadResult(result.ossKey, result.totalDuration, requestId)
    }

    override fun startUpLoadFileByAsync(
        localFilepath: String,
        objectName: String,
        onProgress: (currentSize: Long, totalSize: Long, costTime: Long) -> Unit,
        onSuccess: (ossKey: String, costTime: Long, cloudStorageLog: String) -> Unit,
        onFail: (e: Throwable?, costTime: Long) -> Unit
    ): CancellableTask {
        // In the failure callback, a service exception takes precedence over a client exception;
        // if both are null, onFail receives null.
        val task = mOssSdk.startUpLoadFileByAsync(
            localFilepath = localFilepath,
            objectName = objectName,
            onProgress = onProgress,
            onSuccess = { _, result, ossKey, costTime ->
                val requestId = result?.responseHeader?.get("x-oss-request-id") ?: ""
                onSuccess(ossKey, costTime, requestId)
            },
            onFail = { _, clientException, serviceException, costTime ->
                onFail((serviceException ?: clientException), costTime)
            }
        )
        // Callers only get cancel and isCanceled, which keeps the SDK task type hidden from them.
        return AliyunCancellableTask(task)
    }

    override fun startUpLoadFileByAsync(
        localFilepath: String,
        objectName: String,
        onProgress: (currentSize: Long, totalSize: Long, costTime: Long) -> Unit,
        onSuccess: (request: ResumableUploadRequest?, result: ResumableUploadResult?, ossKey: String, costTime: Long) -> Unit,
        onFail: (request: ResumableUploadRequest?, clientException: ClientException?, serviceException: ServiceException?, costTime: Long) -> Unit
    ): OSSAsyncTask<*> {
        // The as? casts give null rather than throwing when the simple helper's request or result
        // is not a resumable type, so callers must handle null arguments.
        return mOssSdk.startUpLoadFileByAsync(
            localFilepath = localFilepath,
            objectName = objectName,
            onProgress = onProgress,
            onSuccess = { request, result, ossKey, costTime ->
                onSuccess(
                    request as? ResumableUploadRequest,
                    result as? ResumableUploadResult,
                    ossKey,
                    costTime
                )
            },
            onFail = { request, clientException, serviceException, costTime ->
                onFail(
                    request as? ResumableUploadRequest,
                    clientException,
                    serviceException,
                    costTime
                )
            }
        )
    }
}
