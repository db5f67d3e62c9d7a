/*
 * Uploads a local file to an OSS bucket as a resumable, part-by-part upload, in either a blocking
 * or an asynchronous form. Both paths build a ResumableUploadRequest the same way: a checkpoint
 * folder under the app's files dir, an optional part size from the media callbacks, and the
 * optional server callback parameters. Both then hand the request to one lazily built OSSClient.
 * The async path adds a smoothed upload speed to its progress reports and posts success and
 * failure to the main thread.
 */
package cmt.bratavik.com.lite.oss.cytoss

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import cmt.bratavik.com.lite.oss.entity.OssSdkConfigData
import cmt.bratavik.com.lite.utils.LogUtil
import cmt.bratavik.com.lite.utils.LogUtils
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult
import com.alibaba.sdk.android.oss.signer.SignVersion
import com.mitenia.medialib.MediaStartHelper
import com.mitenia.medialib.bean.MediaHandCallBacks
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OssSdkByResume constructor(
    private val mCtx: Activity,
    val mOssSdkConfigData: OssSdkConfigData
)  : IOssSdkTools<ResumableUploadRequest,ResumableUploadResult> {
    val TAG = "OssSdkByResume"
    /**
     * Built on first use, so the STS credentials, endpoint and region are read from
     * mOssSdkConfigData at the first upload rather than at construction.
     */
    private val mOss: OSSClient by lazy {
        val endpoint = mOssSdkConfigData.endpoint
        val access_key_id = mOssSdkConfigData.access_key_id;
        val access_key_secret = mOssSdkConfigData.access_key_secret;
        val security_token = mOssSdkConfigData.security_token
        val region = mOssSdkConfigData.region
        val credential: OSSCredentialProvider =
            OSSStsTokenCredentialProvider(
                access_key_id,
                access_key_secret,
                security_token
            )
        val conf = ClientConfiguration().apply {
            //设置签名秘钥版本为V4
            signVersion = SignVersion.V4
        }
        OSSClient(
            mCtx, endpoint, credential, conf
        ).apply {
            setRegion(region)
        }
    }
    /**
     * Read once when the object is created, so a callback set on MediaStartHelper later is not
     * seen by this instance.
     */
    private val mediaCallbacks: MediaHandCallBacks? = MediaStartHelper.mMediaHandCallBacks
    val mH: Handler = Handler(Looper.getMainLooper())


    /**
     * Blocking variant: resumableUpload returns only after the upload ends, so entTime covers the
     * whole transfer, and SDK client or service exceptions reach the caller.
     */
    override fun startUpLoadFileBySync(
        localFilepath: String,
        objectName: String,
        listener: OSSProgressCallback<ResumableUploadRequest>?
    ): OssFileUpLoadResult<ResumableUploadResult> {
        val start = System.currentTimeMillis()
        val bucket_name = mOssSdkConfigData.bucket_name


        // The checkpoint folder lets a later upload of the same file and object continue from the
        // parts already sent instead of starting over.
        val record_path = mCtx.application.filesDir.absolutePath + "/oss_record/"
        val recordDir = File(record_path)
        if (!recordDir.exists()) recordDir.mkdirs()
        val request = ResumableUploadRequest(bucket_name, objectName, localFilepath, record_path)
        // With false, cancelling keeps the parts already uploaded and the checkpoint record, so a
        // later call can resume.
        request.setDeleteUploadOnCancelling(false)

        // When no part size comes back (no callbacks or a null result), the request keeps the
        // SDK's default part size.
        val partSize = mediaCallbacks?.mPartSizeByNetWorkTypeCb?.invoke()
        partSize?.let{
            request.partSize = partSize.toLong()
        }

        // The map stays empty when the config has no callback, so no server callback is sent with
        // the upload.
        request.callbackParam = object : HashMap<String, String?>() {
            init {
                mOssSdkConfigData.callback?.let {
                    put("callbackUrl", it.callback_url)
                    put("callbackHost", it.callback_host)
                    put("callbackBodyType", it.callback_body_type)
                    put("callbackBody", it.callback_body)
                }
            }
        }
        // A progress hook is attached only when a listener is given; it forwards each report
        // unchanged and logs the sizes.
        listener?.let {
            val ossProgressCallback: OSSProgressCallback<ResumableUploadRequest> =
                OSSProgressCallback { request1, currentSize, totalSize ->
                    listener.onProgress(request1, currentSize, totalSize)
                    LogUtil.d("resumableUpload", "currentSize: $currentSize totalSize: $totalSize")
                }
            request.progressCallback = ossProgressCallback
        }
        val task = mOss.resumableUpload(request)
        val entTime = System.currentTimeMillis() - start
        return OssFileUpLoadResult<ResumableUploadResult>(task, objectName, entTime)
    }

    /**
     * This sits on the instance; each upload's progress callback keeps its own smoothed value, so
     * nothing carries over between uploads made through the same object.
     */
    private var emaSpeed = 0.0 // 使用指数移动平均法的平滑速度值
    /**
     * Weight of the newest sample. With 0.2, an old average of 1,000,000 B/s and a new sample of
     * 2,000,000 B/s give 0.2*2,000,000 + 0.8*1,000,000 = 1,200,000 B/s.
     */
    private val SMOOTHING_FACTOR = 0.2 // 指数移动平均法的平滑因子
    /**
     * Shortest gap in milliseconds between speed samples; reports closer together are skipped
     * without moving the baseline, so their bytes are counted in the next sample.
     */
    private val MIN_TIME_DELTA = 200L
    @SuppressLint("CheckResult")
    override fun startUpLoadFileByAsync(
        localFilepath: String,
        objectName: String,
        onProgress: (currentSize: Long, totalSize: Long, speed: Long) -> Unit,
        onSuccess: (
            request: ResumableUploadRequest?,
            result: ResumableUploadResult?,
            objectName: String,
            entTime: Long
        ) -> Unit,
        onFail: (
            request: ResumableUploadRequest?,
            clientExcepion: ClientException?,
            serviceException: ServiceException?,
            entTime: Long
        ) -> Unit
    ): OSSAsyncTask<*> {
        val start = System.currentTimeMillis()
        val bucket_name = mOssSdkConfigData.bucket_name
        val record_path = mCtx.application.filesDir.absolutePath + "/oss_record/"


        val recordDir = File(record_path)
        if (!recordDir.exists()) recordDir.mkdirs()
        val request = ResumableUploadRequest(bucket_name, objectName, localFilepath, record_path)
        // Here cancelling the returned task discards the uploaded parts instead of keeping them
        // for a resume.
        request.setDeleteUploadOnCancelling(true)
        mediaCallbacks?.mPartSizeByNetWorkTypeCb?.invoke()?.let {
            request.partSize = it.toLong()
        }
        request.callbackParam = object : HashMap<String, String?>() {
            init {
                mOssSdkConfigData.callback?.let {
                    put("callbackUrl", it.callback_url)
                    put("callbackHost", it.callback_host)
                    put("callbackBodyType", it.callback_body_type)
                    put("callbackBody", it.callback_body)
                }
            }
        }
        request.progressCallback = object : OSSProgressCallback<ResumableUploadRequest> {
            private var lastTime = 0L
            private var lastBytes = 0L
            private var emaSpeed = 0.0
            private val speedHistory = LinkedList<Double>()
        override fun onProgress(
                request: ResumableUploadRequest?,
                currentBytes: Long,
                totalBytes: Long
            ) {
                val currentTime = System.currentTimeMillis()
                // The first report only sets the baseline time and byte count, so no speed and no
                // onProgress call come from it.
                if (lastTime == 0L) {
                    lastTime = currentTime
                    lastBytes = currentBytes
                    return
                }

                val timeDelta = currentTime - lastTime
                val bytesDelta = currentBytes - lastBytes

                if (timeDelta >= MIN_TIME_DELTA) {
                    // Example: 600,000 bytes over 300 ms gives 600,000 / 0.3 = 2,000,000 bytes per
                    // second.
                    val instantSpeed =
                        bytesDelta.toDouble() / (timeDelta.toDouble() / 1000) // in bytes per second

                    // A zero average, whether at the start or after a zero-speed sample, is
                    // replaced outright by the new sample instead of being blended.
                    emaSpeed = if (emaSpeed == 0.0) {
                        instantSpeed
                    } else {
                        SMOOTHING_FACTOR * instantSpeed + (1 - SMOOTHING_FACTOR) * emaSpeed
                    }
                    // onProgress runs on the main thread, and only for reports at least
                    // MIN_TIME_DELTA after the last sample.
                    GlobalScope.launch (Dispatchers.Main){
                        onProgress(currentBytes, totalBytes, emaSpeed.toLong())
                    }

                    lastTime = currentTime
                    lastBytes = currentBytes
                }
            }
        }
        val resume = mOss.asyncResumableUpload(
            request,
            object :
                OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {
                override fun onSuccess(
                    request: ResumableUploadRequest?,
                    result: ResumableUploadResult?
                ) {
                    // The result is posted to the main looper. The elapsed time is computed when
                    // the posted block runs, so it includes any wait in the main queue.
                    mH.post {
                        onSuccess(request, result,objectName,(System.currentTimeMillis() - start))
                    }

                }

                override fun onFailure(
                    request: ResumableUploadRequest?,
                    clientExcepion: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // The failure is logged before it is posted, with the local file path and both
                    // exception messages; either exception may be null.
                    LogUtils.d(
                        TAG,
                        "onFailure:${request?.uploadFilePath},${clientExcepion?.message},${serviceException?.message}"
                    )
                    mH.post {
                    onFail(
                    request,
                    clientExcepion,
                    serviceException,
                    (System.currentTimeMillis() - start)
                    )
                    }
                }
            }
        )

        // The caller can cancel through this task; given setDeleteUploadOnCancelling(true), the
        // parts already uploaded are then discarded.
        return resume
    }
}
