/*
 * Uploads a local file to OSS as a signed multipart form POST, with a blocking variant used from a
 * suspend function and an enqueued variant. Both first look for a cached OssConfigData under one
 * fixed preference key. When none is returned, they fetch the config for gid from the server and
 * cache it before uploading. The async variant reports through UploadListener: onCallCreated after
 * enqueueing, progress through its ProgressListener, then onSuccess or onFailure on the main
 * thread. Config failures go to onError.
 */
package cmt.bratavik.com.lite.oss.upload

import android.webkit.MimeTypeMap
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.R
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RxRequestHelper
import cmt.bratavik.com.lite.oss.OssTools
import cmt.bratavik.com.lite.oss.api.OssApi
import cmt.bratavik.com.lite.oss.entity.OssConfigData
import cmt.bratavik.com.lite.oss.entity.OssCytResponse
import cmt.bratavik.com.lite.util.LogUtils
import cmt.bratavik.com.lite.util.ToastUtils2
import cmt.chinaway.com.lite.oss.upload.CountingRequestBody
import com.mitenia.medialib.bean.UpLoadOssFileRst
import com.mitenia.medialib.loader.ProgressListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.nio.charset.Charset

object OssToolsV2 {

    /**
     * The config query suspends, but the upload itself uses execute(), which blocks whatever
     * thread the caller's dispatcher provides.
     */
    suspend fun startUploadFileBySyn(path:String,gid: String):UpLoadOssFileRst{
        LogUtils.error("OssToolsV2","startUploadFileBySyn")
        val key = "PREF_KEY_OSS_CYTRD_8417_TEMP_CACHE_DATA"
        val cache = OssTools.getValidCache(key)
        return if(null != cache){
            performUploadFileBySyn(path,cache)
        }else {
            val api = RequestUtils.getCytRetrofit().create(OssApi::class.java)
            val res = api.suspendQueryCytOSSConfig(gid = gid)
            val suspendQueryCytOSSConfig = res.data
            OssTools.saveConfigCache(suspendQueryCytOSSConfig,key)

            performUploadFileBySyn(path, suspendQueryCytOSSConfig)
        }
    }

    /**
     * Returns at once; the outcome arrives later through listener.
     */
    fun startUploadFile(path:String,gid: String,listener: UploadListener){
        LogUtils.error("OssToolsV2","startUploadFile")
        val key = "PREF_KEY_OSS_CYTRD_8417_TEMP_CACHE_DATA"
        val cache = OssTools.getValidCache(key)
        if(null != cache){
            performUploadFile(path,cache,listener)
        }else {
            val api = RequestUtils.getCytRetrofit().create(OssApi::class.java)
            // A response goes to onConfigLoaded, which also handles a null data payload; a request
            // error goes to onConfigError.
            RxRequestHelper.subscribeWithError(api.queryCytOSSConfig(gid = gid), { response ->
                onConfigLoaded(path, listener, response)
            }, { e ->
                onConfigError(listener, e)
            })
        }
    }

