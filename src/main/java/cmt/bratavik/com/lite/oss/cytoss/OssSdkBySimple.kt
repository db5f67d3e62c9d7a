/*
 * Uploads a local file to an OSS bucket with the Alibaba Cloud OSS Android SDK, either blocking or
 * asynchronously. Both upload methods share one lazily built client that signs with STS
 * credentials and V4 signing. Each method turns the file path into a FileProvider content Uri and
 * wraps it in a PutObjectRequest. When the config carries a callback, the request also gets its
 * callback parameters, and timing starts before the request is built. The blocking path returns
 * the SDK result with the elapsed milliseconds. The async path throttles and smooths progress into
 * a speed, posts progress, success and failure to the main dispatcher, and returns the SDK task.
 */
package cmt.bratavik.com.lite.oss.cytoss

import android.app.Activity
import android.net.Uri
import androidx.core.content.FileProvider
import cmt.bratavik.com.lite.oss.entity.OssSdkConfigData
import cmt.bratavik.com.lite.utils.LogUtil
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.alibaba.sdk.android.oss.signer.SignVersion
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * mCtx is both the SDK's context and the source of the FileProvider authority.
 */
class OssSdkBySimple(
    private val mCtx: Activity, private val mOssSdkConfigData: OssSdkConfigData
) : IOssSdkTools<PutObjectRequest, PutObjectResult> {
    /**
     * Kept on the instance; each async upload keeps its own average in its progress callback.
     */
    private var emaSpeed: Double = 0.0 // exponential moving average of the upload speed (bytes/s)
    private val MIN_TIME_DELTA = 200L // minimum interval in ms between progress callbacks
    private val SMOOTHING_FACTOR = 0.2 // smoothing factor (0-1)

    // OSS client built from the STS credentials of the config
    private val mOss: OSSClient by lazy {
        // This block runs only on first access of mOss, that is, the first upload; later calls
        // reuse the same client, and Kotlin's default lazy is synchronized.
        val endpoint = mOssSdkConfigData.endpoint
        val access_key_id = mOssSdkConfigData.access_key_id
        val access_key_secret = mOssSdkConfigData.access_key_secret
        val security_token = mOssSdkConfigData.security_token
        val region = mOssSdkConfigData.region

        val credentialProvider: OSSCredentialProvider = OSSStsTokenCredentialProvider(access_key_id, access_key_secret, security_token)

        val conf = ClientConfiguration()
        // V4 signing needs a region, which is set on the client below before it is returned.
        conf.setSignVersion(SignVersion.V4)

        val client = OSSClient(mCtx, endpoint, credentialProvider, conf)

        client.setRegion(region)
        client
    }


    /**
     * @param localFilepath  absolute path of the local file
     * @param objectName object path on the server relative to the bucket, e.g. "images/1.png"
     * */
    override fun startUpLoadFileBySync(
        localFilepath: String, objectName: String, listener: OSSProgressCallback<PutObjectRequest>?
    ): OssFileUpLoadResult<PutObjectResult> {

        // Timing starts before the Uri and request are built, so upLoadTime covers setup as well
        // as the transfer.
        val itemStartTime = System.currentTimeMillis()

        val buketName = mOssSdkConfigData.bucket_name

        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for the "<packageName>.provider" authority.
        val file = File(localFilepath)
        // content Uri through the app's FileProvider
        val uri: Uri =
            FileProvider.getUriForFile(mCtx!!, "${mCtx.packageName}.provider", file)

        val put = PutObjectRequest(
            buketName, objectName, uri
        )
        // An anonymous HashMap subclass filled in its init block; with no callback in the config
        // the map stays empty.
        put.callbackParam = object : HashMap<String, String?>() {
            init {
                var callback = mOssSdkConfigData.callback
                if (callback != null) {
                    put("callbackUrl", callback.callback_url)
                    put("callbackHost", callback.callback_host)
                    put("callbackBodyType", callback.callback_body_type)
                    put("callbackBody", callback.callback_body)
                }
            }
        }

        // forward upload progress to the listener
        listener?.let { callback ->
            put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                listener.onProgress(request, currentSize, totalSize)
                // The percentage is computed in Long arithmetic before toInt, e.g. 512 of 2048
                // bytes gives 51200 / 2048 = 25.
                LogUtil.d("simpleUpload", "\u8fdb\u5ea6: " + ((currentSize * 100) / totalSize).toInt() + "%")
            }
        }

        // putObject blocks the calling thread until the upload ends and throws ClientException or
        // ServiceException to the caller on failure.
        val result = mOss.putObject(put)

        var upLoadTime: Long = System.currentTimeMillis() - itemStartTime

        return OssFileUpLoadResult(
            result, objectName, upLoadTime
        )
    }

    /**
     * Builds the same request as the blocking method but returns at once; results arrive through
     * the lambdas.
     */
    override fun startUpLoadFileByAsync(
        localFilepath: String, objectName: String, onProgress: (currentSize: Long, totalSize: Long, upSpeed: Long) -> Unit, onSuccess: (request: PutObjectRequest?, result: PutObjectResult?, objectName: String, upLoadTime: Long) -> Unit, onFail: (request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?, upLoadTime: Long) -> Unit
    ): OSSAsyncTask<*> {

        val itemStartTime = System.currentTimeMillis()

        val buketName = mOssSdkConfigData.bucket_name

        val file = File(localFilepath)
        val uri: Uri = FileProvider.getUriForFile(mCtx!!, "${mCtx.packageName}.provider", file)


        val put = PutObjectRequest(
            buketName, objectName, uri
        )
        put.callbackParam = object : HashMap<String, String?>() {
            init {
                var callback = mOssSdkConfigData.callback
                if (callback != null) {
                    put("callbackUrl", callback.callback_url)
                    put("callbackHost", callback.callback_host)
                    put("callbackBodyType", callback.callback_body_type)
                    put("callbackBody", callback.callback_body)
                }
            }


        }

        // throttled progress callback with smoothed speed
        put.progressCallback = object : OSSProgressCallback<PutObjectRequest> {
            // This state belongs to this callback object, so every upload keeps its own baseline
            // and average.
            private var lastTime = 0L
            private var lastBytes = 0L
            private val speedHistory = LinkedList<Double>()
            private var emaSpeed: Double = 0.0

            override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
                val currentTime = System.currentTimeMillis()

                // first call only records the starting point
                if (lastTime == 0L) {
                    // The first call only sets the baseline and reports nothing.
                    lastTime = currentTime
                    lastBytes = currentSize
                    return

                }
                val timeDelta = currentTime - lastTime
                val bytesDelta = currentSize - lastBytes
                // Under 200 ms nothing moves, so bytes keep accumulating into the next sample
                // instead of being lost.
                if (timeDelta >= MIN_TIME_DELTA) {

                    // For example, 100000 bytes in 250 ms gives 100000 / 0.25 = 400000 bytes/s.
                    val realTimeSpeed = bytesDelta.toDouble() / (timeDelta / 1000.0)


                    // The first sample seeds the average; after that, a previous 400000 and a new
                    // 300000 give 0.2*300000 + 0.8*400000 = 380000.
                    emaSpeed = if (emaSpeed != 0.0) {
                        SMOOTHING_FACTOR * realTimeSpeed + (1 - SMOOTHING_FACTOR) * emaSpeed
                    } else {
                        realTimeSpeed
                    }

                    // report on the main thread
                    GlobalScope.launch(Dispatchers.Main) {
                        onProgress(currentSize, totalSize, emaSpeed.toLong())
                    }

                    // The baseline moves only after a sample has been taken and reported.
                    lastTime = currentTime
                    lastBytes = currentSize
                }
            }
        }

        // The SDK delivers completion on its own thread, so each callback relaunches on
        // Dispatchers.Main before calling the caller's lambda.
        val task = mOss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {

                GlobalScope.launch(Dispatchers.Main) {
                    // Elapsed time is read inside the coroutine, so it also includes the wait for
                    // the main dispatcher.
                    var upLoadTime: Long = System.currentTimeMillis() - itemStartTime
                    onSuccess(request, result, objectName, upLoadTime)
                }
            }

            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {

                // Runs on the main dispatcher, like onSuccess.
                GlobalScope.launch(Dispatchers.Main) {
                    // Either exception may be null: clientException covers local or network
                    // errors, and serviceException covers error responses from the server.
                    var upLoadTime: Long = System.currentTimeMillis() - itemStartTime
                    onFail(request, clientException, serviceException, upLoadTime)
                }
            }
        })


        // The caller can use the task to cancel the upload or wait for it.
        return task
    }

}
