/*
 * Uploads local files to a Tencent COS bucket described by an OssSdkConfigData, through the
 * ICloudStorageTools interface. A single lazily built CosXmlService, using HTTPS and session
 * credentials taken from the config, serves every upload. The synchronous method blocks on
 * putObject and returns timing and request id. The first async overload posts smoothed progress
 * and results to the Activity's UI thread and checks a cancel flag before each callback. The
 * second overload delegates to the first and reshapes its results into the Alibaba OSS callback
 * signatures and an OSSAsyncTask.
 */
package cmt.bratavik.com.lite.oss.cytoss

import android.app.Activity
import cmt.bratavik.com.lite.oss.entity.OssSdkConfigData
import cmt.bratavik.com.lite.utils.LogUtil
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.model.`object`.PutObjectRequest
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import java.util.concurrent.FutureTask

/**
 * mCtx is both the Android context for the COS service and the Activity whose runOnUiThread
 * receives every async callback.
 */
class CosSdkUploader(
    private val mCtx: Activity,
    private val mOssSdkConfigData: OssSdkConfigData
) : ICloudStorageTools {

    private val TAG = "CosSdkUploader"
    /**
     * Built on first use and then shared by all uploads from this instance, so config values read
     * here and in fetchNewCredentials must already be set by then.
     */
    private val mCosXmlService by lazy {
        val mCosXmlServiceConfig = CosXmlServiceConfig.Builder()
            .setRegion(mOssSdkConfigData.region ?: "")
            .isHttps(true) // 使用HTTPS请求
            .builder()
        val credentialProvider = object : BasicLifecycleCredentialProvider() {
            override fun fetchNewCredentials(): QCloudLifecycleCredentials {
                // Takes the part after the last ';' of q_key_time as epoch seconds, e.g.
                // "100;2000" gives 2000. A missing, empty or non-numeric value falls back to now
                // plus 1800 seconds.
                val expiredTime =
                    mOssSdkConfigData.q_key_time?.split(";")?.lastOrNull()?.toLongOrNull()
                        ?: (System.currentTimeMillis() / 1000 + 1800) // 30分钟失效

                // Null key fields become empty strings rather than failing here.
                val credentials = SessionQCloudCredentials(
                    mOssSdkConfigData.access_key_id ?: "",     // access_key_id
                    mOssSdkConfigData.access_key_secret ?: "", // access_key_secret
                    mOssSdkConfigData.security_token ?: "",// security_token
                    expiredTime     // 失效时间
                )
                return credentials
            }
        }

        CosXmlService(
            mCtx,
            mCosXmlServiceConfig,
            credentialProvider
        )
    }

    // 指数移动平均滤波
    private val SMOOTHING_FACTOR: Double = 0.2
    // 最小采样更新时间差（单位：毫秒）
    private val MIN_TIME_DELTA = 200L // 小于此值不做处理，避免瞬时值影响

    /**
     * 同步阻塞上传文件
     * @param localFilepath 本地文件路径
     * @param objectName 云端路径
     * @param onProgress 上传进度回调 currentSize, totalSize
     */
    override fun startUpLoadFileBySync(
        localFilepath: String,
        objectName: String,
        onProgress: ((Long, Long) -> Unit)?
    ): CloudStorageUploadResult {
        // Start time for consumeTime, which therefore includes request setup as well as the
        // transfer.
        val nowTime = System.currentTimeMillis()
        // 创建上传对象的请求
        val mCosXmlRequest: PutObjectRequest = PutObjectRequest(
            mOssSdkConfigData.bucket_name ?: "",                                // 存储桶名称
            objectName,
            localFilepath         // 本地文件路径
        )
        // Without a progress callback no listener is attached and the upload still runs.
        onProgress?.let {
            mCosXmlRequest.setProgressListener(
                CosXmlProgressListener { progress, max -> it(progress, max) }
            )
        }
        // The callback URL and body travel as object metadata. Each is sent only when non-null,
        // and nothing is sent when callback itself is null.
        mOssSdkConfigData.callback?.let {
            it.callback_url?.let { url ->
                mCosXmlRequest.setXCOSMeta("callback-url", url)
            }
            it.callback_body?.let { body ->
                mCosXmlRequest.setXCOSMeta("callback-body", body)
            }
        }

        // Nothing here catches exceptions, so COS client or service failures propagate to the
        // caller of this method.
        val mCosXmlResult: CosXmlResult = mCosXmlService.putObject(mCosXmlRequest)
        val consumeTime = System.currentTimeMillis() - nowTime
        val mCosXmlResultHeadersMap = mCosXmlResult.headers
        // Header values are lists. The first x-cos-request-id value is used, or an empty string if
        // the header or headers are absent.
        val requestId = mCosXmlResultHeadersMap?.get("x-cos-request-id")?.firstOrNull() ?: ""
        LogUtil.d(TAG, "sync upload success: $objectName, requestId: $requestId")

        return CloudStorageUploadResult(objectName, consumeTime, requestId)
    }

    /**
     * 异步非阻塞上传文件（取消后不再回调）
     * @param localFilepath 本地文件路径
     * @param objectName 云端路径
     * @param onProgress 上传进度回调 (currentSize: Long, totalSize: Long, speed: Long)
     * @param onSuccess 上传成功回调 (objectKey: String, consumeTime: Long, requestId: String)
     * @param onFail 上传失败回调 (ossCancelOrOtherException: Throwable?, consumeTime: Long)
     */
    override fun startUpLoadFileByAsync(
        localFilepath: String,
        objectName: String,
        onProgress: (currentSize: Long, totalSize: Long, speed: Long) -> Unit,
        onSuccess: (objectKey: String, consumeTime: Long, requestId: String) -> Unit,
        onFail: (ossCancelOrOtherException: Throwable?, consumeTime: Long) -> Unit
    ): CancellableTask {
        val nowTime = System.currentTimeMillis()
        // 取消标志
        val cancellableTask = object : CancellableTask {
            // Volatile because cancel may run on the caller's thread while the COS listeners read
            // the flag on SDK threads.
            @Volatile
            private var cancelled = false

            // Only sets the flag. The transfer itself continues, and later progress, success and
            // fail callbacks are skipped.
            override fun cancel() {
                cancelled = true
                LogUtil.w(TAG, "腾讯云 COS SDK 不支持取消上传任务")
            }

            override fun isCanceled(): Boolean {
                return cancelled
            }
        }
        // 创建上传对象的请求
        val mCosXmlRequest = PutObjectRequest(
            mOssSdkConfigData.bucket_name ?: "",
            objectName,
            localFilepath
        )
        mCosXmlRequest.setProgressListener(object : CosXmlProgressListener {
            // Listener state persists across progress calls for this one request. A lastTime of 0
            // marks that no sample has been taken yet.
            private var lastTime = 0L
            private var lastBytes = 0L
            private var emaSpeed = 0.0 // 平滑后速度

            override fun onProgress(progress: Long, max: Long) {
                if (cancellableTask.isCanceled()) return // 取消后不再回调进度
                val currentTime = System.currentTimeMillis()
                // The first callback only records a baseline, since no speed can be measured from
                // a single sample.
                if (lastTime == 0L) {
                    lastTime = currentTime
                    lastBytes = progress
                    mCtx.runOnUiThread { onProgress(progress, max, 0L) } //初始优化：首次回调时速度为0。
                    return
                }
                val timeDiff = currentTime - lastTime
                // Callbacks under 200 ms apart are dropped, except the final one, which is
                // reported with the last smoothed speed.
                if (timeDiff >= MIN_TIME_DELTA) { // 只在时间差大于等于最小阈值时计算速度，避免瞬时值影响
                    // 计算瞬时速度（字节/秒）
                    val bytesDiff = progress - lastBytes
                    // Bytes per second. E.g. 100000 bytes over a 500 ms gap gives 200000 B/s.
                    val speed = bytesDiff / (timeDiff / 1000.0)
                    // With a previous average of 100000 and a new speed of 200000, the result is
                    // 0.2*200000 + 0.8*100000 = 120000. If a measured speed is exactly 0, the
                    // average stays 0 and the next sample is again taken directly.
                    emaSpeed = if (emaSpeed == 0.0) speed // 指数滑动平均：首次直接使用速度值
                    else SMOOTHING_FACTOR * speed + (1 - SMOOTHING_FACTOR) * emaSpeed // 指数移动平均 (EMA) 滤波
                    lastTime = currentTime // 更新上次回调时间和字节数
                    lastBytes = progress
                    mCtx.runOnUiThread { onProgress(progress, max, emaSpeed.toLong()) }
                } else if (progress >= max) {
                    mCtx.runOnUiThread { onProgress(progress, max, emaSpeed.toLong()) }
                }
            }
        })
        mOssSdkConfigData.callback?.let {
            it.callback_url?.let { url ->
                mCosXmlRequest.setXCOSMeta("callback-url", url)
            }
            it.callback_body?.let { body ->
                mCosXmlRequest.setXCOSMeta("callback-body", body)
            }
        }

        // Returns at once. The result listener runs on an SDK thread, so each user callback is
        // re-posted to the UI thread.
        mCosXmlService.putObjectAsync(
            mCosXmlRequest,
            object : CosXmlResultListener {
                override fun onSuccess(request: CosXmlRequest, result: CosXmlResult?) {
                    // A cancel that happens after this check still lets the already posted
                    // onSuccess run.
                    if (cancellableTask.isCanceled()) return  // 不回调用户
                    val consumeTime = System.currentTimeMillis() - nowTime
                    val requestId =
                        result?.headers?.get("x-cos-request-id")?.firstOrNull() ?: ""
                    LogUtil.d(
                        TAG,
                        "async upload success: $objectName, requestId: $requestId"
                    )
                    mCtx.runOnUiThread {
                        onSuccess(
                            objectName,
                            consumeTime,
                            requestId
                        ) // 回到主线程回调
                    }
                }

                override fun onFail(
                    request: CosXmlRequest,
                    clientException: CosXmlClientException?,
                    serviceException: CosXmlServiceException?
                ) {
                    if (cancellableTask.isCanceled()) return  // 不回调用户
                    val consumeTime = System.currentTimeMillis() - nowTime
                    LogUtil.e(
                        TAG,
                        "async upload fail: ${serviceException ?: clientException}"
                    )
                    // The service exception is preferred when both are present. If both are null,
                    // onFail receives null.
                    mCtx.runOnUiThread {
                        onFail(
                            serviceException ?: clientException,
                            consumeTime
                        )
                    } // 回到主线程回调
                }
            })
        return cancellableTask
    }

    /**
     * 异步非阻塞上传文件，以阿里云 OSS 的回调形式返回结果
     */
    override fun startUpLoadFileByAsync(
        localFilepath: String,
        objectName: String,
        onProgress: (currentSize: Long, totalSize: Long, speed: Long) -> Unit,
        onSuccess: (ossRequest: ResumableUploadRequest?, ossResponse: ResumableUploadResult?, objectKey: String, consumeTime: Long) -> Unit,
        onFail: (ossRequest: ResumableUploadRequest?, ossClientException: ClientException?, ossServiceException: ServiceException?, consumeTime: Long) -> Unit
    ): OSSAsyncTask<*> {
        // Both stay null. This overload never has an Alibaba request or response to pass on.
        val ossRequest: ResumableUploadRequest? = null
        val ossResponse: ResumableUploadResult? = null
        // The returned task only reports completion. It is run once on success or failure, so
        // get() then yields the always-null ossResponse on success and throws the failure's
        // exception on failure. Cancelling it does not reach the COS upload.
        var failure: ClientException? = null
        // The callable reads failure when run() executes, not when it is created, so failure must
        // be assigned before run() is called.
        val completionTask = FutureTask<ResumableUploadResult?> {
            failure?.let { throw it }
            ossResponse
        }
        val resultTask: OSSAsyncTask<*> = OSSAsyncTask.wrapRequestTask(completionTask, null)
        // Both adapted callbacks arrive on the UI thread, so completionTask.run() and the
        // OSS-style callbacks execute there.
        startUpLoadFileByAsync(
            localFilepath,
            objectName,
            onProgress,
            { objectKey, consumeTime, _ ->
                completionTask.run()
                onSuccess(ossRequest, ossResponse, objectKey, consumeTime)
            },
            { e, consumeTime ->
                val clientException = if (e is ClientException) {
                    e
                } else if (e == null) {
                    null
                } else {
                    ClientException(e.message, e)
                }
                failure = clientException
                completionTask.run()
                onFail(ossRequest, clientException, null, consumeTime)
            }
        )
        // The task is returned before the upload finishes. get() blocks until one of the callbacks
        // above runs completionTask.
        return resultTask
    }
}