    private fun performUploadFileBySyn(path:String,ossData: OssConfigData):UpLoadOssFileRst{
        LogUtils.error("OssToolsV2","performUploadFileBySyn")
        val file = File(path)
        val extensionFromMimeType = file.extension
        val filenameNotExt = file.nameWithoutExtension
        // Example: dir "media/", file "/sdcard/clip.mp4" and millis 123 give the key
        // "media/clip_123.mp4"; the timestamp keeps repeated uploads of one file from sharing a
        // key.
        val fileName = String.format("%s%s%s", ossData.dir, filenameNotExt+ "_" + System.currentTimeMillis(), ".$extensionFromMimeType")
        // Falls back to video/mp4 whenever MimeTypeMap has no type for the extension, including a
        // file with no extension.
        val fileBody = RequestBody.create(MediaType.parse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionFromMimeType)?:"video/mp4"), file)
        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "filename")
                .addFormDataPart("key", fileName)
                .addFormDataPart("policy", ossData.policy)
                .addFormDataPart("signature", ossData.signature)
                .addFormDataPart("OSSAccessKeyId", ossData.obtainAsId())
                .addFormDataPart("success_action_status", "200")
                .addFormDataPart("file", filenameNotExt, fileBody)
                .build()
        multipartBody.contentType()?.charset(Charset.forName("ISO8859-1"))

        // A new client is built per upload, and connection retry is off, so a dropped connection
        // fails instead of silently re-sending the file.
        val response = OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .build()
                .newCall(Request.Builder().post(multipartBody).url(ossData.host).build())
                .execute()
        // use closes the response on both branches. Only 200 counts as success, matching the
        // success_action_status field sent in the form.
        response.use {
            if (it.code()==200) {
                // Returns host and object key separately rather than a joined URL.
                return UpLoadOssFileRst(ossData.host,fileName)
            }else{
                throw Exception("网络请求失败")
            }
        }
    }

    /**
     * Mirrors performUploadFileBySyn in naming and form fields, but wraps the file so bytes
     * written are reported to the listener's ProgressListener.
     */
    private fun performUploadFile(path:String,data:OssConfigData,listener: UploadListener):Call{
        LogUtils.error("OssToolsV2","performUploadFile")
        val file = File(path)
        val extensionFromMimeType = file.extension
        val filenameNotExt = file.nameWithoutExtension
        val fileName = String.format("%s%s%s", data.dir, "${filenameNotExt}_${System.currentTimeMillis()}", ".$extensionFromMimeType")
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionFromMimeType)?:"video/mp4"
        val fileBody = CountingRequestBody(MediaType.parse(mime), file, 20000000, listener.getProgressListener())
        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "filename")
                .addFormDataPart("key", fileName)
                .addFormDataPart("policy", data.policy)
                .addFormDataPart("signature", data.signature)
                .addFormDataPart("OSSAccessKeyId", data.obtainAsId())
                .addFormDataPart("success_action_status", "200")
                .addFormDataPart("file", filenameNotExt, fileBody)
                .build()
        multipartBody.contentType()?.charset(Charset.forName("ISO8859-1"))

        val taskCall = OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .build()
                .newCall(Request.Builder().post(multipartBody).url(data.host).build())
        taskCall.enqueue(UploadResponseCallback(listener, data,fileName))
        // Called after enqueue; MediaUploader relies on this registration, because its handlers
        // ignore results for paths with no stored Call.
        listener.onCallCreated(taskCall)
        return taskCall
    }

    /**
     * A response with null data is treated as failure: onError plus a toast. Otherwise the config
     * is cached and the upload started.
     */
    private fun onConfigLoaded(path: String, listener: UploadListener, res: OssCytResponse){
        res.data?.apply {
            OssTools.saveConfigCache(this, "PREF_KEY_OSS_CYTRD_8417_TEMP_CACHE_DATA")
            performUploadFile(path, this, listener)
        }?:kotlin.run {
            listener.onError(RuntimeException("获取财运通oss配置异常"))
            ToastUtils2.show("获取财运通oss配置异常")
        }
    }

    private fun onConfigError(listener: UploadListener, e: Throwable){
        ToastUtils2.show("获取财运通oss配置异常")
        listener.onError(e)
    }

    /**
     * OkHttp runs these callbacks on its own threads, so each one hops to Dispatchers.Main before
     * touching the listener or showing toasts.
     */
    private class UploadResponseCallback(val listener: UploadListener, val ossData: OssConfigData,val key:String): Callback {
        override fun onFailure(call: Call, e: IOException) {
            GlobalScope.launch(Dispatchers.Main) {
                listener.onFailure(e)
                // A call cancelled through MediaUploader.removeResult still reaches onFailure, but
                // shows no toast.
                if (!call.isCanceled()) {
                    ToastUtils2.show(CmtApplication.instance.getString(R.string.git_oss_upload_failed))
                }
            }
        }

        override fun onResponse(call: Call, response: Response) {
            // Code and message are read and the response closed on the OkHttp thread, so nothing
            // touches the response after the switch to Main.
            val code = response.code()
            val message = response.message()
            response.close()
            GlobalScope.launch(Dispatchers.Main) {
                if (code == 200) {
                    val url = ossData.host+"/"+key
                    listener.onSuccess(ossData.host,key)
                } else {
                    listener.onFailure(IOException("文件上传失败"+message))
                    ToastUtils2.show("文件上传失败"+message)
                }
            }
        }
    }


    /**
     * onError carries config-stage failures, while onFailure carries transport errors and non-200
     * replies from the upload itself.
     */
    interface UploadListener{
        fun onError(e: Throwable)
        fun onCallCreated(call: Call)
        fun getProgressListener(): ProgressListener
        fun onSuccess(ossPath:String,ossKey:String)
        fun onFailure(e: Throwable)
    }
}
