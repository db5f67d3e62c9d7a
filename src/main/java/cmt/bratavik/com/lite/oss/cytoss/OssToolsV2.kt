/*
 * Uploads a local file to a storage host as a multipart POST, using an upload config that is
 * either read from a cache under a fixed key or fetched from an API and then cached. The listener
 * path (startUploadFile, startUploadFileV2, then performUploadFile) enqueues an OkHttp call and
 * reports results on the main thread through ICytOssUploadResultListener. The blocking paths
 * (startUploadFileBySyn or performUploadFileBySynV2) execute the call directly and either return
 * an UpLoadOssFileRst or throw. Every upload builds its own OkHttpClient with 30-second timeouts,
 * and each object key combines the config dir, a version prefix, a timestamp and the file name or
 * a hash of it.
 */
package cmt.bratavik.com.lite.oss.cytoss

import android.webkit.MimeTypeMap

import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.oss.OssTools
import cmt.bratavik.com.lite.oss.api.OssApi
import cmt.bratavik.com.lite.oss.entity.OssConfigData
import cmt.bratavik.com.lite.utils.LogUtils
import cmt.bratavik.com.lite.utils.ToastUtil

import com.blankj.utilcode.util.AppUtils
import com.mitenia.medialib.OssConfigEx
import com.mitenia.medialib.OssConfigOutDateEx
import com.mitenia.medialib.bean.UpLoadOssFileRst
import com.mitenia.medialib.presenter.FileProgressListener

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object OssToolsV2 {
    const val TAG = "OssToolsV2"
    const val READ_TIME_OUT = 30L
    const val WRITE_TIME_OUT = 30L
    const val CONNECT_TIME_OUT = 30L
    /**
     * Recomputed on every read, so a version code of 57 yields "android_57_".
     */
    val filePreFixName: String
        get() = "android_" + AppUtils.getAppVersionCode() + "_"
    fun startUploadFile(path: String, gid:String, listener: ICytOssUploadResultListener){
        LogUtils.e(TAG, "startUploadFile")
        // A non-null cached config is used directly, with no API request; the same key is written
        // at the save calls below, so a fetched config can be reused later.
        var cacheOssData = OssTools.getValidCache("PREF_KEY_OSS_CYTRD_8417_TEMP_CACHE_DATA")
        if (null != cacheOssData) {
            performUploadFile(path, cacheOssData, listener)
        } else {
            val api = RequestUtils.getCytRetrofit().create(
                OssApi::class.java)
            // A response without data is routed to onApiError with a toast, the same as a request
            // failure, so the listener sees one error path for config problems.
            RetrofitUtils.requestOnMainThreadBack(api.queryCytOSSConfig(gid = gid),{
                val data = it.data
                if (null != data) {
                    OssTools.saveConfigCache(data, "PREF_KEY_OSS_CYTRD_8417_TEMP_CACHE_DATA")
                    performUploadFile(path, data, listener)
                } else {
                    listener.onApiError(RuntimeException("获取财运通oss配置异常"))
                    ToastUtil.show("获取财运通oss配置异常")

                }

            },{
                ToastUtil.show("获取财运通oss配置异常")
                listener.onApiError(it)
            })



        }

    }

    /**
     * The upload itself calls execute, which blocks whichever thread the calling coroutine runs on
     * until the response arrives.
     */
    suspend fun startUploadFileBySyn(path: String, gid:String): UpLoadOssFileRst {
        LogUtils.e(TAG, "startUploadFileBySyn")
        var cacheOssData = OssTools.getValidCache("PREF_KEY_OSS_CYTRD_8417_TEMP_CACHE_DATA")
        if (null != cacheOssData) {
            return performUploadFileBySyn(path, cacheOssData)
        } else {
            val api = RequestUtils.getCytRetrofit().create(
                OssApi::class.java)

            val response =api.suspendQueryCytOSSConfig(gid = gid)
            val data = response.data
                // The fetched config is cached under the same key before uploading, so the next
                // call can take the cached branch.
                OssTools.saveConfigCache(data, "PREF_KEY_OSS_CYTRD_8417_TEMP_CACHE_DATA")
                return performUploadFileBySyn(path, data)
        }
    }
    /**
     * Skips both cache and API, and the caller supplies the config; performUploadFile may append
     * "/" to that object's dir.
     */
    fun startUploadFileV2(path: String, ossData: OssConfigData, listener: ICytOssUploadResultListener) {
        performUploadFile(path, ossData, listener)
    }

    /**
     * 同步的上传文件
     * @param path String
     * @param ossData OssConfigData
     * @return UpLoadOssFileRst
     */
    fun performUploadFileBySynV2(path: String, ossData: OssConfigData): UpLoadOssFileRst {
        LogUtils.d(TAG, "performUploadFileBySynV2")
        val srcFile = File(path)
        val extFileName = srcFile.extension
        val name = srcFile.nameWithoutExtension
        // A negative hash keeps its minus sign, so "-1234567890" is cut to "-1234567"; a hash such
        // as "98765" is shorter than 8 characters and is kept whole.
        val hash = name.hashCode().toString()
        val shortHash = hash.substring(0, Math.min(hash.length, 8))
        // Dir "up", version 57 and time T give "up/android_57_T_-1234567.mp4"; the "/" is added
        // here even when dir already ends with one.
        val fileNameKey = String.format("%s%s%s",
            ossData?.dir + "/",
            filePreFixName + System.currentTimeMillis() + "_" + shortHash,
            "." + extFileName
        )
        // Unknown or empty extensions fall back to the video/mp4 type.
        val fileRequestBody = RequestBody.create(
            MediaType.parse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extFileName) ?: "video/mp4"),
            srcFile
        )
        val uploadRequestBody = (ossData as OssConfigData).buildMultipartBody(fileNameKey, name, fileRequestBody)
        uploadRequestBody.contentType()?.charset(java.nio.charset.Charset.forName("ISO8859-1"))
        val isCall: Call = OkHttpClient.Builder()
            .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build().newCall(Request.Builder().post(uploadRequestBody)
                .url(ossData!!.host).build())

        // The use block below closes the response on both the return and the throw.
        val  response = isCall.execute()
        response.use {
        // Only 200 counts as success; any other status, including other 2xx codes, throws.
        if (response.code() == 200){

            return UpLoadOssFileRst(ossData!!.host, fileNameKey)


        }else{
            throw Exception("网络请求失败")
        }
        }
    }

    /**
     * 同步的上传文件
     * @param path String
     * @param ossData OssConfigData
     * @return UpLoadOssFileRst
     */
    private fun performUploadFileBySyn(path: String, ossData: OssConfigData): UpLoadOssFileRst {
        LogUtils.e(TAG, "performUploadFileBySyn")
        val srcFile = File(path)
        val extFileName = srcFile.extension
        val name = srcFile.nameWithoutExtension
        // Unlike the other key builders, no "/" is inserted and the raw name is used, so dir "up/"
        // with name "clip" gives "up/android_57_clip_T.mp4"; a dir without a trailing slash is
        // joined directly to the prefix.
        val fileNameKey = String.format("%s%s%s", ossData?.dir, filePreFixName + name +"_"+ System.currentTimeMillis(), "." + extFileName)
        val fileRequestBody = RequestBody.create(
            MediaType.parse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extFileName) ?: "video/mp4"),
            srcFile
        )
        val uploadRequestBody = (ossData as OssConfigData).buildMultipartBody(fileNameKey, name, fileRequestBody)
        uploadRequestBody.contentType()?.charset(java.nio.charset.Charset.forName("ISO8859-1"))
        val isCall: Call = OkHttpClient.Builder()
            .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build().newCall(Request.Builder().post(uploadRequestBody)
                .url(ossData!!.host).build())

        val  response = isCall.execute()
        response.use {
        if (response.code() == 200){

            return UpLoadOssFileRst(ossData!!.host, fileNameKey)


        }else{
            throw Exception("网络请求失败")
        }
        }
    }
    /**
     * 根据提供的相干参数执行真正的oss上传文件请求
     * @param path 文件路径
     * @param ossData oss配置
     * @param listener listener回调
     * @return 上传请求
     */
    private fun performUploadFile(path: String, ossData: OssConfigData?, listener: ICytOssUploadResultListener): Call? {
        LogUtils.i(TAG, "performUploadFile")
        val srcFile = File(path)
        val extFileName = srcFile.extension
        val name = srcFile.nameWithoutExtension
        val hash = name.hashCode().toString()
        val shortHash = hash.substring(0, Math.min(hash.length, 8))
        // Mutates the passed config in place, so "up" becomes "up/" and stays that way for any
        // later upload using the same object.
        if (!ossData!!.dir.endsWith("/")) {
            ossData!!.dir =  ossData!!.dir + "/"

        }
        val fileNameKey = String.format("%s%s%s", ossData!!.dir, filePreFixName + System.currentTimeMillis() + "_" + shortHash, "." + extFileName)

        // Wraps the file so upload progress goes to the listener's FileProgressListener, fetched
        // once per upload; the third argument is passed as 20,000,000.
        val fileRequestBody = CountingRequestBody(
            MediaType.parse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extFileName) ?: "video/mp4"),
            srcFile,
            20 * 1000000, listener.getProgressListener()
        )
        val uploadRequestBody = ossData.buildMultipartBody(fileNameKey, name, fileRequestBody)
        uploadRequestBody.contentType()?.charset(java.nio.charset.Charset.forName("ISO8859-1"))
        val isCall: Call = OkHttpClient.Builder()
            .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build().newCall(Request.Builder().post(uploadRequestBody)
                .url(ossData.host).build())

        // OkHttp invokes these callbacks on its own worker thread, so each one launches onto
        // Dispatchers.Main before touching the listener or showing toasts.
        isCall.enqueue(object : Callback{
            override fun onFailure(call: Call, e: IOException) {
                GlobalScope.launch(Dispatchers.Main) {

                    try {
                        listener.onOssError(e)
                        // onOssError always fires, but the server-error toast is skipped when the
                        // failure came from cancelling the call.
                        if (!call.isCanceled) {

                            ToastUtil.show(cmt.bratavik.com.lite.CmtApplication.sApplication.getString(cmt.bratavik.com.lite.R.string.prompt_server_error))
                        }

                    } catch (ex: Exception) {

                        ex.printStackTrace()
                    }
                }

            }

            override fun onResponse(call: Call, response: Response) {
                // Closing first releases the body; status, message and headers are read later from
                // the response object and do not need the body.
                response.close()
                GlobalScope.launch(Dispatchers.Main) {
                    val status = response.code()

                    if (status == 200) {
                        // On success a missing request-id header becomes an empty string; on the
                        // error branch it stays nullable.
                        val about = response.headers().get("x-oss-request-id") ?: ""
                        listener.onOssSuccess(ossData!!.host, fileNameKey, about)
                    } else {

                        val errMsg = response.message()
                        val about = response.headers().get("x-oss-request-id")
                        val err: OssConfigEx
                        // A 403 raises OssConfigOutDateEx so listeners can tell it apart from
                        // other failures; a 403 whose message is "Forbidden" produces the text
                        // "[403]Forbidden".
                        if (status == 403) {
                            err = OssConfigOutDateEx("[$status]$errMsg", about)

                        } else {
                            err = OssConfigEx("[$status]$errMsg", about)

                        }

                        listener.onApiError(err)
                        ToastUtil.show("文件上传失败,${errMsg}")

                    }
                }
            }

        } )
        // Runs right after enqueue on the caller's thread; when that thread is the main thread, it
        // runs before any result callback, because those are launched onto Main afterwards.
        listener.onPerformUpload(isCall)
        return isCall
    }



    /**
     * For an upload started through performUploadFile, a failed request ends in onOssError, and an
     * HTTP response ends in either onOssSuccess or onApiError; config fetch failures in
     * startUploadFile also arrive through onApiError.
     */
    interface ICytOssUploadResultListener {
        fun onOssSuccess(ossPath: String, ossKey: String, ossReqId: String)

        fun onApiError(err: Throwable?)

        fun onOssError(err: Throwable?)

        fun onPerformUpload(call: Call)

        fun getProgressListener(): FileProgressListener

    }
}
